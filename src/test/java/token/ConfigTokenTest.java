/*
 * Checks ConfigToken, the marker for a type's words, through a WorkWindow. It covers which
 * characters split words and how one searched word is marked next to the type's words.
 */
package token;

import static org.junit.Assert.assertEquals;
import static support.TestFiles.tokenAt;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import textArea.TextAreaDefaults;
import textArea.WorkWindow;

public class ConfigTokenTest {

    private final WorkWindow text = new WorkWindow(TextAreaDefaults.getDefaults());
    private final ConfigToken token = new ConfigToken();

    private void mark(String line) {
        text.setTokenMarker(token);
        text.setText(line);
    }

    @Test
    public void wordsAreSplitAtSpaceTabAndSemicolonOnly() {
        token.addSlova(new ArrayList<>(Arrays.asList("end", "is")));
        // Columns 0, 4 and 7 start end, is and end, split by a semicolon and a tab. Column 13 lies
        // in x,end and column 18 in endx, neither of which is a word.
        mark("end;is\tend x,end endx");
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 0));
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 4));
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 7));
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 13));
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 18));
    }

    @Test
    public void searchedWordIsMarkedBesideTheTypeWordsUntilTheNextType() {
        token.addSlova(new ArrayList<>(Arrays.asList("entity")));
        token.addSlovo("counter");
        mark("entity counter");
        assertEquals(TokenConstant.KEYWORD1, tokenAt(text, 0, 0));
        // addSlovo marks counter as KEYWORD2 while entity stays KEYWORD1. The next addSlova call
        // then drops the searched word.
        assertEquals(TokenConstant.KEYWORD2, tokenAt(text, 0, 7));
        token.addSlova(new ArrayList<>(Arrays.asList("entity")));
        mark("entity counter");
        assertEquals(TokenConstant.NULL, tokenAt(text, 0, 7));
    }
}
