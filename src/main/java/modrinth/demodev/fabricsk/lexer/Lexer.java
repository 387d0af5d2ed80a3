/*
 * Turns script source into a flat token list in one left-to-right pass. tokenize looks at the
 * current character and hands off to a reader for strings and variables, numbers or words, or
 * makes a one-character punctuation token. Each reader moves the shared position and column
 * itself. Line and column count from 1, and column grows by one per character, so a tab is one
 * column. readWord folds adjacent plain words into one IDENTIFIER, and keyword and punctuation
 * types are found by matching TokenType literals.
 */
package modrinth.demodev.fabricsk.lexer;

import java.util.ArrayList;
import java.util.List;

import modrinth.demodev.fabricsk.exception.LexerException;
import modrinth.demodev.fabricsk.token.Token;
import modrinth.demodev.fabricsk.token.TokenType;

/**
 * Converts Fabric.SK script text into tokens. Spaces and tabs, indentation included, are skipped,
 * and each line break becomes a NEWLINE token. The list always ends with one EOF token.
 */
public class Lexer {

    private final String source;
    private final List<Token> tokens;
    /**
     * Index of the next unread character; line and column give its 1-based position and are reset
     * only at a line break in tokenize.
     */
    private int position;
    private int line;
    private int column;

    public Lexer(String source) {
        this.source = source;
        this.tokens = new ArrayList<>();
    }

    /**
     * Resets all state, so the same Lexer can tokenize its source again; the returned list is an
     * unmodifiable copy that later runs don't change.
     */
    public List<Token> tokenize() {
        tokens.clear();
        position = 0;
        line = 1;
        column = 1;

        while (position < source.length()) {
            char c = source.charAt(position);

            // A carriage return is skipped like a space, so a CRLF line ending yields a single
            // NEWLINE.
            if (c == ' ' || c == '\t' || c == '\r') {
                advance();
            } else if (c == '\n') {
                // The token is added before advancing so it carries the break's own position; line
                // and column move on here because advance only counts columns.
                addToken(TokenType.NEWLINE, "\n", line, column);
                advance();
                line++;
                column = 1;
            } else if (c == '"') {
                readEnclosed(TokenType.STRING, '"', "Unterminated string.");
            } else if (c == '{') {
                readEnclosed(TokenType.VARIABLE, '}', "Unterminated variable.");
            } else if (Character.isDigit(c)) {
                readNumber();
            } else if (isWordStart(c)) {
                readWord();
            } else {
                // Any other character becomes a one-character token; one with no matching literal
                // becomes UNKNOWN and the scan goes on.
                addToken(punctuation(c), String.valueOf(c), line, column);
                advance();
            }
        }

        // EOF takes the position just past the last character.
        addToken(TokenType.EOF, "", line, column);
        return List.copyOf(tokens);
    }

    /**
     * A string's value is the text between its quotes; a variable keeps its braces. Either must
     * close on the line where it begins.
     */
    private void readEnclosed(TokenType type, char closing, String message) {
        // The start is saved because both the token and the error must point at the opening
        // character, not where the scan stopped.
        int startLine = line;
        int startColumn = column;
        int start = position;
        advance();

        // Stopping at a line break keeps line and column right, since advance never starts a new
        // line; inside the pair nothing else is special, so a variable may hold quotes.
        while (position < source.length()
                && source.charAt(position) != closing
                && source.charAt(position) != '\n') {
            advance();
        }

        if (position >= source.length() || source.charAt(position) != closing) {
            throw new LexerException(message, startLine, startColumn);
        }

        advance();

        // For "a b" starting at index s, the closing quote is at s+4 and position ends at s+5, so
        // the value is substring(s+1, s+4), which is a b.
        String value = type == TokenType.STRING
                ? source.substring(start + 1, position - 1)
                : source.substring(start, position);

        addToken(type, value, startLine, startColumn);
    }

    private void readNumber() {
        int startColumn = column;
        int start = position;

        skipDigits();

        // The dot is taken only when a digit follows, so 1.5 is one NUMBER while 1. gives NUMBER 1
        // and then the dot as punctuation; a sign is never part of a number.
        if (position + 1 < source.length()
                && source.charAt(position) == '.'
                && Character.isDigit(source.charAt(position + 1))) {
            advance();
            skipDigits();
        }

        addToken(TokenType.NUMBER, source.substring(start, position), line, startColumn);
    }

    /**
     * Keywords and booleans stand alone; a plain word right after an identifier joins it with one
     * space, so "on server start:" names the event "server start".
     */
    private void readWord() {
        int startColumn = column;
        int start = position;

        // Digits may follow the first character, so x2 is one word while 2x lexes as NUMBER 2 and
        // then a word.
        while (position < source.length() && isWordPart(source.charAt(position))) {
            advance();
        }

        String word = source.substring(start, position);
        TokenType type = keyword(word);
        // Only an IDENTIFIER directly before this one merges; the whitespace between is skipped
        // whatever its length, so Hello   world becomes Hello world, while a NEWLINE, keyword,
        // string or variable between keeps the words apart.
        Token last = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);

        if (type == TokenType.IDENTIFIER && last != null && last.getType() == TokenType.IDENTIFIER) {
            tokens.set(tokens.size() - 1, new Token(
                    TokenType.IDENTIFIER, last.getValue() + " " + word, last.getLine(), last.getColumn()
            ));
            return;
        }

        addToken(type, word, line, startColumn);
    }

    private TokenType keyword(String word) {
        // Matching uses the lowercased word, so On and ON both give ON while the token keeps its
        // original spelling; literal types are checked before the boolean words.
        String lower = word.toLowerCase();
        TokenType type = literalType(lower);

        if (type != null) {
            return type;
        }

        if (lower.equals("true") || lower.equals("false")) {
            return TokenType.BOOLEAN;
        }

        return TokenType.IDENTIFIER;
    }

    private TokenType punctuation(char c) {
        TokenType type = literalType(String.valueOf(c));
        return type == null ? TokenType.UNKNOWN : type;
    }

    /**
     * The keyword or punctuation type whose source text is the given text, or null.
     */
    private TokenType literalType(String text) {
        // A linear scan in declaration order on every call; the first type whose literal equals
        // the text wins.
        for (TokenType type : TokenType.values()) {
            if (type.hasLiteral() && type.getLiteral().equals(text)) {
                return type;
            }
        }

        return null;
    }

    private void skipDigits() {
        while (position < source.length() && Character.isDigit(source.charAt(position))) {
            advance();
        }
    }

    private boolean isWordStart(char c) {
        return Character.isLetter(c) || c == '_';
    }

    private boolean isWordPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private void advance() {
        position++;
        column++;
    }

    private void addToken(TokenType type, String value, int tokenLine, int tokenColumn) {
        tokens.add(new Token(type, value, tokenLine, tokenColumn));
    }
}
