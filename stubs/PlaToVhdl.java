/*
 * Stand-in for the plaToVhdl plugin program: PLA to a VHDL entity in which each output is the OR
 * of its cubes. Switch -e/--entity <name> (default: the output file's base name).
 */
public class PlaToVhdl {

    public static void main(String[] args) {
        Stub stub = Stub.parse(args, "e", "entity");
        Pla pla = Pla.read(stub);
        String name = stub.name();
        StringBuilder sb = new StringBuilder();
        sb.append("library ieee;\nuse ieee.std_logic_1164.all;\n\n");
        sb.append("entity ").append(name).append(" is\n  port (\n");
        for (String input : pla.inputNames) {
            sb.append("    ").append(input).append(" : in std_logic;\n");
        }
        for (int o = 0; o < pla.outputs; o++) {
            sb.append("    ").append(pla.outputNames[o]).append(" : out std_logic").append(o + 1 < pla.outputs ? ";\n" : "\n");
        }
        sb.append("  );\nend ").append(name).append(";\n\narchitecture dataflow of ").append(name).append(" is\nbegin\n");
        for (int o = 0; o < pla.outputs; o++) {
            StringBuilder sum = new StringBuilder();
            for (String[] cube : pla.cubes) {
                if (cube[1].charAt(o) == '1') {
                    sum.append(sum.length() == 0 ? "" : " or ").append('(').append(product(pla, cube[0])).append(')');
                }
            }
            sb.append("  ").append(pla.outputNames[o]).append(" <= ").append(sum.length() == 0 ? "'0'" : sum).append(";\n");
        }
        sb.append("end dataflow;\n");
        stub.write(sb.toString());
    }

    /** The AND of a cube's literals; a cube of '-' only is '1'. */
    private static String product(Pla pla, String cube) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cube.length(); i++) {
            if (cube.charAt(i) != '-') {
                sb.append(sb.length() == 0 ? "" : " and ").append(cube.charAt(i) == '0' ? "not " : "").append(pla.inputNames[i]);
            }
        }
        return sb.length() == 0 ? "'1'" : sb.toString();
    }
}
