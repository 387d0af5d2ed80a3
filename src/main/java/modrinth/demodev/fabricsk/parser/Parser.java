/*
 * Recursive-descent parser that turns a flat token list into a script node holding top-level
 * events, variable assignments and effects. The helper methods advance a single cursor into the
 * list. They treat running past the end the same as reaching an EOF token, so lookahead never
 * indexes out of range. An event's body is the run of send and broadcast statements after its
 * colon, and every error records the offending token's line and column.
 */
package modrinth.demodev.fabricsk.parser;

import java.util.List;

import modrinth.demodev.fabricsk.ast.ASTNode;
import modrinth.demodev.fabricsk.ast.EffectNode;
import modrinth.demodev.fabricsk.ast.EventNode;
import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.ast.VariableNode;
import modrinth.demodev.fabricsk.exception.ParserException;
import modrinth.demodev.fabricsk.token.Token;
import modrinth.demodev.fabricsk.token.TokenType;

/**
 * Converts a token list into a Fabric.SK AST.
 */
public class Parser {
    private final List<Token> tokens;
    private int current;

    public Parser(List<Token> tokens) {
        // A null list is treated as empty, and peek answers an empty list with a synthetic EOF at
        // 1:1.
        this.tokens = tokens == null ? List.of() : tokens;
        this.current = 0;
    }

    /**
     * After a statement fails to parse, parsing resumes after synchronize, and at the end the first
     * error is thrown.
     */
    public ScriptNode parse() {
        ScriptNode script = new ScriptNode("script");
        ParserException firstError = null;

        while (!isAtEnd()) {
            // Blank lines between statements are consumed here, because the statement parsers
            // leave any trailing newline in place.
            skipNewlines();

            if (isAtEnd()) {
                break;
            }

            try {
                ASTNode node = parseStatement();

                if (node != null) {
                    script.addChild(node);
                }
            } catch (ParserException exception) {
                if (firstError == null) {
                    firstError = exception;
                }

                synchronize();
            }
        }

        if (firstError != null) {
            throw firstError;
        }

        return script;
    }

    private ASTNode parseStatement() {
        if (match(TokenType.ON)) {
            return parseEvent();
        }

        if (match(TokenType.SET)) {
            return parseVariable();
        }

        if (check(TokenType.SEND) || check(TokenType.BROADCAST)) {
            return parseEffect();
        }

        throw error(peek(), "Unexpected token: " + peek().getValue());
    }

    private EventNode parseEvent() {
        Token eventToken = consume(TokenType.IDENTIFIER, "Expected an event name after 'on'.");
        consume(TokenType.COLON, "Expected ':' after event name.");

        EventNode eventNode = new EventNode(eventToken.getValue());
        skipNewlines();

        // The body ends at the next on or set, or at any token other than send or broadcast; the
        // break leaves that token for parse, which then reports it. For example, a set line after
        // "on join:" becomes a top-level sibling of the event, not part of it.
        while (!isAtEnd() && !check(TokenType.ON) && !check(TokenType.SET)) {
            if (check(TokenType.SEND) || check(TokenType.BROADCAST)) {
                eventNode.addChild(parseEffect());
                skipNewlines();
                continue;
            }

            break;
        }

        return eventNode;
    }

    private VariableNode parseVariable() {
        Token variable = consume(TokenType.VARIABLE, "Expected a variable after 'set'.");
        consume(TokenType.TO, "Expected 'to' after variable.");
        Token value = consumeValue("Expected a value after 'to'.");

        return new VariableNode(variable.getValue(), value.getValue());
    }

    private EffectNode parseEffect() {
        Token effectToken = advance();
        Token value = consumeValue(
                "Expected a value after effect '" + effectToken.getValue() + "'."
        );

        // An optional target, as in send "Hello" to player: send always goes to the context's
        // player, so the target is consumed and not kept.
        if (match(TokenType.TO)) {
            consumeValue("Expected a target after 'to'.");
        }

        return new EffectNode(effectToken.getValue(), value.getValue());
    }

    private Token consumeValue(String message) {
        // A bare identifier is accepted as a value, so words such as player are allowed alongside
        // literals and variables.
        if (check(TokenType.STRING)
                || check(TokenType.NUMBER)
                || check(TokenType.BOOLEAN)
                || check(TokenType.VARIABLE)
                || check(TokenType.IDENTIFIER)) {
            return advance();
        }

        throw error(peek(), message);
    }

    private Token consume(TokenType type, String message) {
        if (check(type)) {
            return advance();
        }

        throw error(peek(), message);
    }

    private boolean check(TokenType type) {
        // Past the end only an EOF check succeeds, whether or not the list ends with an EOF token.
        if (isAtEnd()) {
            return type == TokenType.EOF;
        }

        return peek().getType() == type;
    }

    private boolean match(TokenType type) {
        if (!check(type)) {
            return false;
        }

        advance();
        return true;
    }

    private Token advance() {
        if (!isAtEnd()) {
            current++;
        }

        return previous();
    }

    private Token peek() {
        if (tokens.isEmpty()) {
            return new Token(TokenType.EOF, "", 1, 1);
        }

        if (current >= tokens.size()) {
            // Past the end the last token is returned, so an error at end of input reports that
            // token's position.
            return tokens.get(tokens.size() - 1);
        }

        return tokens.get(current);
    }

    private Token previous() {
        if (current <= 0) {
            return peek();
        }

        return tokens.get(current - 1);
    }

    private void skipNewlines() {
        while (match(TokenType.NEWLINE)) {
            // Empty on purpose.
        }
    }

    private boolean isAtEnd() {
        return current >= tokens.size() || tokens.get(current).getType() == TokenType.EOF;
    }

    private void synchronize() {
        // Skipping stops after the next newline, or just before a statement keyword, which is left
        // for parse. Any other token is consumed, so a token that parseStatement rejects is always
        // passed and the parse loop keeps moving.
        while (!isAtEnd()) {
            if (check(TokenType.NEWLINE)) {
                advance();
                return;
            }

            if (check(TokenType.ON)
                    || check(TokenType.SET)
                    || check(TokenType.SEND)
                    || check(TokenType.BROADCAST)) {
                return;
            }

            advance();
        }
    }

    private ParserException error(Token token, String message) {
        return new ParserException(message, token.getLine(), token.getColumn());
    }
}
