package LanvaRen;

import java.io.File;

/**
 * Facts about the system the program runs on: its config folder and whether it is Windows.
 */
public class TypOs {

    /**
     * The folder that also holds typ.xml (see ReadXml.getPath): ".dsd_config" under the working
     * directory on Linux, "dsd_config" elsewhere. It is created when missing and returned with a
     * trailing separator.
     */
    public String getCesta() {
        File priecinok = new File(System.getProperty("os.name").equals("Linux") ? ".dsd_config" : "dsd_config");
        if (!priecinok.isDirectory()) {
            priecinok.mkdir();
        }
        return priecinok.getAbsolutePath() + File.separator;
    }

    public boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
