// Stand-in for the API library's connection events; the stand-in server fires JOIN per "join NAME".
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {

    public static final Event<Join> JOIN = new Event<>();

    private ServerPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Join {

        void joined(class_3244 handler, Object sender, MinecraftServer server);
    }
}
