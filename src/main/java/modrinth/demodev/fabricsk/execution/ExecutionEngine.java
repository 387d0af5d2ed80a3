/*
 * Walks a parsed script tree depth-first and carries out each node against one ExecutionContext.
 * Script and event nodes run their children in order, variable nodes store a resolved value in the
 * context's variables, and effect nodes go to the handler registered under the lower-cased effect
 * name. Because the same context is passed down the whole walk, a variable set earlier is visible
 * to later effects.
 */
package modrinth.demodev.fabricsk.execution;

import modrinth.demodev.fabricsk.FabricSK;
import modrinth.demodev.fabricsk.ast.ASTNode;
import modrinth.demodev.fabricsk.ast.EffectNode;
import modrinth.demodev.fabricsk.ast.EventNode;
import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.ast.VariableNode;
import modrinth.demodev.fabricsk.script.LoadedScript;
import modrinth.demodev.fabricsk.syntax.SyntaxHandler;
import modrinth.demodev.fabricsk.syntax.SyntaxRegistry;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Executes parsed Fabric.SK ASTs.
 */
public class ExecutionEngine {
    private final SyntaxRegistry syntaxRegistry;

    public ExecutionEngine() {
        this(SyntaxRegistry.createDefault());
    }

    public ExecutionEngine(SyntaxRegistry syntaxRegistry) {
        if (syntaxRegistry == null) {
            throw new IllegalArgumentException("SyntaxRegistry cannot be null.");
        }

        this.syntaxRegistry = syntaxRegistry;
    }

    public void execute(LoadedScript script, ExecutionContext context) {
        if (script == null) {
            throw new IllegalArgumentException("Script cannot be null.");
        }

        execute(script.getAst(), context);
    }

    /**
     * Dispatch is by node type, and any other node type is treated as a plain container whose
     * children are run. A null node returns before the context is checked, so a null AST with a
     * null context does nothing.
     */
    public void execute(ASTNode node, ExecutionContext context) {
        if (node == null) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("ExecutionContext cannot be null.");
        }

        if (node instanceof ScriptNode scriptNode) {
            executeScript(scriptNode, context);
            return;
        }

        if (node instanceof EventNode eventNode) {
            executeEvent(eventNode, context);
            return;
        }

        if (node instanceof EffectNode effectNode) {
            executeEffect(effectNode, context);
            return;
        }

        if (node instanceof VariableNode variableNode) {
            executeVariable(variableNode, context);
            return;
        }

        for (ASTNode child : node.getChildren()) {
            execute(child, context);
        }
    }

    private void executeScript(ScriptNode script, ExecutionContext context) {
        for (ASTNode child : script.getChildren()) {
            execute(child, context);
        }
    }

    private void executeEvent(EventNode event, ExecutionContext context) {
        for (ASTNode child : event.getChildren()) {
            execute(child, context);
        }
    }

    private void executeEffect(EffectNode effect, ExecutionContext context) {
        // The registry is queried with the lower-cased name, so an effect written "Broadcast" is
        // looked up as "broadcast".
        String effectName = effect.getEffect().toLowerCase();
        SyntaxHandler handler = syntaxRegistry.get(effectName);

        // An unknown effect is logged with its original spelling and skipped, and the rest of the
        // script keeps running.
        if (handler == null) {
            FabricSK.LOGGER.warn("Unknown Fabric.SK effect: {}", effect.getEffect());
            return;
        }

        handler.execute(effect, context);
    }

    private void executeVariable(VariableNode variable, ExecutionContext context) {
        context.getVariables().set(
                variable.getName(),
                resolveValue(variable.getValue(), context)
        );
    }

    /**
     * Text wrapped in braces is a variable reference: "{score}" looks up "score" in the context's
     * variables, while anything else, such as "5" or "hello", is returned unchanged as a string.
     * Only the outer pair is stripped, so "{a}{b}" looks up "a}{b".
     */
    public Object resolveValue(String value, ExecutionContext context) {
        if (value == null) {
            return null;
        }

        if (value.startsWith("{") && value.endsWith("}")) {
            String variableName = value.substring(1, value.length() - 1);
            return context.getVariables().get(variableName);
        }

        return value;
    }

    public static void sendToPlayer(class_3222 player, Object value) {
        if (player == null) {
            return;
        }

        // String.valueOf turns any value into text, so a null value is sent as the text "null".
        player.method_7353(class_2561.method_43470(String.valueOf(value)), false);
    }

    public SyntaxRegistry getSyntaxRegistry() {
        return syntaxRegistry;
    }
}
