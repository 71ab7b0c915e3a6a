package textArea;

import java.awt.Color;

import org.syntax.jedit.DefaultInputHandler;
import org.syntax.jedit.SyntaxDocument;
import org.syntax.jedit.SyntaxStyle;
import org.syntax.jedit.SyntaxUtilities;

import token.TokenConstant;

/**
 * Settings of one WorkWindow. Unlike the library's getDefaults, every call gives a new set with its
 * own document and its own key handler, so two editor windows share neither text nor key bindings.
 */
public class TextAreaDefaults extends org.syntax.jedit.TextAreaDefaults {

    public static TextAreaDefaults getDefaults() {
        TextAreaDefaults defaults = new TextAreaDefaults();
        defaults.inputHandler = new DefaultInputHandler();
        defaults.inputHandler.addDefaultKeyBindings();
        defaults.document = new SyntaxDocument();
        defaults.editable = true;
        defaults.caretVisible = true;
        defaults.caretBlinks = true;
        defaults.electricScroll = 3;
        defaults.cols = 80;
        defaults.rows = 25;
        // The token ids of ConfigToken index this array: a type's words and the searched word.
        defaults.styles = SyntaxUtilities.getDefaultSyntaxStyles();
        defaults.styles[TokenConstant.KEYWORD1] = new SyntaxStyle(Color.blue, false, true);
        defaults.styles[TokenConstant.KEYWORD2] = new SyntaxStyle(new Color(0xcc0000), true, true);
        defaults.caretColor = Color.red;
        defaults.selectionColor = new Color(0xccccff);
        defaults.lineHighlightColor = new Color(0xe0e0e0);
        defaults.lineHighlight = true;
        defaults.bracketHighlightColor = Color.black;
        defaults.bracketHighlight = true;
        defaults.eolMarkerColor = new Color(0x009999);
        defaults.eolMarkers = false;
        defaults.paintInvalid = true;
        return defaults;
    }
}
