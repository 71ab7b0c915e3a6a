/*
 * Marks keywords in each line for a jEdit text area: markTokensImpl ends a word at each space, tab
 * or semicolon and at line end, and doKeyword looks that word up in the current keyword map,
 * emitting plain and keyword tokens through addToken. The fields lastOffset and lastKeyword carry
 * the scan position between the two methods within one line.
 */
package token;

import java.util.ArrayList;

import javax.swing.text.Segment;

import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.tokenmarker.TokenMarker;

public class ConfigToken extends TokenMarker {

    /**
     * Counts spaces seen in plain state, adding to it over every line marked and never resetting
     * it.
     */
    int pocetSlov;

    public int pocetslov() {
        return pocetSlov;
    }
    
    /**
     * The returned state is always the one passed in. For "ab cd" with keyword cd, the space
     * checks ab, and the end check emits "ab " as plain and cd as keyword.
     */
    @Override
    public byte markTokensImpl(byte state, Segment line, int lineIndex) {

        char[] array = line.array;
        int offset = line.offset;
        lastOffset = offset;
        lastKeyword = offset;
        int length = line.count + offset;

        for (int i = offset; i < length; i++) {
            char c = array[i];

            switch (state) {
                case TokenConstant.NULL:
                    switch (c) {
                        case ' ':
                            pocetSlov++;
                            doKeyword(line, i, c);
                            break;
                        case '\t':
                            doKeyword(line, i, c);
                            break;
                        case ';':
                            doKeyword(line, i, c);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        
        switch (state) {
            case TokenConstant.NULL:
                // Checks the last word, which has no delimiter after it.
                doKeyword(line, length, '\0');
                break;
            default:
                break;
        }
        
        // Emits what follows the last keyword as one token, possibly of length zero.
        addToken(length - lastOffset, state);
        return state;
    }

    // Keyword map
    private static KeywordMap cKeywords;

    public static KeywordMap getKeywords() {
        if (cKeywords == null) {
            cKeywords = new KeywordMap(false);
        }
        return cKeywords;
    }
    /**
     * Starts as the shared static map, so addSlovo before addSlova adds to that shared map.
     */
    private KeywordMap keywords = getKeywords();
    private int lastOffset;
    private int lastKeyword;

    public void addSlova(ArrayList<String> pom) {
        KeywordMap pos = new KeywordMap(false);
        for (int i = 0; i < pom.size(); i++) {
            pos.add(pom.get(i), TokenConstant.KEYWORD1);
        }
        // Replaces the whole map, dropping words added earlier.
        keywords = pos;
    }

    public void addSlovo(String slovo) {
        keywords.add(slovo, TokenConstant.KEYWORD2);
    }

    /**
     * Looks up the word ending at the given position in the keyword map and,
     * if it is a keyword, emits the pending plain text and the keyword token.
     */
    private boolean doKeyword(Segment line, int i, char c) {
        int len = i - lastKeyword;
        byte id = keywords.lookup(line, lastKeyword, len);
        if (id != TokenConstant.NULL) {
            if (lastKeyword != lastOffset) {
                addToken(lastKeyword - lastOffset, TokenConstant.NULL);
            }
            addToken(len, id);
            // The delimiter stays in the following plain token.
            lastOffset = i;
        }
        lastKeyword = i + 1;
        return false;
    }

}
