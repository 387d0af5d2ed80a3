/*
 * Event named 'tick', fired at the end of each server tick; each createContext call returns a
 * context with the server, no player and a new VariableManager.
 */
package modrinth.demodev.fabricsk.event;

import modrinth.demodev.fabricsk.api.ScriptContext;
import modrinth.demodev.fabricsk.execution.ExecutionContext;
import modrinth.demodev.fabricsk.variable.VariableManager;

import net.minecraft.server.MinecraftServer;

public class ServerTickScriptEvent extends ScriptEvent {

    public ServerTickScriptEvent() {
        super("tick");
    }

    @Override
    public ExecutionContext createContext(MinecraftServer server) {
        return new ExecutionContext(
                new ScriptContext(server),
                new VariableManager()
        );
    }
}
