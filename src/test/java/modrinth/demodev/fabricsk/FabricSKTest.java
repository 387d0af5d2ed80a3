/*
 * Runs the whole mod once through StandInServer and checks what it printed. runServer rebuilds the
 * scripts folder with four files, feeds console lines on a replaced standard input, captures
 * standard output and splits it into the shared output list. The tests only read that list. Most
 * of them use assertLines to find an expected run of lines in order.
 */
package modrinth.demodev.fabricsk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.StandInServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the mod once on the stand-in server, as the README's start does, and reads what the
 * console session printed.
 */
class FabricSKTest {

    /**
     * Filled once by runServer before any test runs; the tests only read it.
     */
    private static List<String> output;

    @BeforeAll
    static void runServer() throws Exception {
        // A path relative to the working directory; deleting in reverse order removes children
        // before their folders.
        Path scripts = Path.of("config", "fabricsk", "scripts");

        if (Files.exists(scripts)) {
            try (Stream<Path> paths = Files.walk(scripts)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }

        Files.createDirectories(scripts.resolve("sub"));
        Files.writeString(scripts.resolve("join.sk"),
                "on join:\n    send \"Welcome\" to player\n    broadcast \"A player joined\"\n");
        // Lies in a subfolder and ends in upper-case .SK, yet still loads as the script Life.
        Files.writeString(scripts.resolve("sub").resolve("Life.SK"),
                "on server start:\n  broadcast \"started\"\non tick:\n  broadcast \"tick\"\n"
                        + "on server stop:\n  broadcast \"stopped\"\n");
        // An unterminated string and, in slip.sk, a set without a target, so neither file loads;
        // that leaves two registry entries, join and Life.
        Files.writeString(scripts.resolve("bad.sk"), "on join:\n    send \"oops\n");
        Files.writeString(scripts.resolve("slip.sk"), "on join:\n    send \"Hi\"\nset {a}\n");

        // When input runs out, readLine ends the loop and the stop event fires, which is why the
        // stop lines come last.
        String input = String.join("\n",
                "join Alex",
                "join Sam",
                "fabricskript",
                "/fabricskript version",
                "fabricskript parse on join: send \"hi\"",
                "fabricskript parse send \"oops",
                "fabricskript parse set {a} 5",
                "tick",
                "fsk",
                "fsk version",
                "fsk parse send \"hi\" to player",
                "");

        // The real streams are restored in finally, so a failing start doesn't leave other tests
        // on the captured ones.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();

        try {
            System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
            StandInServer.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        output = List.of(captured.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    /**
     * indexOfSubList needs the lines to appear one after another in this order.
     */
    private static void assertLines(String... lines) {
        assertTrue(Collections.indexOfSubList(output, List.of(lines)) >= 0,
                "expected " + List.of(lines) + " in " + output);
    }

    @Test
    void startLoadsScriptsFromSubfoldersAndSkipsThoseThatFail() {
        assertEquals(2, FabricSK.getScriptManager().getRegistry().size());
        assertTrue(FabricSK.getScriptManager().getRegistry().contains("join"));
    }

    @Test
    void serverStartAndStopRunTheirBlocks() {
        // No player has joined yet, so the start broadcast reaches only the console.
        assertEquals("[broadcast] started", output.get(0));
        assertEquals(List.of("[broadcast] stopped", "[to Alex] stopped", "[to Sam] stopped"),
                output.subList(output.size() - 3, output.size()));
    }

    @Test
    void infoAndVersionAnswerWithVersionAndCodename() {
        assertLines("Fabric.SK 0.2.5-BETA (BigScript)", "Fabric.SK 0.2.5-BETA - BigScript", "§aSuccessfully parsed script.");
    }

    @Test
    void parseAnswersTokensAndAstOrTheErrorPosition() {
        // on join: send "hi" gives ON, IDENTIFIER join, COLON, SEND, STRING hi, EOF, which is 6
        // tokens. In send "oops the quote is at column 6. In set {a} 5 the 5 is at column 9.
        assertLines("§aSuccessfully parsed script.", "§7Tokens: §f6",
                "§7AST: §fScriptNode{name='script', children=[EventNode{event='join', "
                        + "children=[EffectNode{effect='send', value='hi'}]}]}",
                "[error] Fabric.SK error: at 1:6 - Unterminated string.",
                "[error] Fabric.SK parser error: at 1:9 - Expected 'to' after variable.");
    }

    @Test
    void joinSendsToThePlayerAndBroadcastsToAll() {
        // The welcome goes only to the joining player, and a broadcast prints once on the console
        // and then for each player in join order. slip.sk's join block never runs, so no Hi
        // appears.
        assertLines("[to Alex] Welcome", "[broadcast] A player joined", "[to Alex] A player joined",
                "[to Sam] Welcome", "[broadcast] A player joined", "[to Alex] A player joined",
                "[to Sam] A player joined");
    }

    @Test
    void tickRunsTickBlocks() {
        assertLines("[broadcast] tick", "[to Alex] tick", "[to Sam] tick");
    }

    @Test
    void fskAnswersAsFabricskript() {
        // send "hi" to player gives SEND, STRING, TO, IDENTIFIER, EOF, which is 5 tokens, and the
        // target is not shown in the EffectNode.
        assertLines("[to Sam] tick",
                "Fabric.SK 0.2.5-BETA (BigScript)", "Fabric.SK 0.2.5-BETA - BigScript",
                "§aSuccessfully parsed script.", "§7Tokens: §f5",
                "§7AST: §fScriptNode{name='script', children=[EffectNode{effect='send', value='hi'}]}");
    }
}
