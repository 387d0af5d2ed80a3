/*
 * Keeps loaded scripts by name, ignoring surrounding whitespace and letter case, and returns them
 * in insertion order from getAll. Registering a name that already exists overwrites the earlier
 * entry. The entry keeps its original place in that order.
 */
package modrinth.demodev.fabricsk.script;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScriptRegistry {

    private final Map<String, LoadedScript> scripts;

    public ScriptRegistry() {
        this.scripts = new LinkedHashMap<>();
    }

    public void register(LoadedScript script) {
        if (script == null) {
            throw new IllegalArgumentException("Script cannot be null.");
        }

        scripts.put(normalize(script.getName()), script);
    }

    /**
     * Lookups with a null name return null or false instead of throwing.
     */
    public LoadedScript unregister(String name) {
        if (name == null) {
            return null;
        }

        return scripts.remove(normalize(name));
    }

    public LoadedScript get(String name) {
        if (name == null) {
            return null;
        }

        return scripts.get(normalize(name));
    }

    public boolean contains(String name) {
        if (name == null) {
            return false;
        }

        return scripts.containsKey(normalize(name));
    }

    /**
     * The read-only view is backed by the map, so later registrations and removals show through
     * it.
     */
    public Collection<LoadedScript> getAll() {
        return Collections.unmodifiableCollection(scripts.values());
    }

    public int size() {
        return scripts.size();
    }

    public void clear() {
        scripts.clear();
    }

    /**
     * toLowerCase() here uses the default locale.
     */
    private String normalize(String name) {
        return name.trim().toLowerCase();
    }
}
