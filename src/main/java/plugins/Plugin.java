/*
 * Holds one external command plugin: its name, description, command, platform and an ordered list
 * of switches, with setters used while loading and editing. getXml writes the plugin as one plugin
 * element with a switch element per switch, escaping every attribute value, and PluginManager
 * parses that same layout back by attribute name. toString gives a readable multi-line listing of
 * the same data.
 */
package plugins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * POJO object to store information about plugin.
 * 
 */
public class Plugin {
    
    private String name;
    private String description;
    private String command;
    private String platform;
    /**
     * Kept in insertion order; getXml and toString list the switches in this order.
     */
    private List<Switch> switches;
    
    public Plugin(String name, String desc, String comm, String platform) {
        this.name = name;
        this.description = desc;
        this.command = comm;
        this.platform = platform;
        // Each plugin starts with its own empty, mutable list, so addSwitch works without
        // setSwitches being called first.
        this.switches = new ArrayList<>();
    }
    
    public Plugin() {
        // Every text field starts as null; the XML loader fills them afterwards through the
        // setters.
        this(null, null, null, null);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public List<Switch> getSwitches() {
        // Returns the stored list itself, so changes made through it change this plugin.
        return switches;
    }
    
    public Switch getSwitches(int index) {
        return switches.get(index);
    }

    public void setSwitches(List<Switch> switches) {
        // The given list is kept, not copied, so later addSwitch or removeSwitch calls change the
        // caller's list too; after null, getXml and toString still work but addSwitch,
        // clearSwitches and removeSwitch throw.
        this.switches = switches;
    }
    
    public void addSwitch(String shortName, String longName, String desc, boolean req) {
        addSwitch(new Switch(shortName, longName, desc, req));
    }
    
    public void addSwitch(Switch sw) {
        switches.add(sw);
    }
    
    public void clearSwitches() {
        switches.clear();
    }
    
    public void removeSwitch(String longName) {
        // Removes every switch whose long name matches ignoring case, for example both "Out" and
        // "out" for "OUT"; the iterator's remove keeps the loop valid while the list shrinks.
        for(Iterator<Switch> it = switches.iterator(); it.hasNext();) {
            if(it.next().longName.equalsIgnoreCase(longName))
                it.remove();
        }
    }
    
    public void removeSwitch(Switch sw) {
        switches.remove(sw);
    }
    
    public String getXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("\t<plugin ").append("name=")
                .append("\"" + escape(name) + "\" ")
                .append("description=")
                .append("\"" + escape(description) + "\" ")
                .append("command=")
                .append("\"" + escape(command) + "\" ")
                .append("platform=")
                .append("\"" + escape(platform) + "\">\n");
        // Each switch becomes a self-closing element, and requireValue is written as "true" or
        // "false".
        if (getSwitches() != null) {
            for (Switch sw : switches) {
                sb.append("\t\t<switch ").append("shortName=")
                        .append("\"" + escape(sw.getShortName()) + "\" ")
                        .append("longName=")
                        .append("\"" + escape(sw.getLongName()) + "\" ")
                        .append("description=")
                        .append("\"" + escape(sw.getDescription()) + "\" ")
                        .append("requireValue=")
                        .append("\"" + String.valueOf(sw.isRequireArgument()) + "\"/>\n");
            }
        }
        sb.append("\t</plugin>\n");
        return new String (sb);
    }
    
    // Escapes characters that are not allowed inside an XML attribute value.
    private static String escape(String value) {
        // Null becomes the text "null". The ampersand is replaced first: if it went last, "a<b"
        // would come out as "a&amp;lt;b" instead of "a&lt;b".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as the text "null".
        sb.append("Plugin: ").append(this.getName() + "\n");
        sb.append("Description: ").append(this.getDescription() + "\n");
        sb.append("Command: ").append(this.getCommand() + "\n");
        sb.append("Platform: ").append(this.getPlatform() + "\n");
        if (this.getSwitches() != null && this.getSwitches().size() != 0) {
            sb.append("Switches: \n");
            for (Switch sw : this.getSwitches()) {
                sb.append("-" + sw.getShortName() + " ");
                sb.append("--" + sw.getLongName());
                // A switch needing a value shows as "-o --out <arg>:" followed by its description;
                // others end with " :".
                if (sw.isRequireArgument())
                    sb.append(" <arg>:");
                else sb.append(" :");
                sb.append(sw.getDescription() + "\n");
            }
        }
        return sb.toString();
    }
}
