/*
 * Drives the plugin windows as a user would, reaching their private fields by reflection: the add
 * form's fields and buttons, the plugin list's table, and the run window's switches and file
 * fields. Each test starts from an emptied config folder, so the list begins with the five
 * first-start plugins at indexes 0 to 4. The first test adds a sixth plugin at index 5, modifies
 * it and removes it again. The run tests check the files and text a plugin program leaves, and
 * whether its output was opened in an editor window.
 */
package LanvaRen;

import editor.EditorWin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestFiles.field;

import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;
import org.openide.windows.TopComponent;

import plugins.PluginManager;
import support.TestFiles;

public class PluginWindowsTest {

    @Before
    public void setUp() {
        TestFiles.freshConfig();
    }

    /**
     * Fills the name and command fields and presses the save button, which is how both the add
     * path and the modify path end below.
     */
    private static void fill(AddPlugin form, String name, String command) throws Exception {
        ((JTextField) field(form, "meno")).setText(name);
        ((JTextField) field(form, "prikaz")).setText(command);
        ((JButton) field(form, "ulozBut")).doClick();
    }

    @Test
    public void pluginIsAddedModifiedAndRemovedFromTheList() throws Exception {
        AddPlugin form = new AddPlugin();
        // NewPlugin prepares the form for a new plugin, and the pridajBut click gives switch row
        // 0. That row's first cell becomes the saved switch's short name, as the check on plugin 5
        // shows.
        form.NewPlugin();
        ((JButton) field(form, "pridajBut")).doClick();
        ((DefaultTableModel) field(form, "model")).setValueAt("v", 0, 0);
        fill(form, "copy", "cp");
        // A fresh PluginManager counts six plugins, so the save reached the stored list and not
        // only the form, and the open plugin list window shows six rows as well.
        assertEquals(6, new PluginManager().size());
        assertEquals("v", new PluginManager().getPluginAt(5).getSwitches(0).getShortName());
        assertEquals(6, ((JTable) field(AllPlugins.findInstance(), "table")).getRowCount());

        // ModPlugin(5) loads plugin 5 into the form, which the prikaz check shows, and the next
        // save changes that plugin in place, so the count stays at six.
        form.ModPlugin(5);
        form.setOpravaPlug(true);
        assertEquals("cp", ((JTextField) field(form, "prikaz")).getText());
        fill(form, "copy2", "cp");
        assertEquals("copy2", new PluginManager().getPluginAt(5).getName());
        assertEquals(6, new PluginManager().size());

        AllPlugins list = AllPlugins.findInstance();
        JTable table = field(list, "table");
        // The listener count is taken before removal. remPlug acts on the table's selected row,
        // which is why row 5 is selected first.
        int listeners = table.getMouseListeners().length;
        table.setRowSelectionInterval(5, 5);
        list.remPlug();
        assertEquals(5, new PluginManager().size());
        // The rebuilt list still runs a plugin once per double click.
        assertEquals(listeners, table.getMouseListeners().length);
    }

    @Test
    public void pluginRunsWithItsSwitchAndItsOutputOpensInAnEditor() throws Exception {
        // The KISS2 table has one input bit, one output bit and two rows. Plugin 0 is kissToBlif
        // on a first start, as PluginManagerTest shows.
        File kiss = TestFiles.write("lion.kiss2", ".i 1\n.o 1\n0 a b 1\n1 b a 0\n");
        ExecutePlugin window = new ExecutePlugin();
        window.setData(new PluginManager().getPluginAt(0));
        window.setCheck(false);
        // parametre has to run before the volby and hodnoty lists are read, because the test
        // indexes their first elements.
        window.parametre();
        ((List<JCheckBox>) field(window, "volby")).get(0).setSelected(true);
        ((List<JTextField>) field(window, "hodnoty")).get(0).setText("lev");
        ((JTextField) field(window, "vstup")).setText(kiss.getPath());
        ((JTextField) field(window, "vystup")).setText("lion.blif");
        ((JButton) field(window, "spustiBut")).doClick();
        // The BLIF output starting with .model lev shows that the checked switch and its value lev
        // reached the program.
        assertTrue(TestFiles.read(new File("lion.blif")).startsWith(".model lev\n"));
        // The output file is also opened in an editor window named after it.
        assertTrue(isOpen("lion.blif"));
    }

    @Test
    public void editorTextIsTheInputAndAProgramErrorIsShown() throws Exception {
        // pomocny_subor.txt is the file the editor text is written to for plugins. This first run
        // sets no vstup, so it reads this file; its model m appears in the output line below.
        TestFiles.write("pomocny_subor.txt", ".model m\n.inputs a\n.outputs b\n.names a b\n1 1\n.end\n");
        ExecutePlugin window = new ExecutePlugin();
        // Plugin 4 is mvsis on a first start, and its standard output, the network counts line,
        // lands in the stdout area.
        window.setData(new PluginManager().getPluginAt(4));
        window.setCheck(true);
        window.parametre();
        ((JTextField) field(window, "vystup")).setText("m.blif");
        ((JButton) field(window, "spustiBut")).doClick();
        assertEquals("network m: inputs 1, outputs 1, nodes 1, latches 0\n", ((JTextArea) field(window, "stdout")).getText());

        // Here vstup names a file that does not exist, so the program's error appears in stderr
        // and none.blif is not opened in an editor.
        TestFiles.write("none.blif", "");
        ((JTextField) field(window, "vstup")).setText("missing.blif");
        ((JTextField) field(window, "vystup")).setText("none.blif");
        ((JButton) field(window, "spustiBut")).doClick();
        assertTrue(((JTextArea) field(window, "stderr")).getText().startsWith("cannot read missing.blif"));
        assertFalse(isOpen("none.blif"));
    }

    /**
     * Looks through the NetBeans window registry for an open EditorWin whose name is the file
     * name. EditorWin takes its name from the opened file, as EditorWinTest checks.
     */
    private static boolean isOpen(String name) {
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            if (tc instanceof EditorWin && name.equals(tc.getName())) {
                return true;
            }
        }
        return false;
    }
}
