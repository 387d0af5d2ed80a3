/*
 * Bridges server events to scripts: register hooks player join, server start, server stop and the
 * end of each server tick, and each hook builds a ScriptEvent and calls fire. fire asks the event
 * for a fresh ExecutionContext, then walks every loaded script's top-level nodes. Each EventNode
 * whose name equals the event's name, ignoring case, goes to the shared ExecutionEngine. The
 * script manager must already exist when events fire, which the startup order in FabricSK
 * provides.
 */
package modrinth.demodev.fabricsk.event;

import java.util.List;

import modrinth.demodev.fabricsk.FabricSK;
import modrinth.demodev.fabricsk.api.ScriptContext;
import modrinth.demodev.fabricsk.ast.ASTNode;
import modrinth.demodev.fabricsk.ast.EventNode;
import modrinth.demodev.fabricsk.execution.ExecutionContext;
import modrinth.demodev.fabricsk.execution.ExecutionEngine;
import modrinth.demodev.fabricsk.script.LoadedScript;
import modrinth.demodev.fabricsk.variable.VariableManager;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Fires native Minecraft/Fabric events into Fabric.SK scripts.
 */
public class EventManager {

    private final ExecutionEngine executionEngine;

    public EventManager(ExecutionEngine executionEngine) {
        if (executionEngine == null) {
            throw new IllegalArgumentException(
                    "ExecutionEngine cannot be null."
            );
        }

        this.executionEngine = executionEngine;
    }

    public void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            PlayerJoinScriptEvent event = new PlayerJoinScriptEvent(
                    handler.method_32311()
            );

            fire(event, server);
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            fireServerEvent("server start", server);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            fireServerEvent("server stop", server);
        });

        // Runs at the end of every server tick, so each tick copies the script list and scans
        // every script even when none has a tick block.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            fire(new ServerTickScriptEvent(), server);
        });

        FabricSK.LOGGER.info("Registered Fabric.SK event listeners.");
    }

    public void fire(ScriptEvent event, MinecraftServer server) {
        if (event == null || server == null) {
            return;
        }

        // One context is built per fire and shared by every matching block in every script, so
        // they all see the same VariableManager for this event.
        ExecutionContext context = event.createContext(server);

        // A copied snapshot, so registry changes made while the blocks run do not disturb this
        // loop.
        List<LoadedScript> scripts = getScripts();

        for (LoadedScript script : scripts) {
            executeEventFromScript(
                    script,
                    event.getName(),
                    context
            );
        }
    }

    private void fireServerEvent(String eventName, MinecraftServer server) {
        // Anonymous event for server start and stop whose context has the server but no player.
        ScriptEvent event = new ScriptEvent(eventName) {
            @Override
            public ExecutionContext createContext(MinecraftServer server) {
                return new ExecutionContext(
                        new ScriptContext(server),
                        new VariableManager()
                );
            }
        };

        fire(event, server);
    }

    private void executeEventFromScript(LoadedScript script,
                                        String eventName,
                                        ExecutionContext context) {
        for (ASTNode node : script.getAst().getChildren()) {
            if (!(node instanceof EventNode eventNode)) {
                continue;
            }

            // Example: a block written as on Join matches the join event because the comparison
            // ignores case; several matching blocks in one script all run, in child order.
            if (eventNode.getEvent().equalsIgnoreCase(eventName)) {
                executionEngine.execute(eventNode, context);
            }
        }
    }

    private List<LoadedScript> getScripts() {
        return List.copyOf(
                FabricSK.getScriptManager()
                        .getRegistry()
                        .getAll()
        );
    }
}
