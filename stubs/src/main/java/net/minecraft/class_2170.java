// Stand-in for the game's command manager: the node builders that commands are made of.
package net.minecraft;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class class_2170 {

    /** A literal node builder. */
    public static CommandNode<class_2168> method_9247(String name) {
        return new CommandNode<>(name, false);
    }

    /** An argument node builder. */
    public static CommandNode<class_2168> method_9244(String name, StringArgumentType type) {
        return new CommandNode<>(name, true);
    }
}
