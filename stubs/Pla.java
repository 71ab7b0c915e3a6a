/*
 * Stand-in code: the PLA that the plaToBlif and plaToVhdl stand-ins read (.i .o .ilb .ob .p,
 * cube rows "inputs outputs", .e).
 */
import java.util.ArrayList;
import java.util.List;

final class Pla {

    int inputs = -1;
    int outputs = -1;
    String[] inputNames;
    String[] outputNames;
    /** Cubes as {input part, output part}. */
    final List<String[]> cubes = new ArrayList<>();

    static Pla read(Stub stub) {
        Pla pla = new Pla();
        int products = -1;
        for (String line : stub.lines()) {
            String[] f = line.split("\\s+");
            if (f[0].equals(".i")) {
                pla.inputs = Stub.number(f);
            } else if (f[0].equals(".o")) {
                pla.outputs = Stub.number(f);
            } else if (f[0].equals(".p")) {
                products = Stub.number(f);
            } else if (f[0].equals(".ilb")) {
                pla.inputNames = names(f, pla.inputs);
            } else if (f[0].equals(".ob")) {
                pla.outputNames = names(f, pla.outputs);
            } else if (f[0].equals(".type") || f[0].equals(".e") || f[0].equals(".end")) {
                // only the ON-set cubes are read
            } else if (f.length == 2 && f[0].length() == pla.inputs && f[1].length() == pla.outputs
                    && f[0].matches("[01-]*") && f[1].matches("[01~-]*")) {
                pla.cubes.add(f);
            } else {
                Stub.fail("not a PLA line: " + line);
            }
        }
        if (pla.inputs < 0 || pla.outputs < 0) {
            Stub.fail("missing .i or .o in " + stub.input);
        }
        if (products >= 0 && products != pla.cubes.size()) {
            Stub.fail(".p " + products + " does not match the " + pla.cubes.size() + " cubes");
        }
        if (pla.inputNames == null) {
            pla.inputNames = generated("x", pla.inputs);
        }
        if (pla.outputNames == null) {
            pla.outputNames = generated("y", pla.outputs);
        }
        return pla;
    }

    private static String[] names(String[] fields, int count) {
        if (fields.length - 1 != count) {
            Stub.fail(fields[0] + " needs " + count + " names");
        }
        String[] names = new String[count];
        System.arraycopy(fields, 1, names, 0, count);
        return names;
    }

    static String[] generated(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + i;
        }
        return names;
    }
}
