package plugins;

/**
 * One switch of a plugin's program, e.g. -m / --model with a value.
 */
public class Switch {

    private String shortName;
    /**
     * Read directly by Plugin.removeSwitch.
     */
    String longName;
    private String description;
    private boolean requireArgument;

    public Switch() {
    }

    public Switch(String shortName, String longName, String description, boolean requireArgument) {
        this.shortName = shortName;
        this.longName = longName;
        this.description = description;
        this.requireArgument = requireArgument;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRequireArgument() {
        return requireArgument;
    }

    /**
     * Takes the "true"/"false" text of the requireValue attribute.
     */
    public void setRequireArgument(String requireArgument) {
        this.requireArgument = Boolean.parseBoolean(requireArgument);
    }
}
