/*
 * Checks the editor window through its private fields. It covers choosing a syntax type by file
 * extension when a file is opened, clearing the text for a new file, the type combo and its apply
 * button, find and replace, go to line, and handing the text to the plugin list. Token ids are
 * read with TestFiles.tokenAt, which runs the text area's current marker over one line. Tests that
 * need their own typ.xml write it into the config folder and then build another EditorWin.
 */
package editor;

import LanvaRen.AllPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static support.TestFiles.field;
import static support.TestFiles.tokenAt;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.TestFiles;
import textArea.WorkWindow;
import token.TokenConstant;

public class EditorWinTest {

    private EditorWin editor;
    private WorkWindow text;
    /**
     * The config folder's path, where typ.xml with the syntax types is kept.
     */
    private String cesta;

    @Before
    public void setUp() throws Exception {
        cesta = TestFiles.freshConfig();
        editor = new EditorWin();
        // workWin is the editor's WorkWindow text area.
        text = field(editor, "workWin");
    }

    @Test
    public void openedFileIsShownUnderItsNameWithItsTypeWords() throws Exception {
        // Column 8 falls inside counter, which is a name and not a type word, so it gives NULL.
        // Column 0 of each line starts entity or end, both VHDL words.
        File file = TestFiles.write("counter.vhd", "entity counter is\nend counter;\n");
        editor.View(file.getPath());
        assertEquals("counter.vhd", editor.getName());
        assertEquals("entity counter is\nend counter;\n", text.getText());
        assertEquals("VHDL", ((JComboBox) field(editor, "jComboBox1")).getSelectedItem());
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 0));
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 8));
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 1, 0));
    }

    @Test
    public void extensionIsMatchedInLowerCaseAndUnknownOneHighlightsNothing() throws Exception {
        // FSM.KISS2 still gets the KISS2 words through its lower-cased extension. A .txt file
        // leaves the text area with no token marker at all.
        editor.View(TestFiles.write("FSM.KISS2", ".i 1\n").getPath());
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 0));
        editor.View(TestFiles.write("notes.txt", ".i 1\n").getPath());
        assertEquals(null, text.getTokenMarker());
    }

    @Test
    public void newFileEmptiesTheTextAndDisablesQuickSave() throws Exception {
        // The save label is enabled by hand so the test can see newF turn it off.
        editor.View(TestFiles.write("a.pla", ".i 2\n").getPath());
        ((JLabel) field(editor, "save")).setEnabled(true);
        editor.newF();
        assertEquals("", text.getText());
        assertFalse(((JLabel) field(editor, "save")).isEnabled());
    }

    @Test
    public void typeComboAppliesItsWordsAlsoToTypedText() throws Exception {
        // This text is typed, not opened, so only the combo together with jButton4 can set its
        // words. Column 2 is where .names starts.
        text.setText("x .names y");
        ((JComboBox) field(editor, "jComboBox1")).setSelectedItem("BLIF");
        ((JButton) field(editor, "jButton4")).doClick();
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 2));
        // The line inserted afterwards is marked with the same words: .model at column 0 is a
        // keyword, while m at column 7 is not.
        text.getDocument().insertString(0, ".model m\n", null);
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 0));
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 7));
    }

    @Test
    public void typeWithoutWordsLeavesNoWordsOfTheTypeBefore() throws Exception {
        // BLIF has the single word .names and Prazdny has no words. The second EditorWin is built
        // after this write.
        TestFiles.write(cesta + "typ.xml", "<syntax><typ name=\"BLIF\"><word value=\".names\"/></typ><typ name=\"Prazdny\"/></syntax>");
        EditorWin other = new EditorWin();
        WorkWindow otherText = field(other, "workWin");
        otherText.setText(".names y");
        JComboBox combo = field(other, "jComboBox1");
        ((JButton) field(other, "jButton4")).doClick();
        assertEquals(TokenConstant.KEYWORD1, tokenAt(otherText, 0, 0));
        // Applying Prazdny must drop the BLIF words, so .names is no longer marked.
        combo.setSelectedItem("Prazdny");
        ((JButton) field(other, "jButton4")).doClick();
        assertEquals(TokenConstant.NULL, tokenAt(otherText, 0, 0));
    }

    @Test
    public void editorWithoutAnyTypeStillOpensFiles() throws Exception {
        // With no types at all, both opening a file and newF must complete without an exception.
        TestFiles.write(cesta + "typ.xml", "<syntax/>");
        EditorWin other = new EditorWin();
        other.View(TestFiles.write("a.blif", ".end\n").getPath());
        assertEquals(".end\n", ((WorkWindow) field(other, "workWin")).getText());
        other.newF();
    }

    @Test
    public void findAndReplaceReplacesNextOrEveryOccurrence() throws Exception {
        // With the caret at 1, indexOf finds the a at 4, not the one at 0, giving a b c b. With
        // jCheckBox1 checked, every b is replaced.
        text.setText("a b a b");
        text.setCaretPosition(1);
        ((JTextField) field(editor, "findWord")).setText("a");
        ((JTextField) field(editor, "replaceWord")).setText("c");
        editor.FindAndReplace();
        assertEquals("a b c b", text.getText());
        ((JCheckBox) field(editor, "jCheckBox1")).setSelected(true);
        ((JTextField) field(editor, "findWord")).setText("b");
        editor.FindAndReplace();
        assertEquals("a c c c", text.getText());
    }

    @Test
    public void goToLineMovesTheCaretToThatLine() throws Exception {
        text.setText("one\ntwo\nthree\n");
        ((JTextField) field(editor, "jTextField1")).setText("3");
        editor.goToLine();
        assertEquals(8, text.getCaretPosition());
        assertEquals("Riadok: 3", ((JLabel) field(editor, "jLabel1")).getText());
    }

    @Test
    public void newEditorHasItsOwnTextAndKeys() throws Exception {
        // Each EditorWin has its own document and its own input handler object.
        WorkWindow other = field(new EditorWin(), "workWin");
        text.setText("first");
        assertEquals("", other.getText());
        assertNotSame(text.getInputHandler(), other.getInputHandler());
    }

    @Test
    public void useInPluginWritesTheTextForThePluginList() throws Exception {
        // jButton2 writes the text to pomocny_subor.txt in the working folder, and the plugin
        // list's getTempFile then returns true.
        text.setText(".i 1\n");
        ((JButton) field(editor, "jButton2")).doClick();
        assertEquals(".i 1\n", TestFiles.read(new File("pomocny_subor.txt")));
        assertTrue(AllPlugins.findInstance().getTempFile());
    }
}
