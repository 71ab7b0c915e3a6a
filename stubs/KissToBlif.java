/*
 * Stand-in for the kissToBlif plugin program: KISS2 state table to a BLIF model that holds the
 * table between .start_kiss and .end_kiss. Switch -m/--model <name> (default: the output file's
 * base name).
 */
public class KissToBlif {

    public static void main(String[] args) {
        Stub stub = Stub.parse(args, "m", "model");
        Kiss kiss = Kiss.read(stub);
        StringBuilder sb = new StringBuilder();
        sb.append(".model ").append(stub.name()).append('\n');
        sb.append(".inputs ").append(String.join(" ", Pla.generated("x", kiss.inputs))).append('\n');
        sb.append(".outputs ").append(String.join(" ", Pla.generated("y", kiss.outputs))).append('\n');
        sb.append(".start_kiss\n");
        sb.append(".i ").append(kiss.inputs).append("\n.o ").append(kiss.outputs).append('\n');
        sb.append(".p ").append(kiss.rows.size()).append("\n.s ").append(kiss.states.size()).append('\n');
        sb.append(".r ").append(kiss.reset).append('\n');
        for (String[] row : kiss.rows) {
            sb.append(String.join(" ", row)).append('\n');
        }
        sb.append(".end_kiss\n.end\n");
        stub.write(sb.toString());
    }
}
