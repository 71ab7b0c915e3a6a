package parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.openide.util.Exceptions;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Holds one Xml entry per "typ" element, in document order; the index taken by getPremenne and
 * getKoncovky matches the position in the list returned by getName.
 */
public class ReadXml {

    private ArrayList<ArrayList> premenne = new ArrayList<ArrayList>();
    private ArrayList<String> koncovky = new ArrayList<String>();
    private ArrayList<Xml> xmlData = new ArrayList<Xml>();
    String cesta = "typ.xml";
    private File subor;

    /**
     * Konstruktor vytvori objekt a zavola metodu citanie xml.
     *
     * V tejto metode prebieha citanie informacii z xml subora ktory sa podla
     * operacneho systemu vyberie. V pripade ked je operacnym linux sa vyuzije
     * subor*.dsd_config* ktory je skryty
     */
    public ReadXml() {
        citajXml();
    }

    /**
     * Metoda vytvori priecinok v ktorom ma zapisovat a citat z xml subora v
     * pripade ze neexistuje
     */
    private void getPath() {

        String sep = System.getProperty("file.separator");
        String property = System.getProperty("os.name");

        // Only an exact "Linux" gets the hidden folder; every other system, including other Unix
        // ones, uses "dsd_config". Both paths are relative to the working directory, so where the
        // file lives depends on where the program was started.
        if (property.equals("Linux")) {
            File priecinok = new File(".dsd_config");

            if (!priecinok.isDirectory()) {
                priecinok.mkdir();
            }
            String path = priecinok.getAbsolutePath();
            cesta = path + sep + "typ.xml";
        } else {
            File priecinok = new File("dsd_config");
            if (!priecinok.isDirectory()) {
                priecinok.mkdir();
                // Read and write rights for all users are set only when the folder is first
                // created.
                priecinok.setWritable(true, false);
                priecinok.setReadable(true, false);

            }
            String path = priecinok.getAbsolutePath();
            cesta = path + sep + "typ.xml";
        }
        subor = new File(cesta);
    }

