/*
 * Mutable holder pairing a MinecraftServer with a class_3222 value named player, either of which
 * may be null; hasServer and hasPlayer let callers test for that before use.
 */
package modrinth.demodev.fabricsk.api;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ScriptContext {

    private MinecraftServer server;
    private class_3222 player;

    public ScriptContext() {
    }

    public ScriptContext(MinecraftServer server) {
        this.server = server;
    }

    public ScriptContext(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 getPlayer() {
        return this.player;
    }

    public void setPlayer(class_3222 player) {
        this.player = player;
    }

    public boolean hasServer() {
        return this.server != null;
    }

    public boolean hasPlayer() {
        return this.player != null;
    }

    /**
     * Shallow copy: the new context refers to the same server and player objects, but calling a
     * setter on one context later does not change the other.
     */
    public ScriptContext copy() {
        return new ScriptContext(this.server, this.player);
    }
}
