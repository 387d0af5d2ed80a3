/*
 * Kinds of AST node; each node class here passes its own kind to the ASTNode constructor.
 */
package modrinth.demodev.fabricsk.ast;

public enum NodeType {
    SCRIPT,
    EVENT,
    EFFECT,
    VARIABLE,
    EXPRESSION,
    LITERAL,
    CONDITION,
    SECTION
}
