/*
 * Checks the Lexer and the Parser on short sources. lex renders each token as TYPE:value so a
 * whole token list compares as one list. parse chains the two the way the loader does.
 */
package modrinth.demodev.fabricsk.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import modrinth.demodev.fabricsk.ast.EventNode;
import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.exception.LexerException;
import modrinth.demodev.fabricsk.exception.ParserException;
import modrinth.demodev.fabricsk.lexer.Lexer;

import org.junit.jupiter.api.Test;

class LexerParserTest {

    private static List<String> lex(String source) {
        return new Lexer(source).tokenize().stream()
                .map(token -> token.getType() + ":" + token.getValue())
                .toList();
    }

    private static ScriptNode parse(String source) {
        return new Parser(new Lexer(source).tokenize()).parse();
    }

    @Test
    void lexerRules() {
        // The tab and the run of spaces vanish, Hello and world merge with one space, the variable
        // keeps its braces and inner quote, 1.5 stays one number and # becomes UNKNOWN.
        assertEquals(List.of("ON:On", "IDENTIFIER:server start", "COLON::", "NEWLINE:\n",
                        "BROADCAST:BROADCAST", "IDENTIFIER:Hello world", "NEWLINE:\n",
                        "SET:set", "VARIABLE:{coins::%player's uuid%}", "TO:to", "NUMBER:1.5",
                        "SEND:send", "STRING:a b", "BOOLEAN:true", "COMMA:,", "EQUALS:=", "DOT:.",
                        "UNKNOWN:#", "EOF:"),
                lex("On server start:\n\tBROADCAST Hello   world\nset {coins::%player's uuid%} to 1.5"
                        + " send \"a b\" true,=.#"));
    }

    @Test
    void unterminatedStringReportsWhereItBegan() {
        LexerException exception = assertThrows(LexerException.class,
                () -> new Lexer("on join:\n  send \"hi\nbroadcast \"x\"").tokenize());

        assertEquals(2, exception.getLine());
        assertEquals(8, exception.getColumn());
    }

    @Test
    void eventTakesItsEffectLinesWithOptionalTarget() {
        ScriptNode script = parse("on join:\n    send \"Welcome\" to player\n    broadcast \"joined\"\n"
                + "on tick:\n    broadcast \"tick\"\n");

        assertEquals(2, script.getChildren().size());
        EventNode join = (EventNode) script.getChildren().get(0);
        assertEquals("join", join.getEvent());
        // The optional to player leaves no trace in the EffectNode's text.
        assertEquals("[EffectNode{effect='send', value='Welcome'}, "
                + "EffectNode{effect='broadcast', value='joined'}]", join.getChildren().toString());
    }

    @Test
    void firstBadStatementIsThrownWithItsPosition() {
        ParserException exception = assertThrows(ParserException.class,
                () -> parse("set {a} to 1\noops # here\non join\nbroadcast {a}"));

        // Only the first bad statement, oops at 2:1, is reported; the later on join without a
        // colon never is.
        assertEquals("at 2:1 - Unexpected token: oops", exception.getMessage());
    }
}