    /**
     * V metode prebieha citanie z xml subora. Najskor je pokus ze ci existuje
     * a v pripade ze nie tak sa zoberie subor typ.xml ktory je v resources.
     *
     * Postupne parsuje cely subor a pridava k sebe informacie ktore priradi
     * do pola objektov xml, ktoreho polozky su dostupne cez public metody.
     */
    private void citajXml() {
        try {
            getPath();
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // externe entity a DTD sa nenacitavaju
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This feature name is specific to the Xerces parser; if the parser does not support
            // it, setFeature throws ParserConfigurationException and no types are loaded.
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder;

            docBuilder = docBuilderFactory.newDocumentBuilder();

            Document doc;

            // A missing or empty file falls back to the bundled typ.xml, which is not copied out
            // here; the file first appears when add writes it.
            if (!subor.exists() || subor.length() == 0) {
                doc = docBuilder.parse(getResource());
            } else {
                doc = docBuilder.parse(subor);
            }

            doc.getDocumentElement().normalize();

            // getElementsByTagName searches all descendants in document order, so a "typ" nested
            // at any depth is read too.
            NodeList typy = doc.getElementsByTagName("typ");

            for (int s = 0; s < typy.getLength(); s++) {
                Xml xml = new Xml();
                // Each "typ" must carry a "name" attribute and each "file" and "word" a "value"
                // attribute; a missing one throws NullPointerException, which this method does not
                // catch.
                String typ = typy.item(s).getAttributes().getNamedItem("name").getNodeValue();
                xml.setName(typ);
                Node polozka = typy.item(s);
                if (polozka.getNodeType() == Node.ELEMENT_NODE) {
                    Element prvok = (Element) polozka;
                    NodeList subory = prvok.getElementsByTagName("file");
                    String hodnota;
                    ArrayList<String> koncovkyTypu = new ArrayList<String>();
                    for (int i = 0; i < subory.getLength(); i++) {
                        hodnota = subory.item(i).getAttributes().getNamedItem("value").getNodeValue();
                        koncovkyTypu.add(hodnota);
                    }
                    xml.setKoncovky(koncovkyTypu);
                    NodeList slova = prvok.getElementsByTagName("word");
                    ArrayList<String> slovaTypu = new ArrayList<String>();
                    for (int i = 0; i < slova.getLength(); i++) {
                        hodnota = slova.item(i).getAttributes().getNamedItem("value").getNodeValue();
                        slovaTypu.add(hodnota);
                    }
                    xml.setSlova(slovaTypu);
                }
                xmlData.add(xml);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (SAXParseException err) {
            Exceptions.printStackTrace(err);
        } catch (SAXException e) {
            // A SAXException may wrap the real cause; that nested exception is printed in its
            // place when present.
            Exception x = e.getException();
            ((x == null) ? e : x).printStackTrace();
        }
    }

    /**
     * Metode vracaju vstupne informacie podla jej parametrov.
     *
     * @param i cislo polozky vo vnutornom obsahu private array list xmlData
     *
     * @return ArrayList typu String
     */
    public ArrayList<String> getPremenne(int i) {
        // i must lie between 0 and the number of types minus one, or get throws
        // IndexOutOfBoundsException.
        return xmlData.get(i).getSlova();
    }

    public ArrayList<String> getKoncovky(int i) {
        return xmlData.get(i).getKoncovky();
    }

    /**
     * Builds a new list on each call, in the same order as xmlData; duplicate names are kept.
     */
    public ArrayList<String> getName() {
        ArrayList<String> pom = new ArrayList<String>();
        for (int i = 0; i < xmlData.size(); i++) {
            pom.add(xmlData.get(i).getName());
        }
        return pom;
    }

    /**
     * Metoda sa zavola ak je pozadovany zapis do subora xml.
     *
     * Zato aby tato metoda pracovala treba sa uistit ze vsetky informacie sa
     * nachadzaju vo vnutornom objekte citaneho suboru.
     *
     * Najskor sa vytvori xml struktura v ktorej sa zacnu pridavat do subora
     * polozky typ, nasledovane hodnotami ulozenymi vo vnutornom objekto hodnoty
     * prisluchajuce danym tagom.
     *
     */
    private void zapisXml() {

        // Rewrites the whole file from xmlData, so every type read at construction is written back
        // together with the new one; on first use this copies the bundled types into the file.
        try {

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("syntax");
            doc.appendChild(rootElement);

            for (int i = 0; i < xmlData.size(); i++) {
                Element typ = doc.createElement("typ");
                rootElement.appendChild(typ);
                String pom = xmlData.get(i).getName();
                typ.setAttribute("name", pom);

                for (int j = 0; j < xmlData.get(i).getKoncovky().size(); j++) {
                    String f = xmlData.get(i).getKoncovky().get(j);
                    Element polozka = doc.createElement("file");
                    polozka.setAttribute("value", f);
                    typ.appendChild(polozka);

                }
                for (int j = 0; j < xmlData.get(i).getSlova().size(); j++) {
                    String f = xmlData.get(i).getSlova().get(j);
                    Element polozka = doc.createElement("word");
                    polozka.setAttribute("value", f);
                    typ.appendChild(polozka);
                }
            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            DOMSource source = new DOMSource(doc);
            // subor is set by getPath in the constructor, and the existing file at that path is
            // overwritten.
            StreamResult result = new StreamResult(subor);

            transformer.transform(source, result);

        } catch (ParserConfigurationException pce) {
            Exceptions.printStackTrace(pce);
        } catch (TransformerException tfe) {
            Exceptions.printStackTrace(tfe);
        }
    }

    /**
     * Do vnutorneho objektu sa pridaju hodnoty ziskane z parametrov.
     * Nasledovane volanim metody zapisXml().
     * @param name
     * @param koncovky
     * @param slova
     */
    public void add(String name, ArrayList<String> koncovky, ArrayList<String> slova) {
        xmlData.add(new Xml(name, koncovky, slova));
        // Every add writes the file at once.
        zapisXml();
    }

    private InputStream getResource() {
        // The leading slash makes the path absolute on the classpath rather than relative to the
        // parser package.
        return this.getClass().getResourceAsStream("/resources/typ.xml");
    }

    private ArrayList<ArrayList> getPremenne() {
        return premenne;
    }
}
