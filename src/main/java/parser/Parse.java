/*
 * Loads a text file into a WorkWindow line by line, or writes a WorkWindow's current text back
 * into it through setText. Either job runs inside a constructor, so creating a Parse object is the
 * whole call.
 */
package parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.openide.util.Exceptions;

import textArea.WorkWindow;

public class Parse {

    /**
     * Konstruktor zaistujuci parsovanie. Pokial nastane podla kodu chyba
     * zachyti to a vypise do pop up okna
     *
     */
    public Parse(String subor, WorkWindow ta) {

        try {
            parse(subor, ta);
        } catch (IOException ex) {
            // Any read failure shows only a generic error dialog, and the window keeps whatever
            // was appended before the failure.
            JOptionPane.showMessageDialog(null, "Chyba", "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    public Parse(WorkWindow ta) {
        try {
            zobraz(ta);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    private void parse(String fileName, WorkWindow ta) throws IOException {

        BufferedReader in = new BufferedReader(new FileReader(fileName));
        // Clearing first makes the file's lines replace the earlier content instead of following
        // it.
        ta.setText("");
        String s = "";
        while ((s = in.readLine()) != null) {
            ta.appText(s);
        }
        in.close();
    }

    private void zobraz(WorkWindow ta) {
        String text = ta.getText();
        ta.setText("");
        ta.setText(text);
    }
}
