/*
 * Stand-in for the plaToBlif plugin program: PLA to a BLIF model with one .names per output made
 * of the cubes that set it. Switch -m/--model <name> (default: the output file's base name).
 */
public class PlaToBlif {

    public static void main(String[] args) {
        Stub stub = Stub.parse(args, "m", "model");
        Pla pla = Pla.read(stub);
        StringBuilder sb = new StringBuilder();
        sb.append(".model ").append(stub.name()).append('\n');
        sb.append(".inputs ").append(String.join(" ", pla.inputNames)).append('\n');
        sb.append(".outputs ").append(String.join(" ", pla.outputNames)).append('\n');
        for (int o = 0; o < pla.outputs; o++) {
            sb.append(".names ").append(String.join(" ", pla.inputNames)).append(' ').append(pla.outputNames[o]).append('\n');
            for (String[] cube : pla.cubes) {
                if (cube[1].charAt(o) == '1') {
                    sb.append(cube[0]).append(" 1\n");
                }
            }
        }
        sb.append(".end\n");
        stub.write(sb.toString());
    }
}
