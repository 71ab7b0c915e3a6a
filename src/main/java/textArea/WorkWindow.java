package textArea;

import java.awt.print.PrinterException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoManager;

import org.openide.util.Exceptions;
import org.syntax.jedit.JEditTextArea;

/**
 * The editor's text area: the jEdit Syntax Package text area with undo and redo of the text's
 * edits, the caret position shown in two labels, find and replace, counts, printing and writing
 * the text to a file.
 */
public class WorkWindow extends JEditTextArea {

    private final UndoManager undoManager = new UndoManager();

    public WorkWindow() {
        this(TextAreaDefaults.getDefaults());
    }

    public WorkWindow(TextAreaDefaults defaults) {
        super(defaults);
        getDocument().addUndoableEditListener(undoManager);
    }

    /**
     * riadok then shows the caret's line and stlpec its column, both counted from 1.
     */
    public void setLabel(final JLabel riadok, final JLabel stlpec) {
        addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                int line = getCaretLine();
                riadok.setText("Riadok: " + (line + 1));
                stlpec.setText("Stĺpec: " + (getCaretPosition() - getLineStartOffset(line) + 1));
            }
        });
    }

    public void writeFile(String path) {
        try (FileWriter out = new FileWriter(path)) {
            out.write(getText());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void undo() {
        if (undoManager.canUndo()) {
            undoManager.undo();
        }
    }

    public void redo() {
        if (undoManager.canRedo()) {
            undoManager.redo();
        }
    }

    /**
     * Prints the text through Java's print dialog; a failure is shown in a message.
     */
    public void print() {
        JTextArea copy = new JTextArea(getText());
        copy.setFont(getPainter().getFont());
        try {
            copy.print();
        } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(null, ex.toString(), "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void clear() {
        setText("");
    }

    /**
     * Words are the pieces of the text between white space.
     */
    public int getCountWord() {
        String text = getText().trim();
        return text.isEmpty() ? 0 : text.split("\\s+").length;
    }

    public int getCountChar() {
        return getDocumentLength();
    }

    /**
     * all "yes" replaces every occurrence of find, "no" the next one after the caret.
     */
    public void search(String find, String replace, String all) {
        if (all.equals("yes")) {
            setText(getText().replace(find, replace));
        } else {
            int index = getText().indexOf(find, getCaretPosition());
            if (index != -1) {
                select(index, index + find.length());
                setSelectedText(replace);
            }
        }
    }

    /**
     * Adds one line, given without its line end, at the end of the text. The caret stays where it
     * is, so a file read line by line shows from its start.
     */
    public void appText(String line) {
        int caret = getCaretPosition();
        try {
            getDocument().insertString(getDocumentLength(), line + "\n", null);
            setCaretPosition(caret);
        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
