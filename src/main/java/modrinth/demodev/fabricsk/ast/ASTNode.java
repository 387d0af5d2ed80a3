package modrinth.demodev.fabricsk.ast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every Fabric.SK AST node. Children are kept in the order they are added.
 */
public abstract class ASTNode {

    private final NodeType type;
    private final List<ASTNode> children;

    protected ASTNode(NodeType type) {
        this.type = type;
        this.children = new ArrayList<>();
    }

    public NodeType getType() {
        return this.type;
    }

    public List<ASTNode> getChildren() {
        return Collections.unmodifiableList(this.children);
    }

    public void addChild(ASTNode child) {
        this.children.add(child);
    }
}
