// Stand-in for the command library's dispatcher: it holds the command tree and runs console input.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", false);

    public CommandNode<S> register(CommandNode<S> command) {
        root.then(command);
        return command;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Walks the input word by word from the root: a literal child matches its word, a greedy
     * argument takes the rest, and a redirect is followed when more input comes. The node reached
     * at the end runs its command.
     */
    public int execute(String input, S source) {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input.strip();

        while (!rest.isEmpty()) {
            if (node.getRedirect() != null) {
                node = node.getRedirect();
            }

            int space = rest.indexOf(' ');
            CommandNode<S> next = child(node, space < 0 ? rest : rest.substring(0, space));

            if (next != null) {
                rest = space < 0 ? "" : rest.substring(space + 1).strip();
            } else if ((next = child(node, null)) != null) {
                arguments.put(next.getName(), rest);
                rest = "";
            } else {
                throw new IllegalArgumentException("Unknown command at: " + rest);
            }

            node = next;
        }

        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input.strip());
        }

        return node.getCommand().applyAsInt(new CommandContext<>(source, arguments));
    }

    /** The literal child named word, or with a null word the argument child. */
    private CommandNode<S> child(CommandNode<S> node, String word) {
        for (CommandNode<S> child : node.getChildren()) {
            if (word == null ? child.isArgument() : !child.isArgument() && child.getName().equals(word)) {
                return child;
            }
        }

        return null;
    }
}
