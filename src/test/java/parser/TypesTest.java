/*
 * Adds a syntax type through the XmlWin form and checks that it is stored in typ.xml. It also
 * checks that the type is used both by the editor from findInstance and by another EditorWin that
 * was open before the save. Moje comes after the four types present before it, so it is combo item
 * 4, and ReadXml then names five types.
 */
package parser;

import editor.EditorWin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestFiles.field;
import static support.TestFiles.tokenAt;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import support.TestFiles;
import textArea.WorkWindow;
import token.TokenConstant;

public class TypesTest {

    private String cesta;

    @Before
    public void setUp() {
        cesta = TestFiles.freshConfig();
    }

    @Test
    public void newTypeFromXmlWinIsStoredAndUsedForItsExtension() throws Exception {
        EditorWin editor = EditorWin.findInstance();
        EditorWin other = new EditorWin();
        other.open();
        XmlWin form = new XmlWin();
        ((JTextField) field(form, "meno")).setText("Moje");
        ((JTextArea) field(form, "textKoncovky")).setText("abc\n");
        ((JTextArea) field(form, "textSlova")).setText("alfa\nbeta");
        ((JButton) field(form, "jButton1")).doClick();
        assertTrue(TestFiles.read(new File(cesta + "typ.xml")).contains("<typ name=\"Moje\">"));

        assertEquals("Moje", ((JComboBox) field(editor, "jComboBox1")).getItemAt(4));
        editor.View(TestFiles.write("f.abc", "gama beta\n").getPath());
        WorkWindow text = field(editor, "workWin");
        // In gama beta, column 0 is gama, which is not one of Moje's words, and column 5 starts
        // beta, which is.
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 0));
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 5));
        other.View(TestFiles.write("g.abc", "alfa\n").getPath());
        assertEquals(TokenConstant.KEYWORD1, tokenAt((WorkWindow) field(other, "workWin"), 0, 0));
        assertEquals(5, new ReadXml().getName().size());
    }
}
