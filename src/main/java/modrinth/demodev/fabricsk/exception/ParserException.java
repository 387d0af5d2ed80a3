package modrinth.demodev.fabricsk.exception;

/**
 * Thrown when the parser meets tokens it cannot turn into an AST.
 */
public class ParserException extends ScriptException {
    public ParserException(String message) {
        super(message);
    }

    /**
     * The parser passes the position of the token where parsing failed.
     */
    public ParserException(String message, int line, int column) {
        super(message, line, column);
    }
}
