/*
 * Stand-in code shared by the replacements of the five bundled plugin programs (kissToBlif,
 * kissToVhdl, plaToBlif, plaToVhdl, mvsis), which are not part of the project: the command line
 * "[switch value] <input> <output>", reading the input and writing the output.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class Stub {

    /** The value of the program's one switch, or null when it was not given. */
    String option;
    String input;
    String output;

    /** Reads the command line of a program whose one switch is -shortName/--longName value. */
    static Stub parse(String[] args, String shortName, String longName) {
        Stub stub = new Stub();
        List<String> files = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (shortName != null && (args[i].equals("-" + shortName) || args[i].equals("--" + longName))) {
                if (i + 1 == args.length) {
                    fail("switch --" + longName + " needs a value");
                }
                stub.option = args[++i];
            } else if (args[i].startsWith("-") && args[i].length() > 1) {
                fail("unknown switch " + args[i]);
            } else {
                files.add(args[i]);
            }
        }
        if (files.size() != 2) {
            fail("usage: " + (shortName == null ? "" : "[-" + shortName + " " + longName + "] ") + "<input> <output>");
        }
        stub.input = files.get(0);
        stub.output = files.get(1);
        return stub;
    }

    /** The input's lines without comments (from '#') and blank lines, trimmed. */
    List<String> lines() {
        List<String> lines = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8)) {
                int hash = line.indexOf('#');
                line = (hash < 0 ? line : line.substring(0, hash)).trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException | RuntimeException e) {
            fail("cannot read " + input + ": " + e);
        }
        return lines;
    }

    void write(String text) {
        try {
            Files.write(Paths.get(output), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            fail("cannot write " + output + ": " + e);
        }
    }

    /** The switch's value, else the output file's name without folder and extension. */
    String name() {
        if (option != null) {
            return option;
        }
        String name = Paths.get(output).getFileName().toString();
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** Whole number after a directive such as ".i 3". */
    static int number(String[] fields) {
        try {
            return Integer.parseInt(fields[1]);
        } catch (RuntimeException e) {
            fail("bad number in " + String.join(" ", fields));
            return 0;
        }
    }

    static void fail(String message) {
        System.err.println(message);
        System.exit(1);
    }
}
