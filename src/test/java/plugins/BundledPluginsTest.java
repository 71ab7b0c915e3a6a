package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import support.TestFiles;

/**
 * The bundled plugins' programs, run as the program runs them: the extracted jar as the command.
 */
public class BundledPluginsTest {

    private static final String KISS = "# two states\n.i 2\n.o 1\n.p 3\n.s 2\n.r b\n0- a b 1\n1- a a 0\n-- b a -\n";
    private static final String PLA = ".i 3\n.o 2\n.ilb a b c\n.ob f g\n.p 3\n1-0 10\n01- 11\n--1 01\n.e\n";
    private static PluginManager manager;

    @BeforeClass
    public static void setUpClass() {
        TestFiles.freshConfig();
        manager = new PluginManager();
    }

    private static String run(int plugin, Map<String, String> args, String input, String output) throws Exception {
        PluginExecutor executor = new PluginExecutor();
        executor.setCommand(manager.getPluginAt(plugin).getCommand(), args, TestFiles.write("in.txt", input).getPath(), output, false);
        executor.execute();
        assertEquals("", executor.getStdErr());
        return TestFiles.read(new File(output));
    }

    @Test
    public void kissToBlifWrapsTheTableInAModelNamedAfterTheOutput() throws Exception {
        String blif = run(0, null, KISS, "fsm.blif");
        assertTrue(blif.startsWith(".model fsm\n.inputs x0 x1\n.outputs y0\n.start_kiss\n.i 2\n.o 1\n.p 3\n.s 2\n.r b\n0- a b 1\n"));
        assertTrue(blif.endsWith("-- b a -\n.end_kiss\n.end\n"));
        // Without .r the reset state is the first row's.
        String named = run(0, Collections.singletonMap("m", "lion"), ".i 1\n.o 1\n1 x y 0\n", "l.blif");
        assertTrue(named.startsWith(".model lion\n") && named.contains(".r x\n"));
    }

    @Test
    public void kissToVhdlGivesNextStateAndOutputsFromTheRows() throws Exception {
        String vhdl = run(1, Collections.singletonMap("entity", "fsm"), KISS, "fsm.vhd");
        assertTrue(vhdl.contains("entity fsm is"));
        assertTrue(vhdl.contains("type state_type is (a, b);"));
        assertTrue(vhdl.contains("if reset = '1' then\n      state <= b;"));
        assertTrue(vhdl.contains("      when a =>\n        if std_match(x, \"0-\") then\n          next_state <= b;\n          y <= \"1\";\n"
                + "        elsif std_match(x, \"1-\") then\n          next_state <= a;\n          y <= \"0\";\n        end if;\n"));
    }

    @Test
    public void plaToBlifGivesEachOutputTheCubesThatSetIt() throws Exception {
        assertEquals(".model adder\n.inputs a b c\n.outputs f g\n.names a b c f\n1-0 1\n01- 1\n.names a b c g\n01- 1\n--1 1\n.end\n",
                run(2, Collections.singletonMap("model", "adder"), PLA, "pla.blif"));
    }

    @Test
    public void plaToVhdlMakesEachOutputTheOrOfItsCubes() throws Exception {
        String vhdl = run(3, null, PLA.replace(".ilb a b c\n.ob f g\n", ""), "logic.vhd");
        assertTrue(vhdl.contains("entity logic is"));
        assertTrue(vhdl.contains("    x0 : in std_logic;\n"));
        assertTrue(vhdl.contains("  y0 <= (x0 and not x2) or (not x0 and x1);\n  y1 <= (not x0 and x1) or (x2);\n"));
    }

    @Test
    public void unreadableInputIsReportedAndWritesNothing() throws Exception {
        for (String bad : new String[] {".i 2\n.o 1\n0 a b 1\n", ".i 1\n.o 1\n.p 2\n0 a b 1\n"}) {
            PluginExecutor executor = new PluginExecutor();
            executor.setCommand(manager.getPluginAt(0).getCommand(), null, TestFiles.write("bad.kiss", bad).getPath(), "bad.blif", false);
            executor.execute();
            assertFalse(executor.getStdErr().isEmpty());
            assertFalse(new File("bad.blif").exists());
        }
    }
}
