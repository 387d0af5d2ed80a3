/*
 * Immutable AST leaf holding an effect name and its raw value text, both kept as unparsed strings.
 */
package modrinth.demodev.fabricsk.ast;

/**
 * AST node representing a Skript-style effect line.
 *
 *       send "Hello" to player
 */
public class EffectNode extends ASTNode {

    private final String effect;
    private final String value;

    public EffectNode(String effect, String value) {
        super(NodeType.EFFECT);

        // Only the effect name is checked; value may be null or empty, and toString then prints
        // 'null' or an empty pair of quotes.
        if (effect == null || effect.isBlank()) {
            throw new IllegalArgumentException(
                    "Effect name cannot be null or blank."
            );
        }

        this.effect = effect;
        this.value = value;
    }

    public String getEffect() {
        return this.effect;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "EffectNode{" +
                "effect='" + effect + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
