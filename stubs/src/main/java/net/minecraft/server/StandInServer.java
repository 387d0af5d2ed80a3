// Stand-in for the game server's start (the game server is not rebuilt): it does for this mod, in
// the host's order, what the mod loader and the server do, then reads console lines from standard
// input: "join NAME", "tick", or a command (a leading "/" is optional).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public final class StandInServer {

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        String modJson;

        try (InputStream in = StandInServer.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        Matcher entrypoint = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);

        if (!entrypoint.find()) {
            throw new IllegalStateException("fabric.mod.json names no main entrypoint.");
        }

        ModInitializer mod = (ModInitializer) Class.forName(entrypoint.group(1))
                .getDeclaredConstructor()
                .newInstance();
        mod.onInitialize();

        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Listeners get null for the registry access and environment here, unlike the API library,
        // which passes real objects.
        CommandRegistrationCallback.EVENT.listeners()
                .forEach(listener -> listener.register(dispatcher, null, null));

        MinecraftServer server = new MinecraftServer();
        fire(ServerLifecycleEvents.SERVER_STARTED, server);

        class_2168 console = new class_2168();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;

        while ((line = input.readLine()) != null) {
            line = line.strip();

            if (line.isEmpty()) {
                continue;
            }

            if (line.startsWith("join ")) {
                class_3222 player = new class_3222(line.substring(5).strip());
                server.method_3760().add(player);
                // JOIN listeners get a null packet sender here, unlike the API library, which
                // passes one.
                ServerPlayConnectionEvents.JOIN.listeners()
                        .forEach(listener -> listener.joined(new class_3244(player), null, server));
            } else if (line.equals("tick")) {
                fire(ServerTickEvents.END_SERVER_TICK, server);
            } else {
                try {
                    dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
                } catch (RuntimeException exception) {
                    System.out.println("[error] " + exception.getMessage());
                }
            }
        }

        fire(ServerLifecycleEvents.SERVER_STOPPING, server);
    }

    private static void fire(Event<Consumer<MinecraftServer>> event, MinecraftServer server) {
        event.listeners().forEach(listener -> listener.accept(server));
    }
}
