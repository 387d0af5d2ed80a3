/*
 * Defines the /fabricskript command tree and its /fsk alias through Brigadier, adding them
 * whenever Fabric fires the command registration callback. The bare command and the version
 * subcommand print the version and codename. The parse subcommand runs its argument through Lexer
 * and then Parser and reports the token count and the AST text. Handlers return 1 on success and 0
 * on failure.
 */
package modrinth.demodev.fabricsk.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import modrinth.demodev.fabricsk.FabricSK;
import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.exception.ParserException;
import modrinth.demodev.fabricsk.lexer.Lexer;
import modrinth.demodev.fabricsk.parser.Parser;
import modrinth.demodev.fabricsk.token.Token;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class FabricSkriptCommand {

    private FabricSkriptCommand() {
    }

    public static void register() {
        // The tree is added inside the callback, so it is built whenever the callback fires, not
        // during onInitialize itself.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            register(dispatcher);
        });

        FabricSK.LOGGER.info("Registered Fabric.SK commands.");
    }

    /**
     * Registers Fabric.SK commands.
     */
    private static void register(CommandDispatcher<class_2168> dispatcher) {
        var root = class_2170.method_9247("fabricskript")
                .executes(FabricSkriptCommand::info)

                .then(class_2170.method_9247("version")
                        .executes(FabricSkriptCommand::version)
                )

                .then(class_2170.method_9247("parse")
                        .then(class_2170.method_9244(
                                        "script",
                                        StringArgumentType.greedyString()
                                )
                                .executes(FabricSkriptCommand::parse)
                        )
                );

        // register returns the built node, which the alias below needs as its redirect target.
        var fabricskript = dispatcher.register(root);

        // Alias /fsk redirects to /fabricskript; a redirect is only followed when more input comes,
        // so the bare /fsk runs info itself.
        dispatcher.register(
                class_2170.method_9247("fsk")
                        .executes(FabricSkriptCommand::info)
                        .redirect(fabricskript)
        );
    }

    /**
     * /fabricskript
     */
    private static int info(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        source.method_9226(
                () -> class_2561.method_43470("Fabric.SK "
                        + FabricSK.getVersion()
                        + " ("
                        + FabricSK.getCodename()
                        + ")"
                ),
                false
        );

        // Brigadier uses the returned int as the command result; 1 marks success.
        return 1;
    }

    /**
     * /fabricskript version
     */
    private static int version(CommandContext<class_2168> context) {
        // Reports the same values as info, joined with a dash instead of parentheses.
        class_2168 source = context.getSource();

        source.method_9226(
                () -> class_2561.method_43470("Fabric.SK "
                        + FabricSK.getVersion()
                        + " - "
                        + FabricSK.getCodename()
                ),
                false
        );

        return 1;
    }

    /**
     * /fabricskript parse <script>
     *
     * Parses a Fabric.SK script from the command line.
     */
    private static int parse(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        String script = StringArgumentType.getString(context, "script");

        try {
            Lexer lexer = new Lexer(script);
            // The token list is kept because its size is shown to the sender after parsing
            // succeeds.
            List<Token> tokens = lexer.tokenize();

            Parser parser = new Parser(tokens);
            ScriptNode ast = parser.parse();

            // The text suppliers capture tokens and ast, which is why both stay effectively final
            // locals.
            source.method_9226(
                    () -> class_2561.method_43470("§aSuccessfully parsed script."),
                    false
            );

            source.method_9226(
                    () -> class_2561.method_43470("§7Tokens: §f" + tokens.size()),
                    false
            );

            source.method_9226(
                    () -> class_2561.method_43470("§7AST: §f" + ast),
                    false
            );

            return 1;
        } catch (ParserException exception) {
            // Parser errors are reported with only their message and are not logged, while the
            // broader catch below also logs the stack trace; both paths return 0 as the failure
            // result.
            source.method_9213(class_2561.method_43470(
                    "Fabric.SK parser error: " + exception.getMessage()
            ));

            return 0;
        } catch (Exception exception) {
            FabricSK.LOGGER.error("Failed to parse Fabric.SK script.", exception);

            source.method_9213(class_2561.method_43470(
                    "Fabric.SK error: " + exception.getMessage()
            ));

            return 0;
        }
    }
}
