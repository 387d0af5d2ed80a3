/*
 * Exercises ScriptManager over a temporary folder, through loading, reloading after a file is
 * deleted and unloading by name, and ScriptFileManager through creating, finding and deleting
 * script files.
 */
package modrinth.demodev.fabricsk.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import modrinth.demodev.fabricsk.file.ScriptFile;
import modrinth.demodev.fabricsk.file.ScriptFileManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptFilesTest {

    @TempDir
    Path directory;

    @Test
    void managerLoadsReloadsAndUnloads() throws IOException {
        Files.writeString(directory.resolve("a.sk"), "on join:\n  send \"a\"\n");
        Files.writeString(directory.resolve("b.sk"), "on join:\n  send \"b\"\n");
        ScriptManager manager = new ScriptManager(directory);

        // Both .sk files load, and the AST of a can be read back from the registry.
        assertEquals(2, manager.loadAll().size());
        assertEquals("join", ((modrinth.demodev.fabricsk.ast.EventNode) manager.getRegistry().get("a")
                .getAst().getChildren().get(0)).getEvent());

        Files.delete(directory.resolve("b.sk"));
        // Deleting b.sk on disk is not enough; only reload removes b from the registry.
        manager.reload();
        assertTrue(manager.getRegistry().contains("a"));
        assertFalse(manager.getRegistry().contains("b"));

        // Unloading A removes a, so unload matches names regardless of case.
        manager.unload("A");
        assertEquals(0, manager.getRegistry().size());
    }

    @Test
    void fileManagerCreatesFindsAndDeletes() throws IOException {
        ScriptFileManager files = new ScriptFileManager(directory.resolve("scripts"));

        ScriptFile created = files.createScript("test");
        assertEquals("test", created.getScriptName());
        // Asking for test.sk after test already exists throws IOException.
        assertThrows(IOException.class, () -> files.createScript("test.sk"));

        Files.writeString(directory.resolve("scripts").resolve("Hello.SK"), "");
        // Hello.SK is found by the name hello, so lookup ignores case in both the name and the
        // suffix.
        assertEquals("Hello", files.findScript("hello").getScriptName());

        assertTrue(files.deleteScript(created));
        // After a successful delete, findScript answers null rather than throwing.
        assertNull(files.findScript("test"));
    }
}
