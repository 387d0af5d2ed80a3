/*
 * Drives ExecutionEngine directly: one test loads a script from text and captures what broadcast
 * prints, the other builds an AST by hand and registers a custom effect in the engine's syntax
 * registry.
 */
package modrinth.demodev.fabricsk.execution;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import modrinth.demodev.fabricsk.api.ScriptContext;
import modrinth.demodev.fabricsk.ast.EffectNode;
import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.script.LoadedScript;
import modrinth.demodev.fabricsk.script.ScriptLoader;
import modrinth.demodev.fabricsk.variable.VariableManager;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ExecutionEngineTest {

    @Test
    void variablesAreReadByBroadcast() {
        // The unset {unknown} is printed as its own text rather than as null.
        LoadedScript script = new ScriptLoader().load("vars",
                "set {score} to 10\nbroadcast {score}\nbroadcast {unknown}\n");
        // The fresh server has no players, so each broadcast prints just one console line.
        ExecutionContext context = new ExecutionContext(new ScriptContext(new MinecraftServer()), new VariableManager());

        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();

        try {
            System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
            new ExecutionEngine().execute(script, context);
        } finally {
            System.setOut(out);
        }

        assertEquals(List.of("[broadcast] 10", "[broadcast] {unknown}"),
                List.of(captured.toString(StandardCharsets.UTF_8).split("\\R")));
    }

    @Test
    void unknownEffectIsSkippedAndCustomEffectRuns() {
        ExecutionEngine engine = new ExecutionEngine();
        List<Object> shouted = new ArrayList<>();
        // Registered as shout but called by an EffectNode named Shout, so effect names are matched
        // regardless of case.
        engine.getSyntaxRegistry().register("shout",
                (node, context) -> shouted.add(engine.resolveValue(node.getValue(), context)));

        ScriptNode ast = new ScriptNode("custom");
        ast.addChild(new EffectNode("whisper", "lost"));
        ast.addChild(new EffectNode("Shout", "hello"));

        // whisper has no registration, yet execution goes on to the next effect without throwing.
        engine.execute(new LoadedScript("custom", "", ast), new ExecutionContext());

        assertEquals(List.of("hello"), shouted);
    }
}
