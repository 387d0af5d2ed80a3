// Stand-in for the command library's node and builder types (the library is served by no registry
// here): a literal word or a greedy string argument, with children, a command and a redirect.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import com.mojang.brigadier.context.CommandContext;

public class CommandNode<S> {

    private final String name;
    private final boolean argument;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private ToIntFunction<CommandContext<S>> command;
    private CommandNode<S> redirect;

    public CommandNode(String name, boolean argument) {
        this.name = name;
        this.argument = argument;
    }

    public CommandNode<S> then(CommandNode<S> child) {
        children.add(child);
        return this;
    }

    public CommandNode<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public CommandNode<S> redirect(CommandNode<S> target) {
        this.redirect = target;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean isArgument() {
        return argument;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public ToIntFunction<CommandContext<S>> getCommand() {
        return command;
    }

    public CommandNode<S> getRedirect() {
        return redirect;
    }
}
