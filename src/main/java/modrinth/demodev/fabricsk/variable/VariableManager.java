package modrinth.demodev.fabricsk.variable;

import java.util.HashMap;
import java.util.Map;

/**
 * Variable store of one execution context. Names are keyed trimmed and without one pair of
 * surrounding braces, so "{score}" and "score" are the same variable.
 */
public class VariableManager {

    private final Map<String, Object> variables;

    public VariableManager() {
        this.variables = new HashMap<>();
    }

    public void set(String name, Object value) {
        variables.put(normalize(name), value);
    }

    /**
     * Returns null for a variable that was never set.
     */
    public Object get(String name) {
        return variables.get(normalize(name));
    }

    private String normalize(String name) {
        String key = name.trim();

        if (key.startsWith("{") && key.endsWith("}")) {
            key = key.substring(1, key.length() - 1);
        }

        return key;
    }
}
