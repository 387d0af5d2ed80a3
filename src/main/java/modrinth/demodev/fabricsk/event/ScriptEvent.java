/*
 * Base for events passed to EventManager.fire: the name is matched against EventNode names, and
 * each subclass supplies an execution context for a given server.
 */
package modrinth.demodev.fabricsk.event;

import modrinth.demodev.fabricsk.execution.ExecutionContext;

import net.minecraft.server.MinecraftServer;

/**
 * Intermediate event object that connects a native Minecraft/Fabric event
 * to Fabric.SK script execution.
 */
public abstract class ScriptEvent {

    private final String name;

    protected ScriptEvent(String name) {
        // Null and blank names are rejected, so every event has text to compare against EventNode
        // names.
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException(
                    "Event name cannot be null or blank."
            );
        }

        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public abstract ExecutionContext createContext(MinecraftServer server);
}
