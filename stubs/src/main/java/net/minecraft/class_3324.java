// Stand-in for the game's player list: the joined players, and broadcasts to all of them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {

    private final List<class_3222> players = new ArrayList<>();

    public void add(class_3222 player) {
        players.add(player);
    }

    /** Sends the message to every joined player and prints it on the console. */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[broadcast] " + message);

        for (class_3222 player : players) {
            player.method_7353(message, overlay);
        }
    }
}
