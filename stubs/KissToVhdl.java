/*
 * Stand-in for the kissToVhdl plugin program: KISS2 state table to a VHDL entity with clock and
 * reset, the states as an enumeration and a process that gives the next state and the outputs.
 * Switch -e/--entity <name> (default: the output file's base name).
 */
public class KissToVhdl {

    public static void main(String[] args) {
        Stub stub = Stub.parse(args, "e", "entity");
        Kiss kiss = Kiss.read(stub);
        String name = stub.name();
        StringBuilder sb = new StringBuilder();
        sb.append("library ieee;\nuse ieee.std_logic_1164.all;\nuse ieee.numeric_std.all;\n\n");
        sb.append("entity ").append(name).append(" is\n  port (\n");
        sb.append("    clk   : in  std_logic;\n    reset : in  std_logic;\n");
        sb.append("    x     : in  std_logic_vector(").append(kiss.inputs - 1).append(" downto 0);\n");
        sb.append("    y     : out std_logic_vector(").append(kiss.outputs - 1).append(" downto 0)\n");
        sb.append("  );\nend ").append(name).append(";\n\n");
        sb.append("architecture behavior of ").append(name).append(" is\n  type state_type is (");
        for (int i = 0; i < kiss.states.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(state(kiss.states.get(i)));
        }
        sb.append(");\n  signal state, next_state : state_type;\nbegin\n");
        sb.append("  registers : process (clk, reset)\n  begin\n");
        sb.append("    if reset = '1' then\n      state <= ").append(state(kiss.reset)).append(";\n");
        sb.append("    elsif rising_edge(clk) then\n      state <= next_state;\n    end if;\n  end process;\n\n");
        sb.append("  transitions : process (state, x)\n  begin\n");
        sb.append("    next_state <= state;\n    y <= (others => '-');\n    case state is\n");
        for (String current : kiss.states) {
            sb.append("      when ").append(state(current)).append(" =>\n");
            String keyword = "if";
            for (String[] row : kiss.rows) {
                if (row[1].equals(current)) {
                    sb.append("        ").append(keyword).append(" std_match(x, \"").append(row[0]).append("\") then\n");
                    sb.append("          next_state <= ").append(state(row[2])).append(";\n");
                    sb.append("          y <= \"").append(row[3]).append("\";\n");
                    keyword = "elsif";
                }
            }
            sb.append(keyword.equals("if") ? "        null;\n" : "        end if;\n");
        }
        sb.append("    end case;\n  end process;\nend behavior;\n");
        stub.write(sb.toString());
    }

    /** A state's name as a VHDL identifier. */
    private static String state(String name) {
        return name.matches("[A-Za-z][A-Za-z0-9_]*") ? name : "st_" + name;
    }
}
