/*
 * A single effect implementation that receives the parsed EffectNode and the ExecutionContext it
 * runs in.
 */
package modrinth.demodev.fabricsk.syntax;

import modrinth.demodev.fabricsk.ast.EffectNode;
import modrinth.demodev.fabricsk.execution.ExecutionContext;

@FunctionalInterface
public interface SyntaxHandler {

    void execute(EffectNode node, ExecutionContext context);
}
