/*
 * AST node naming the trigger of a block, with the block's statements held as children in ASTNode;
 * EventManager runs it when its name matches a fired event's name, ignoring case.
 */
package modrinth.demodev.fabricsk.ast;

/**
 * AST node representing a Skript-style event block.
 *
 * Example:
 *
 *       on join:
 *          send "Hello" to player
 */
public class EventNode extends ASTNode {

    private final String event;

    public EventNode(String event) {
        super(NodeType.EVENT);

        if (event == null || event.isBlank()) {
            throw new IllegalArgumentException(
                    "Event name cannot be null or blank."
            );
        }

        this.event = event;
    }

    public String getEvent() {
        return this.event;
    }

    @Override
    public String toString() {
        return "EventNode{" +
                "event='" + event + '\'' +
                ", children=" + getChildren() +
                '}';
    }
}
