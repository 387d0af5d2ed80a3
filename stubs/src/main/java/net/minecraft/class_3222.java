// Stand-in for the game's server-side player: a name, and messages printed as delivered to it.
package net.minecraft;

public class class_3222 {

    private final String name;

    public class_3222(String name) {
        this.name = name;
    }

    /** Delivers a message to this player. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[to " + name + "] " + message);
    }
}
