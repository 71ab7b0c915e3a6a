/*
 * Checks the plugin list kept in plugins.xml in the config folder. On a first start the manager
 * lists five plugins whose commands are jar files placed in that folder. Each add, modify or
 * remove is seen by a new PluginManager, so it was written to the file.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import support.TestFiles;

public class PluginManagerTest {

    private String cesta;

    @Before
    public void setUp() {
        cesta = TestFiles.freshConfig();
    }

    @Test
    public void firstStartListsTheBundledPluginsWithTheirExtractedJars() throws Exception {
        PluginManager manager = new PluginManager();
        assertEquals(5, manager.size());
        String[] names = {"kissToBlif", "kissToVhdl", "plaToBlif", "plaToVhdl", "mvsis"};
        for (int i = 0; i < names.length; i++) {
            Plugin plugin = manager.getPluginAt(i);
            assertEquals(names[i], plugin.getName());
            // Each command is the full path of the jar in the config folder, and that file must be
            // executable.
            assertEquals(cesta + names[i] + ".jar", plugin.getCommand());
            assertTrue(new File(plugin.getCommand()).canExecute());
        }
        assertEquals("model", manager.getPluginAt(0).getSwitches(0).getLongName());
        assertTrue(manager.getPluginAt(3).getSwitches(0).isRequireArgument());
        // plugins.xml holds these full paths, so it was written during this first start.
        assertTrue(TestFiles.read(new File(cesta + "plugins.xml")).contains(cesta + "mvsis.jar"));
    }

    @Test
    public void addedModifiedAndRemovedPluginsAreKeptInPluginsXml() {
        // The description holds quotes, angle brackets and an ampersand, all characters XML has to
        // escape, and it must read back unchanged.
        List<Switch> switches = new ArrayList<>(Arrays.asList(new Switch("v", "verbose", "a \"loud\" <run> & more", false)));
        new PluginManager().addPlugin("copy", "Kópia", "cp", "Linux", switches);

        Plugin added = new PluginManager().getPluginAt(5);
        assertEquals("copy", added.getName());
        assertEquals("Kópia", added.getDescription());
        assertEquals("a \"loud\" <run> & more", added.getSwitches(0).getDescription());
        assertEquals(false, added.getSwitches(0).isRequireArgument());

        // A null description keeps the old one, while an empty switch list does replace the old
        // switches.
        new PluginManager().modifyPluginAt(5, "copy2", null, "cp -p", null, new ArrayList<Switch>());
        Plugin modified = new PluginManager().getPluginAt(5);
        assertEquals("copy2", modified.getName());
        assertEquals("Kópia", modified.getDescription());
        assertEquals("cp -p", modified.getCommand());
        assertEquals(0, modified.getSwitches().size());

        new PluginManager().removePluginAt(5);
        assertEquals(5, new PluginManager().size());
        // An index past the end gives null, not an exception.
        assertNull(new PluginManager().getPluginAt(5));
    }

    @Test
    public void missingJarGoesToItsPluginWhenTheListChanged() {
        // Removing plugin 0 rewrites plugins.xml. After mvsis.jar is deleted, a new manager still
        // lists four plugins and puts mvsis.jar back as an executable file.
        new PluginManager().removePluginAt(0);
        new File(cesta + "mvsis.jar").delete();
        PluginManager manager = new PluginManager();
        assertEquals(4, manager.size());
        assertEquals(cesta + "mvsis.jar", manager.getPluginByName("mvsis").getCommand());
        assertTrue(new File(cesta + "mvsis.jar").canExecute());
    }
}
