/*
 * Base unchecked exception for script failures, optionally carrying a source position. The
 * message-only constructor stores -1 for both, and getMessage adds an "at 3:7 - " prefix only when
 * line and column are both zero or more.
 */
package modrinth.demodev.fabricsk.exception;

/**
 * Base exception for Fabric.SK script failures.
 */
public class ScriptException extends RuntimeException {
    private final int line;
    private final int column;

    public ScriptException(String message) {
        this(message, -1, -1);
    }

    public ScriptException(String message, int line, int column) {
        super(message);
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public boolean hasPosition() {
        return line >= 0 && column >= 0;
    }

    @Override
    public String getMessage() {
        if (!hasPosition()) {
            return super.getMessage();
        }

        return "at " + line + ":" + column + " - " + super.getMessage();
    }
}
