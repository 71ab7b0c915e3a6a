/*
 * Stand-in code: the KISS2 state table that the kissToBlif and kissToVhdl stand-ins read
 * (.i .o .p .s .r, then rows "input current-state next-state output").
 */
import java.util.ArrayList;
import java.util.List;

final class Kiss {

    int inputs = -1;
    int outputs = -1;
    /** The reset state: .r, else the first row's current state. */
    String reset;
    /** Rows as {input, current state, next state, output}. */
    final List<String[]> rows = new ArrayList<>();
    /** States in the order they first appear. */
    final List<String> states = new ArrayList<>();

    static Kiss read(Stub stub) {
        Kiss kiss = new Kiss();
        int products = -1;
        for (String line : stub.lines()) {
            String[] f = line.split("\\s+");
            if (f[0].equals(".i")) {
                kiss.inputs = Stub.number(f);
            } else if (f[0].equals(".o")) {
                kiss.outputs = Stub.number(f);
            } else if (f[0].equals(".p")) {
                products = Stub.number(f);
            } else if (f[0].equals(".r") && f.length == 2) {
                kiss.reset = f[1];
            } else if (f[0].equals(".s") || f[0].equals(".e") || f[0].equals(".end")) {
                // the state count follows from the rows
            } else if (f.length == 4 && f[0].length() == kiss.inputs && f[3].length() == kiss.outputs
                    && f[0].matches("[01-]*") && f[3].matches("[01-]*")) {
                kiss.rows.add(f);
                kiss.addState(f[1]);
                kiss.addState(f[2]);
            } else {
                Stub.fail("not a KISS2 line: " + line);
            }
        }
        if (kiss.rows.isEmpty()) {
            Stub.fail("no rows in " + stub.input);
        }
        if (products >= 0 && products != kiss.rows.size()) {
            Stub.fail(".p " + products + " does not match the " + kiss.rows.size() + " rows");
        }
        if (kiss.reset == null) {
            kiss.reset = kiss.rows.get(0)[1];
        }
        return kiss;
    }

    private void addState(String state) {
        if (!states.contains(state)) {
            states.add(state);
        }
    }
}
