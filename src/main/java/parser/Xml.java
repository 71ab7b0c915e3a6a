package parser;

import java.util.ArrayList;

/**
 * One highlighting type: its name, the file extensions it is used for and the words it
 * highlights.
 */
public class Xml {

    private String name;
    private ArrayList<String> koncovky = new ArrayList<String>();
    private ArrayList<String> slova = new ArrayList<String>();

    public Xml() {
    }

    public Xml(String name, ArrayList<String> koncovky, ArrayList<String> slova) {
        this.name = name;
        this.koncovky = koncovky;
        this.slova = slova;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getKoncovky() {
        return koncovky;
    }

    public void setKoncovky(ArrayList<String> koncovky) {
        this.koncovky = koncovky;
    }

    public ArrayList<String> getSlova() {
        return slova;
    }

    public void setSlova(ArrayList<String> slova) {
        this.slova = slova;
    }
}
