package token;

/**
 * Map of the words a type highlights, each with its token id (TokenConstant.KEYWORD1 or KEYWORD2).
 */
public class KeywordMap extends org.syntax.jedit.KeywordMap {

    public KeywordMap(boolean ignoreCase) {
        super(ignoreCase);
    }
}
