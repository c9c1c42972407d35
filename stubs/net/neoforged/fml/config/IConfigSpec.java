// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): not the real class. Only the members the mod calls.
package net.neoforged.fml.config;

public interface IConfigSpec {
    // Stand-in: no config files; the container loads each spec with its default values.
    void loadDefaults();
}
