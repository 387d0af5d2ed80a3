/*
 * Boots the mod when Fabric calls onInitialize: it records the single instance, builds the
 * execution engine, loads scripts from config/fabricsk/scripts, wires the event listeners to the
 * engine and registers the commands. The static getters hand the instance's managers to other
 * classes. The setup order matters because EventManager is given the engine built just before it,
 * and the listeners it registers later read scripts back through getScriptManager.
 */
package modrinth.demodev.fabricsk;

import java.nio.file.Path;

import modrinth.demodev.fabricsk.command.FabricSkriptCommand;
import modrinth.demodev.fabricsk.event.EventManager;
import modrinth.demodev.fabricsk.execution.ExecutionEngine;
import modrinth.demodev.fabricsk.script.ScriptManager;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod initializer for Fabric.SK.
 */
public class FabricSK implements ModInitializer {

    public static final String MOD_ID = "fabricsk";
    public static final String MOD_NAME = "Fabric.SK";
    public static final String VERSION = "0.2.5-BETA";
    public static final String CODENAME = "BigScript";

    /**
     * Shared logger named by MOD_ID; other classes, such as the command and event code, log
     * through FabricSK.LOGGER.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static FabricSK instance;

    private ScriptManager scriptManager;
    private ExecutionEngine executionEngine;
    private EventManager eventManager;

    @Override
    public void onInitialize() {
        // Set before any setup step, so a static getter called during setup finds an instance
        // instead of throwing, though fields not yet built are still null.
        instance = this;

        LOGGER.info("========================================");
        LOGGER.info("{} {} ({})", MOD_NAME, VERSION, CODENAME);
        LOGGER.info("Initializing Fabric.SK...");
        LOGGER.info("========================================");

        initializeAPI();
        // Must run before initializeEvents, which passes this.executionEngine to EventManager, and
        // that constructor rejects null.
        initializeExecution();
        initializeScripts();
        initializeEvents();
        FabricSkriptCommand.register();

        LOGGER.info("Fabric.SK {} initialized successfully!", VERSION);
    }

    private void initializeAPI() {
        LOGGER.info("Initializing Fabric.SK API...");
        LOGGER.info("Fabric.SK API initialized.");
    }

    private void initializeExecution() {
        LOGGER.info("Initializing Fabric.SK execution engine...");
        this.executionEngine = new ExecutionEngine();
        LOGGER.info("Fabric.SK execution engine initialized.");
    }

    private void initializeScripts() {
        LOGGER.info("Initializing Fabric.SK script system...");

        // Relative path, so it resolves against the process working directory; the log line below
        // prints the absolute form.
        Path scriptsDirectory = Path.of("config", "fabricsk", "scripts");

        this.scriptManager = new ScriptManager(scriptsDirectory);
        this.scriptManager.createScriptsDirectory();

        LOGGER.info("Script directory: {}", scriptsDirectory.toAbsolutePath());

        this.scriptManager.loadAll();

        LOGGER.info("Fabric.SK script system initialized. {} script(s) loaded.", this.scriptManager.getRegistry().size());
    }

    private void initializeEvents() {
        LOGGER.info("Initializing Fabric.SK event system...");

        this.eventManager = new EventManager(this.executionEngine);
        this.eventManager.register();

        LOGGER.info("Fabric.SK event system initialized.");
    }

    public static FabricSK getInstance() {
        return instance;
    }

    /**
     * Each of these getters throws IllegalStateException before onInitialize has run instead of
     * dereferencing the null instance; getInstance alone returns null then.
     */
    public static ScriptManager getScriptManager() {
        if (instance == null) {
            throw new IllegalStateException("Fabric.SK has not been initialized yet.");
        }

        return instance.scriptManager;
    }

    public static ExecutionEngine getExecutionEngine() {
        if (instance == null) {
            throw new IllegalStateException("Fabric.SK has not been initialized yet.");
        }

        return instance.executionEngine;
    }

    public static EventManager getEventManager() {
        if (instance == null) {
            throw new IllegalStateException("Fabric.SK has not been initialized yet.");
        }

        return instance.eventManager;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getCodename() {
        return CODENAME;
    }

    public static String getModId() {
        return MOD_ID;
    }
}
