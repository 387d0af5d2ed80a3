/*
 * Immutable AST node for a variable assignment, holding the variable name and its value text as
 * unparsed strings.
 */
package modrinth.demodev.fabricsk.ast;

/**
 * AST node representing a variable declaration or assignment.
 *
 * Example:
 *
 *      set {coins::%player's uuid%} to 0
 */
public class VariableNode extends ASTNode {

    private final String name;
    private final String value;

    public VariableNode(String name, String value) {
        super(NodeType.VARIABLE);

        // The name must be non-blank, while the value is stored as given, so a null value is
        // allowed and toString shows it as 'null'.
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException(
                    "Variable name cannot be null or blank."
            );
        }

        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "VariableNode{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
