/*
 * Maps effect names to SyntaxHandler callbacks, matching names after trimming and lowercasing, and
 * createDefault supplies "send" and "broadcast". Both default handlers first resolve the node's
 * value, turning "{name}" into that variable when it is set. They then convert the result to text
 * with String.valueOf. When the player or server they need is missing from the script context,
 * they log at debug level and return without acting. Registering a name again replaces its
 * handler.
 */
package modrinth.demodev.fabricsk.syntax;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import modrinth.demodev.fabricsk.FabricSK;
import modrinth.demodev.fabricsk.ast.EffectNode;
import modrinth.demodev.fabricsk.execution.ExecutionContext;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class SyntaxRegistry {

    private final Map<String, SyntaxHandler> handlers;

    public SyntaxRegistry() {
        this.handlers = new LinkedHashMap<>();
    }

    public void register(String name, SyntaxHandler handler) {
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("Syntax name cannot be null or blank.");
        }

        if (handler == null) {
            throw new IllegalArgumentException("Syntax handler cannot be null.");
        }

        // Keys are stored normalized, so getNames returns trimmed lowercase names rather than the
        // spelling that was passed in.
        handlers.put(normalize(name), handler);
    }

    public SyntaxHandler unregister(String name) {
        if (name == null) {
            return null;
        }

        return handlers.remove(normalize(name));
    }

    public SyntaxHandler get(String name) {
        if (name == null) {
            return null;
        }

        return handlers.get(normalize(name));
    }

    public boolean contains(String name) {
        return name != null && handlers.containsKey(normalize(name));
    }

    /**
     * A read-only live view of the keys, so names registered later also appear in it.
     */
    public Set<String> getNames() {
        return Collections.unmodifiableSet(handlers.keySet());
    }

    public int size() {
        return handlers.size();
    }

    /**
     * Each call builds a fresh registry, so changes to one never affect another.
     */
    public static SyntaxRegistry createDefault() {
        SyntaxRegistry registry = new SyntaxRegistry();
        registerDefaultSyntax(registry);
        return registry;
    }

    private static void registerDefaultSyntax(SyntaxRegistry registry) {
        registry.register("send", SyntaxRegistry::executeSend);
        registry.register("broadcast", SyntaxRegistry::executeBroadcast);
    }

    private static void executeSend(EffectNode node, ExecutionContext context) {
        Object value = resolveValue(node.getValue(), context);
        // The script context may hold no player, in which case the effect is skipped.
        class_3222 player = context.getScriptContext().getPlayer();

        if (player == null) {
            FabricSK.LOGGER.debug("Fabric.SK 'send' effect has no player context.");
            return;
        }

        // A null value becomes the text "null" through String.valueOf before it is passed to
        // class_2561.method_43470 and then to player.method_7353 with false.
        player.method_7353(
                class_2561.method_43470(String.valueOf(value)),
                false
        );
    }

    private static void executeBroadcast(EffectNode node, ExecutionContext context) {
        Object value = resolveValue(node.getValue(), context);

        // Checks hasServer instead of testing getServer for null.
        if (!context.getScriptContext().hasServer()) {
            FabricSK.LOGGER.debug("Fabric.SK 'broadcast' effect has no server context.");
            return;
        }

        // The text is built the same way as in executeSend and passed to method_43514 on the
        // result of the server's method_3760, with false.
        context.getScriptContext().getServer()
                .method_3760()
                .method_43514(
                        class_2561.method_43470(String.valueOf(value)),
                        false
                );
    }

    /**
     * For example, "{score}" with score set to 5 returns 5; if score is unset, the literal
     * "{score}" is returned; and "hello" passes through unchanged.
     */
    private static Object resolveValue(String value, ExecutionContext context) {
        if (value == null) {
            return null;
        }

        if (value.startsWith("{") && value.endsWith("}")) {
            String variableName = value.substring(1, value.length() - 1);
            Object variable = context.getVariables().get(variableName);

            // An unset variable falls back to the raw text, braces included, so output shows the
            // reference instead of "null".
            return variable == null ? value : variable;
        }

        return value;
    }

    private String normalize(String name) {
        return name.trim().toLowerCase();
    }
}
