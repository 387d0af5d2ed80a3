/*
 * Turns a script into a LoadedScript in two stages. The Path overload checks the file, reads it as
 * UTF-8 and takes a name from the filename. It then passes the text to the String overload, which
 * runs the Lexer over the source, feeds its token list to the Parser and wraps the resulting tree.
 * The loader keeps no state, so one instance can serve any number of loads.
 */
package modrinth.demodev.fabricsk.script;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import modrinth.demodev.fabricsk.ast.ScriptNode;
import modrinth.demodev.fabricsk.exception.ScriptException;
import modrinth.demodev.fabricsk.lexer.Lexer;
import modrinth.demodev.fabricsk.parser.Parser;
import modrinth.demodev.fabricsk.token.Token;

public class ScriptLoader {

    /**
     * A null path throws IllegalArgumentException, while a missing file, a directory or a read
     * failure throws ScriptException.
     */
    public LoadedScript load(Path path) {
        if (path == null) {
            throw new IllegalArgumentException("Script path cannot be null.");
        }

        if (!Files.exists(path)) {
            throw new ScriptException("Script file does not exist: " + path);
        }

        if (!Files.isRegularFile(path)) {
            throw new ScriptException("Script path is not a file: " + path);
        }

        String source;

        try {
            source = Files.readString(path, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new ScriptException("Failed to read script '" + path + "': " + exception.getMessage());
        }

        return load(getScriptName(path), source);
    }

    /**
     * Errors from the Lexer or Parser are not caught here and reach the caller unchanged.
     */
    public LoadedScript load(String name, String source) {
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("Script name cannot be null or blank.");
        }

        if (source == null) {
            throw new IllegalArgumentException("Script source cannot be null.");
        }

        Lexer lexer = new Lexer(source);
        List<Token> tokens = lexer.tokenize();

        Parser parser = new Parser(tokens);
        ScriptNode ast = parser.parse();

        return new LoadedScript(name, source, ast);
    }

    /**
     * Strips only a lowercase ".sk" suffix, so "spawn.sk" gives "spawn" but "Spawn.SK" keeps its
     * full filename as the name.
     */
    private String getScriptName(Path path) {
        String filename = path.getFileName().toString();

        if (filename.endsWith(".sk")) {
            return filename.substring(0, filename.length() - 3);
        }

        return filename;
    }
}
