// Stand-in for the mod loader's entrypoint type (the loader is served by no registry here).
package net.fabricmc.api;

public interface ModInitializer {

    void onInitialize();
}
