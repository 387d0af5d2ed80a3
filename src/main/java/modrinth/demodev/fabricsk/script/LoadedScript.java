/*
 * Holds one loaded script: its name, its raw source text and its parsed ScriptNode tree. All three
 * are checked once in the constructor and never change afterwards. ScriptLoader builds these
 * objects and the registries key them by name.
 */
package modrinth.demodev.fabricsk.script;

import modrinth.demodev.fabricsk.ast.ScriptNode;

public class LoadedScript {

    private final String name;
    private final String source;
    private final ScriptNode ast;

    /**
     * A blank name is rejected as well as a null one, so any key derived from it is never empty; a
     * source of zero length is still accepted.
     */
    public LoadedScript(String name, String source, ScriptNode ast) {
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("Script name cannot be null or blank.");
        }

        if (source == null) {
            throw new IllegalArgumentException("Script source cannot be null.");
        }

        if (ast == null) {
            throw new IllegalArgumentException("Script AST cannot be null.");
        }

        this.name = name;
        this.source = source;
        this.ast = ast;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public ScriptNode getAst() {
        return ast;
    }

    /**
     * Only the name and the tree are printed; the source text is left out.
     */
    @Override
    public String toString() {
        return "LoadedScript{" +
                "name='" + name + '\'' +
                ", ast=" + ast +
                '}';
    }
}
