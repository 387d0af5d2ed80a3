// Stand-in for the game server (not rebuilt): it only holds the player list.
package net.minecraft.server;

import net.minecraft.class_3324;

public class MinecraftServer {

    private final class_3324 playerList = new class_3324();

    /** The player list. */
    public class_3324 method_3760() {
        return playerList;
    }
}
