/*
 * Plain stand-in for the MVSIS logic synthesis program: reads a BLIF network, writes it to the
 * output (comments dropped, continued lines joined) and prints the network's counts of inputs,
 * outputs, .names nodes and latches.
 */
import java.util.ArrayList;
import java.util.List;

public class Mvsis {

    public static void main(String[] args) {
        Stub stub = Stub.parse(args, null, null);
        List<String> lines = new ArrayList<>();
        String pending = "";
        // A line ending with '\' goes on in the next one.
        for (String line : stub.lines()) {
            if (line.endsWith("\\")) {
                pending += line.substring(0, line.length() - 1) + " ";
            } else {
                lines.add(pending + line);
                pending = "";
            }
        }
        String model = null;
        int inputs = 0, outputs = 0, nodes = 0, latches = 0;
        for (String line : lines) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals(".model")) {
                model = f.length > 1 ? f[1] : "";
            } else if (f[0].equals(".inputs")) {
                inputs += f.length - 1;
            } else if (f[0].equals(".outputs")) {
                outputs += f.length - 1;
            } else if (f[0].equals(".names")) {
                nodes++;
            } else if (f[0].equals(".latch")) {
                latches++;
            }
        }
        if (model == null) {
            Stub.fail("not a BLIF network: no .model in " + stub.input);
        }
        stub.write(String.join("\n", lines) + "\n");
        System.out.println("network " + model + ": inputs " + inputs + ", outputs " + outputs
                + ", nodes " + nodes + ", latches " + latches);
    }
}
