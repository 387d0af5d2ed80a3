/*
 * Manages .sk files under one scripts directory: scanning it, looking up a script by name,
 * creating empty scripts and deleting them. Scanning and creation both make the directory on
 * demand. Each lookup rescans the disk, so results reflect files added or removed outside this
 * class.
 */
package modrinth.demodev.fabricsk.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/**
 * Finds, creates, and deletes Fabric.SK script files.
 */
public class ScriptFileManager {
    private final Path scriptsDirectory;

    public ScriptFileManager(Path scriptsDirectory) {
        if (scriptsDirectory == null) {
            throw new IllegalArgumentException("Scripts directory cannot be null.");
        }

        this.scriptsDirectory = scriptsDirectory;
    }

    public Path getScriptsDirectory() {
        return scriptsDirectory;
    }

    public void createDirectory() throws IOException {
        Files.createDirectories(scriptsDirectory);
    }

    public List<ScriptFile> findScripts() throws IOException {
        if (!Files.exists(scriptsDirectory)) {
            createDirectory();
        }

        List<ScriptFile> scripts = new ArrayList<>();

        // Files.walk descends into subdirectories, so nested .sk files are included, and
        // try-with-resources closes the stream to release directory handles.
        try (Stream<Path> paths = Files.walk(scriptsDirectory)) {
            paths
                    .filter(Files::isRegularFile)
                    .filter(this::isScript)
                    .map(ScriptFile::new)
                    .forEach(scripts::add);
        }

        return Collections.unmodifiableList(scripts);
    }

    public ScriptFile findScript(String name) throws IOException {
        if (name == null || name.isBlank()) {
            return null;
        }

        // Matching ignores case and returns the first hit in walk order, so when two names differ
        // only in case, the one walked first is returned.
        for (ScriptFile script : findScripts()) {
            if (script.getScriptName().equalsIgnoreCase(name)) {
                return script;
            }
        }

        return null;
    }

    public ScriptFile createScript(String name) throws IOException {
        if (name == null || name.isBlank()) {
            throw new IllegalArgumentException("Script name cannot be null or blank.");
        }

        String fileName = name;

        // The extension check ignores case: "hello" becomes "hello.sk", while "Test.SK" is kept as
        // is.
        if (!fileName.toLowerCase().endsWith(".sk")) {
            fileName += ".sk";
        }

        createDirectory();

        Path path = scriptsDirectory.resolve(fileName);

        if (Files.exists(path)) {
            throw new IOException("Script already exists: " + path);
        }

        // Files.createFile also fails if the file appears after the exists check, so an existing
        // script is never overwritten.
        Files.createFile(path);

        return new ScriptFile(path);
    }

    public boolean deleteScript(ScriptFile script) throws IOException {
        if (script == null) {
            return false;
        }

        return Files.deleteIfExists(script.getPath());
    }

    private boolean isScript(Path path) {
        return path.getFileName().toString().toLowerCase().endsWith(".sk");
    }
}
