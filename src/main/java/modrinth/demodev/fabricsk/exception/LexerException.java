package modrinth.demodev.fabricsk.exception;

/**
 * Thrown when the lexer fails to tokenize script text.
 */
public class LexerException extends ScriptException {
    /**
     * Without a position, the line and column stay -1 and getMessage adds no prefix.
     */
    public LexerException(String message) {
        super(message);
    }

    public LexerException(String message, int line, int column) {
        super(message, line, column);
    }
}
