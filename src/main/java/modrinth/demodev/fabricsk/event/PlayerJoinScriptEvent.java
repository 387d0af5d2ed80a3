/*
 * Join event named 'join' that carries the player taken from the connection handler; each
 * createContext call builds a context holding the server, that player and a new VariableManager.
 */
package modrinth.demodev.fabricsk.event;

import modrinth.demodev.fabricsk.api.ScriptContext;
import modrinth.demodev.fabricsk.execution.ExecutionContext;
import modrinth.demodev.fabricsk.variable.VariableManager;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerJoinScriptEvent extends ScriptEvent {

    private final class_3222 player;

    public PlayerJoinScriptEvent(class_3222 player) {
        super("join");
        this.player = player;
    }

    public class_3222 getPlayer() {
        return this.player;
    }

    @Override
    public ExecutionContext createContext(MinecraftServer server) {
        ScriptContext scriptContext = new ScriptContext(server, this.player);

        return new ExecutionContext(
                scriptContext,
                new VariableManager()
        );
    }
}
