/*
 * Root of a parsed script whose children are the top-level nodes that EventManager scans for
 * EventNode entries; unlike the other nodes, name is not checked and may be null.
 */
package modrinth.demodev.fabricsk.ast;

/**
 * AST node representing a complete Fabric.SK script.
 */
public class ScriptNode extends ASTNode {

    private final String name;

    public ScriptNode(String name) {
        super(NodeType.SCRIPT);
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ScriptNode{" +
                "name='" + name + '\'' +
                ", children=" + getChildren() +
                '}';
    }
}
