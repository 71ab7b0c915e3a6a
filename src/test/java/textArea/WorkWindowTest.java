/*
 * Checks WorkWindow on its own. A file read through Parse and written back with writeFile stays
 * unchanged, undo and redo step over document edits, and the word and character counts are right.
 */
package textArea;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import parser.Parse;
import support.TestFiles;

public class WorkWindowTest {

    private final WorkWindow text = new WorkWindow(TextAreaDefaults.getDefaults());

    @Test
    public void fileReadLineByLineIsWrittenBackUnchanged() throws Exception {
        // Both the blank middle line and the final line end must survive the read and the write.
        File in = TestFiles.write("in.blif", ".model m\n\n.end\n");
        new Parse(in.getPath(), text);
        assertEquals(".model m\n\n.end\n", text.getText());
        File out = new File("out.blif");
        text.writeFile(out.getPath());
        assertEquals(".model m\n\n.end\n", TestFiles.read(out));
    }

    @Test
    public void undoAndRedoTheEdits() throws Exception {
        text.getDocument().insertString(0, "ab", null);
        text.getDocument().insertString(2, "cd", null);
        // Each insertString is a separate undoable edit, so one undo removes only cd.
        text.undo();
        assertEquals("ab", text.getText());
        text.redo();
        assertEquals("abcd", text.getText());
    }

    @Test
    public void countsWordsBetweenWhiteSpaceAndEveryCharacter() {
        assertEquals(0, text.getCountWord());
        text.setText("  .i 2\n\t.o 1 \n");
        // Trimmed and split at white space runs, the text gives .i, 2, .o and 1. The 14 characters
        // count every space, the tab and both line ends.
        assertEquals(4, text.getCountWord());
        assertEquals(14, text.getCountChar());
    }
}
