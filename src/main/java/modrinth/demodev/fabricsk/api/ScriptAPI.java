/*
 * Static facade that forwards version, codename and mod id from FabricSK and creates ScriptContext
 * objects with no server or player; the private constructor throws, so even reflective
 * instantiation fails.
 */
package modrinth.demodev.fabricsk.api;

import modrinth.demodev.fabricsk.FabricSK;

public final class ScriptAPI {

    private ScriptAPI() {
        throw new UnsupportedOperationException(
                "ScriptAPI cannot be instantiated."
        );
    }

    public static String getVersion() {
        return FabricSK.getVersion();
    }

    public static String getCodename() {
        return FabricSK.getCodename();
    }

    public static String getModId() {
        return FabricSK.getModId();
    }

    public static ScriptContext createContext() {
        return new ScriptContext();
    }
}
