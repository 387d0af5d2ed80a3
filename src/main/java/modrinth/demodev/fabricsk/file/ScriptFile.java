package modrinth.demodev.fabricsk.file;

import java.nio.file.Path;

/**
 * A script file on disk, named after its file name without the ".sk" suffix in any case.
 */
public class ScriptFile {

    private final Path path;

    public ScriptFile(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return this.path;
    }

    public String getScriptName() {
        String fileName = path.getFileName().toString();

        if (fileName.toLowerCase().endsWith(".sk")) {
            return fileName.substring(0, fileName.length() - 3);
        }

        return fileName;
    }
}
