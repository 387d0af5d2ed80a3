/*
 * Bundles the runtime state an AST run needs, a script context and a variable store, so the engine
 * and each syntax handler it calls share the same instances through one object.
 */
package modrinth.demodev.fabricsk.execution;

import modrinth.demodev.fabricsk.api.ScriptContext;
import modrinth.demodev.fabricsk.variable.VariableManager;

/**
 * Stores runtime state used while executing an AST.
 */
public class ExecutionContext {
    private final ScriptContext scriptContext;
    private final VariableManager variables;

    public ExecutionContext() {
        // Builds fresh instances of both, so variables set through one default context are not
        // seen by another.
        this(new ScriptContext(), new VariableManager());
    }

    public ExecutionContext(ScriptContext scriptContext, VariableManager variables) {
        if (scriptContext == null) {
            throw new IllegalArgumentException("ScriptContext cannot be null.");
        }

        if (variables == null) {
            throw new IllegalArgumentException("VariableManager cannot be null.");
        }

        this.scriptContext = scriptContext;
        this.variables = variables;
    }

    public ScriptContext getScriptContext() {
        return scriptContext;
    }

    public VariableManager getVariables() {
        return variables;
    }
}
