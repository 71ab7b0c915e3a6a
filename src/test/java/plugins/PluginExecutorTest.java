/*
 * Checks how PluginExecutor builds a command line and runs it: dashed switches come first, then
 * the input, then the output. A missing file leaves the command unchanged, and a run returns the
 * exit code and collects both output streams.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class PluginExecutorTest {

    @Test
    public void commandGetsDashedSwitchesThenInputThenOutput() {
        // LinkedHashMap keeps the switches in this order. A one-letter key gets one dash, a longer
        // key two, a key that already has dashes stays as it is, and a null value adds no
        // argument.
        Map<String, String> args = new LinkedHashMap<>();
        args.put("m", "lion");
        args.put("verbose", null);
        args.put("--entity", "e");
        PluginExecutor executor = new PluginExecutor();
        assertEquals(0, executor.setCommand("tool", args, "in.kiss", "out.blif", false));
        assertEquals("[tool, -m, lion, --verbose, --entity, e, in.kiss, out.blif]", executor.toString());
        // A true last argument puts cmd.exe /c in front of the command.
        assertEquals(0, executor.setCommand("tool", null, "in", "out", true));
        assertEquals("[cmd.exe, /c, tool, in, out]", executor.toString());
    }

    @Test
    public void missingFileKeepsThePreviousCommandAndRunsNothingNew() {
        PluginExecutor executor = new PluginExecutor();
        // execute gives -1 when no command has been set yet.
        assertEquals(-1, executor.execute());
        executor.setCommand("tool", null, "in", "out", false);
        assertEquals(-1, executor.setCommand("other", null, null, "out", false));
        assertEquals("[tool, in, out]", executor.toString());
    }

    @Test
    public void programThatCannotStartReportsOnStandardError() {
        PluginExecutor executor = new PluginExecutor();
        executor.setCommand("no-such-program-here", null, "in", "out", false);
        assertEquals(-1, executor.execute());
        assertTrue(executor.getStdErr().startsWith("Could not execute command:"));
    }

    @Test(timeout = 30000)
    public void longOutputIsReadWhileErrorsAreAndTheExitCodeIsReturned() {
        Map<String, String> args = new LinkedHashMap<>();
        // This runs sh -c with the script, where in and out become the script's $0 and $1. stdout
        // gets 200000 x characters plus echo's line end, 200001 in all, and exit 3 is the returned
        // code.
        args.put("c", "head -c 200000 /dev/zero | tr '\\0' x; echo chyba >&2; exit 3");
        PluginExecutor executor = new PluginExecutor();
        executor.setCommand("sh", args, "in", "out", false);
        assertEquals(3, executor.execute());
        assertEquals(200001, executor.getStdout().length());
        assertEquals("chyba\n", executor.getStdErr());
    }
}
