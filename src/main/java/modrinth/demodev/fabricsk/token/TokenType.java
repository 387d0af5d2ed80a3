/*
 * Lists the kinds of token the lexer can produce. Keywords and punctuation carry the exact text
 * they match. Value kinds, the layout markers NEWLINE, INDENT and DEDENT, EOF and UNKNOWN carry
 * none.
 */
package modrinth.demodev.fabricsk.token;

public enum TokenType {

    ON("on"),
    SET("set"),
    TO("to"),
    SEND("send"),
    BROADCAST("broadcast"),

    IDENTIFIER,
    STRING,
    NUMBER,
    BOOLEAN,
    VARIABLE,

    COLON(":"),
    COMMA(","),
    DOT("."),
    EQUALS("="),

    NEWLINE,
    INDENT,
    DEDENT,
    EOF,

    UNKNOWN;

    private final String literal;

    TokenType() {
        this.literal = null;
    }

    TokenType(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    /**
     * False for kinds whose text varies, such as IDENTIFIER or STRING, and for the layout and end
     * markers.
     */
    public boolean hasLiteral() {
        return literal != null;
    }
}
