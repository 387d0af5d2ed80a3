// Stand-in for the API library's server tick events; the stand-in server fires one per "tick".
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {

    public static final Event<Consumer<MinecraftServer>> END_SERVER_TICK = new Event<>();

    private ServerTickEvents() {
    }
}
