/*
 * Token type ids used by ConfigToken: NULL for plain text, KEYWORD1 and KEYWORD2 for keyword
 * tokens.
 */
package token;

public class TokenConstant {

    public static final byte NULL = 0;
    public static final byte KEYWORD1 = 1;
    public static final byte KEYWORD2 = 2;
    public static final byte KEYWORD3 = 3;
    public static final byte ID_COUNT = 4;
    public static final byte END = 5;

    public int length;
    public byte id;
    /**
     * Link to a following instance.
     */
    public TokenConstant next;

    public TokenConstant(int length, byte id) {
        this.length = length;
        this.id = id;
    }
}
