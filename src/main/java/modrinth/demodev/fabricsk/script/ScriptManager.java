/*
 * Loads scripts from a directory tree into a shared ScriptRegistry. loadAll creates the directory
 * if needed and walks it recursively. It loads every regular file ending in .sk through the
 * ScriptLoader and registers it, and a script that fails is logged and skipped so the rest still
 * load. reload empties the registry before scanning again, so scripts whose files were deleted
 * drop out. The directory can be swapped with setScriptsDirectory, and the methods that use it
 * throw IllegalStateException while it is null.
 */
package modrinth.demodev.fabricsk.script;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import modrinth.demodev.fabricsk.FabricSK;

public class ScriptManager {

    private final ScriptLoader loader;
    private final ScriptRegistry registry;
    private Path scriptsDirectory;

    public ScriptManager(Path scriptsDirectory) {
        this.loader = new ScriptLoader();
        this.registry = new ScriptRegistry();
        this.scriptsDirectory = scriptsDirectory;
    }

    public ScriptLoader getLoader() {
        return loader;
    }

    public ScriptRegistry getRegistry() {
        return registry;
    }

    public Path getScriptsDirectory() {
        return scriptsDirectory;
    }

    public void setScriptsDirectory(Path scriptsDirectory) {
        this.scriptsDirectory = scriptsDirectory;
    }

    /**
     * Files.createDirectories succeeds when the directory already exists, so this can run on every
     * scan.
     */
    public void createScriptsDirectory() {
        if (scriptsDirectory == null) {
            throw new IllegalStateException("Scripts directory has not been configured.");
        }

        try {
            Files.createDirectories(scriptsDirectory);
        } catch (IOException exception) {
            throw new RuntimeException("Failed to create Fabric.SK scripts directory.", exception);
        }
    }

    public List<LoadedScript> loadAll() {
        if (scriptsDirectory == null) {
            throw new IllegalStateException("Scripts directory has not been configured.");
        }

        // The directory is created before the walk, so a brand-new setup yields an empty list
        // rather than a scan error.
        createScriptsDirectory();

        List<LoadedScript> loadedScripts = new ArrayList<>();

        // The walk stream holds open directory handles, which is why it sits in
        // try-with-resources.
        try (Stream<Path> paths = Files.walk(scriptsDirectory)) {
            paths
                    .filter(Files::isRegularFile)
                    .filter(this::isScriptFile)
                    .forEach(path -> {
                        // Catching each file on its own keeps one broken script from stopping the
                        // rest of the walk.
                        try {
                            LoadedScript script = loader.load(path);
                            // A script whose name is already registered replaces the earlier one.
                            // So two "x.sk" files in different subfolders leave only the last one
                            // visited in the registry, while both appear in the returned list.
                            registry.register(script);
                            loadedScripts.add(script);

                            FabricSK.LOGGER.info("Loaded Fabric.SK script: {}", script.getName());
                        } catch (Exception exception) {
                            FabricSK.LOGGER.error("Failed to load Fabric.SK script: {}", path, exception);
                        }
                    });
        } catch (IOException exception) {
            throw new RuntimeException("Failed to scan Fabric.SK scripts directory.", exception);
        }

        // Callers get an unmodifiable copy, not the working list.
        return List.copyOf(loadedScripts);
    }

    /**
     * Unlike loadAll, this lets any load failure propagate to the caller and logs nothing on
     * error.
     */
    public LoadedScript load(Path path) {
        LoadedScript script = loader.load(path);
        registry.register(script);

        FabricSK.LOGGER.info("Loaded Fabric.SK script: {}", script.getName());

        return script;
    }

    /**
     * Between the two calls the registry is empty, and scripts that now fail to load stay absent
     * afterwards.
     */
    public void reload() {
        unloadAll();
        loadAll();
    }

    /**
     * A null or unknown name does nothing and logs nothing.
     */
    public void unload(String name) {
        LoadedScript removed = registry.unregister(name);

        if (removed != null) {
            FabricSK.LOGGER.info("Unloaded Fabric.SK script: {}", removed.getName());
        }
    }

    public void unloadAll() {
        int count = registry.size();
        registry.clear();

        FabricSK.LOGGER.info("Unloaded {} Fabric.SK script(s).", count);
    }

    /**
     * The extension is matched case-insensitively, but ScriptLoader strips only a lowercase ".sk".
     * So "Test.SK" is loaded under the name "Test.SK".
     */
    private boolean isScriptFile(Path path) {
        return path.getFileName().toString().toLowerCase().endsWith(".sk");
    }
}
