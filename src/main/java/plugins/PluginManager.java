/*
 * Keeps the plugin list in memory and mirrors it to plugins.xml under cesta. Construction parses
 * that file, or the bundled resources/plugins.xml when it is missing or empty, into Plugin
 * objects, then extracts bundled jars and repoints matching plugins at them. Each add, modify and
 * remove changes the list and then rewrites the whole file from it through savePlugins, which uses
 * Plugin.getXml for every entry. Checked exceptions are logged through Exceptions.printStackTrace
 * or printStackTrace rather than thrown, so callers see only the returned codes.
 */
package plugins;

import LanvaRen.TypOs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openide.util.Exceptions;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class which manages plugins stored in plugins.xml file.
 * 
 */
public final class PluginManager {

    /**
     * Plugins in file order. Copy finds the bundled ones by the names of their jars.
     */
    private List<Plugin> plugins;
    private DocumentBuilderFactory docBuilderFactory;
    private DocumentBuilder docBuilder;
    /**
     * Holds the tree from the last load; saving writes text directly and does not update it.
     */
    private Document document;
    String cesta;
    private File file;

    public PluginManager() {

        // Created before loading because loadPlugins appends to it; if loading throws, the manager
        // stays usable with an empty or partial list.
        this.plugins = new ArrayList<>();
        
        try {
            this.cesta = new TypOs().getCesta();
            // cesta is used as a plain prefix, so it must end with a path separator.
            this.file = new File(cesta + "plugins.xml");
            loadPlugins();
            // Must run after loadPlugins, since it rewrites commands of plugins looked up by
            // name.
            Copy();
        }catch (SAXException ex) {
            // A parse or read failure also skips Copy, since it sits in the same try, so bundled
            // jars are not extracted in this run.
            Exceptions.printStackTrace(ex);
        }catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    public List<Plugin> getPlugins() {
        return plugins;
    }
    
    public int size() {
        return getPlugins().size();
    }
    
    public Plugin getPluginAt(int index) {
        // Returns null instead of throwing for an index outside 0 to size minus one.
        if(index < 0 || index > getPlugins().size()-1)
            return null;
        return getPlugins().get(index);
    }
    
    public Plugin getPluginByName(String name) {
        // Compares names exactly, case included, and returns the first match when several plugins
        // share a name.
        for(Plugin p : getPlugins()) {
            if(p.getName().equals(name))
                return p;
        }
        return null;
    }
    
    public int addPlugin(Plugin plugin) {
        if(plugin == null)
            return -1;
        // The file is rewritten after the plugin is appended, so the new entry appears last in
        // plugins.xml.
        getPlugins().add(plugin);
        savePlugins();
        return 0;
    }
    
    public int addPlugin(String name, String desc, String comm, 
            String platform, List<Switch> switches) {
        // All four text fields are required here, unlike modifyPluginAt where null means keep the
        // current value.
        if (name == null || desc == null || comm == null || platform == null)
            return -1;
        
        Plugin plugin = new Plugin(name, desc, comm, platform);
        // Without switches the plugin keeps its own empty list.
        if (switches != null)
            plugin.setSwitches(switches);
        
        addPlugin(plugin);
        // indexOf compares by equals, which Plugin does not override, so it finds this very
        // object; addPlugin appended it last, giving size minus one.
        return getPlugins().indexOf(plugin);
    }
    
    public int modifyPluginAt(int index, String name, String desc, String comm, 
            String platform, List<Switch> switches) {
        if(index < 0 || index > getPlugins().size()-1)
            return -1;
        
        Plugin plugin = this.getPluginAt(index);
        
        if (plugin == null)
            return -1;
        
        // Each null argument leaves that field unchanged, so modifyPluginAt(2, null, null,
        // "tool.jar", null, null) changes only the command of the third plugin.
        if(name != null)
            plugin.setName(name);
        
        if(desc != null)
            plugin.setDescription(desc);
        
        if(comm != null)
            plugin.setCommand(comm);
        
        if(platform != null)
            plugin.setPlatform(platform);
        
        if(switches != null)
            plugin.setSwitches(switches);        
        // The file is saved even when every argument was null.
        savePlugins();
        return 0;
    }
    
    public int modifyPlugin(Plugin plugin, String name, String desc, String comm, 
            String platform, List<Switch> switches) {
        if(plugin == null || !getPlugins().contains(plugin))
            return -1;
        
        // The inner result is not passed on; the index is valid here because contains already
        // succeeded.
        modifyPluginAt(getPlugins().indexOf(plugin), name, desc, comm, platform, switches);
        return 0;
    }
    
    public int removePlugin(Plugin plugin) {
        if(plugin == null)
            return -1;
        // Removes the first occurrence by identity, since Plugin does not override equals; the
        // file is saved even if the plugin was not in the list.
        getPlugins().remove(plugin);
        savePlugins();
        return 0;
    }
    
    public int removePluginAt(int index) {
        if(index < 0 || index > getPlugins().size()-1)
            return -1;
        // The entry is removed by index first, then removePlugin removes that same object again
        // only if it also appears later in the list, and saves the file.
        removePlugin(getPlugins().remove(index));
        return 0;
    }
    
    private int loadPlugins() throws SAXException, IOException {
        // A fresh factory is configured on each load; a setFeature failure is logged and parsing
        // goes ahead without that setting.
        docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or DTDs
        try {
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        docBuilderFactory.setXIncludeAware(false);
        docBuilderFactory.setExpandEntityReferences(false);
        try {
            docBuilder = docBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        // A plugins.xml with content wins; otherwise the bundled copy is read, and it reaches disk
        // only on the next save, for example when Copy repoints a plugin.
        if(file.exists()&&file.length()!=0)
        document = docBuilder.parse(file);
        else
        document = docBuilder.parse(getResource());
        document.getDocumentElement().normalize();
        // Finds plugin elements anywhere in the document, in document order, which becomes the
        // list order.
        NodeList pluginNodes = document.getElementsByTagName("plugin");
        
        for(int i=0; i<pluginNodes.getLength(); i++) {
            Plugin plugin = new Plugin();
            NamedNodeMap plAttr = pluginNodes.item(i).getAttributes();
            // Fewer than four attributes stops the whole load with -1; plugins already added stay
            // in the list, and the constructor ignores the return value and still runs Copy.
            if(plAttr.getLength() < 4)
                return -1;
            // Attributes are matched by name, so their order does not matter; unknown names are
            // ignored and a missing known one leaves that field null.
            for(int k=0; k<plAttr.getLength(); k++) {
                String tag = plAttr.item(k).getNodeName();
                // On an attribute, getTextContent gives its value with entities decoded, undoing
                // the escaping done by Plugin.getXml.
                String value = plAttr.item(k).getTextContent();
                if (tag.equals("name"))
                    plugin.setName(value);
                if (tag.equals("description"))
                    plugin.setDescription(value);
                if (tag.equals("command"))
                    plugin.setCommand(value);
                if (tag.equals("platform"))
                    plugin.setPlatform(value);
            }
            
            Element pluginElement = (Element) pluginNodes.item(i);
            // Only switch elements inside this plugin element are collected.
            NodeList switches = pluginElement.getElementsByTagName("switch");
            
            for(int j=0; j<switches.getLength(); j++) {
                Switch sw = new Switch();
                NamedNodeMap swAttr = switches.item(j).getAttributes();
                if(swAttr.getLength() < 4)
                    return -1;
                
                for(int k=0; k<swAttr.getLength(); k++) {
                    String tag = swAttr.item(k).getNodeName();
                    String value = swAttr.item(k).getTextContent();
                    if (tag.equals("shortName"))
                        sw.setShortName(value);
                    if (tag.equals("longName"))
                        sw.setLongName(value);
                    if (tag.equals("requireValue"))
                        sw.setRequireArgument(value);
                    if (tag.equals("description"))
                        sw.setDescription(value);
                }
                plugin.addSwitch(sw);
            }
            // The plugin is added only after all its switches are read, so a -1 return from a bad
            // switch leaves this plugin out of the list.
            getPlugins().add(plugin);
        }
        
        return 0;
    }
    
    private void savePlugins() {
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n"
                + "<!-- author, description, xml informations, etc. -->\n\n"
                + "<plugins>\n";
        String tail = "</plugins>";
        try {
            // createNewFile makes the file when it is missing; FileOutputStream then truncates any
            // existing content, so the whole list is written from scratch.
            file.createNewFile();
            // Written as UTF-8 to match the encoding named in the header.
            try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
                out.write(head);
                for (Plugin p : getPlugins()) {
                    out.write(p.getXml());
                }
                out.write(tail);
            }
        } catch (IOException e) {
            // A write failure is only printed; callers such as addPlugin still return 0, and the
            // file may hold only part of the list.
            e.printStackTrace();
        }
    }
    
    /**
     * Extracts each bundled jar into cesta only when it is not already there, then points the
     * plugin named like the jar to it. For example, plugin "plaToBlif" gets the command cesta +
     * "plaToBlif.jar". Each update saves the file; a jar whose plugin is gone is only extracted.
     */
    public void Copy () {
        // The two arrays are parallel: streams[i] is the bundled copy of jarNames[i].
        InputStream[] streams = new InputStream[5];
        streams[0] = getClass().getResourceAsStream("/resources/kissToBlif.jar");
        streams[1] = getClass().getResourceAsStream("/resources/kissToVhdl.jar");
        streams[2] = getClass().getResourceAsStream("/resources/plaToBlif.jar");
        streams[3] = getClass().getResourceAsStream("/resources/plaToVhdl.jar");
        streams[4] = getClass().getResourceAsStream("/resources/mvsis.jar");
        
        String[] jarNames = new String[5];
        jarNames[0] = "kissToBlif.jar";
        jarNames[1] = "kissToVhdl.jar";
        jarNames[2] = "plaToBlif.jar";
        jarNames[3] = "plaToVhdl.jar";
        jarNames[4] = "mvsis.jar";
        
        for(int i=0; i<streams.length; i++) {
            File jarFile = new File(cesta + jarNames[i]);
            if (!jarFile.exists()) {
                try (InputStream in = streams[i]; OutputStream out = new FileOutputStream(jarFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the len bytes actually read.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    jarFile.setExecutable(true);
                    // Plugin names are the jar names without ".jar", for example "kissToVhdl.jar"
                    // looks up "kissToVhdl".
                    Plugin plugin = getPluginByName(jarNames[i].replace(".jar", ""));
                    String commandPath = cesta + jarNames[i];
                    if (plugin != null)
                        modifyPlugin(plugin, plugin.getName(), plugin.getDescription(), commandPath, plugin.getPlatform(), plugin.getSwitches());
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException e) {
                    // A partly written jar is removed, so the next start extracts it again.
                    jarFile.delete();
                    Exceptions.printStackTrace(e);
                }
            } else {
                // Nothing to extract, so the resource stream is only closed.
                try {
                    streams[i].close();
                } catch (IOException e) {
                }
            }
        }
    }

    private InputStream getResource() {
        // Used by loadPlugins when plugins.xml is missing or empty; the stream is read from the
        // classpath.
        return getClass().getResourceAsStream("/resources/plugins.xml");
    }
}
