package token;

import org.syntax.jedit.tokenmarker.TokenMarker;

/**
 * Base of the token markers; ConfigToken splits each line and calls addToken for every piece.
 */
public abstract class TokenDefaults extends TokenMarker {
}
