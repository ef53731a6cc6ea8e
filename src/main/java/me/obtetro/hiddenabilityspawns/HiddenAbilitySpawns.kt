/*
 * Starts the mod: loads config.yml into the shared mainConfig, then constructs SpawnEvent and
 * FossilEvent. On first start the bundled default is copied into the loader's config folder before
 * it is read. Any failure is logged and leaves mainConfig null instead of stopping startup.
 */
package me.obtetro.hiddenabilityspawns

import java.nio.file.Files

import me.obtetro.hiddenabilityspawns.config.Configuration
import me.obtetro.hiddenabilityspawns.events.FossilEvent
import me.obtetro.hiddenabilityspawns.events.SpawnEvent
import me.obtetro.hiddenabilityspawns.util.HiddenAbilitySpawnsLogger

import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader

class HiddenAbilitySpawns : ModInitializer {
    override fun onInitialize() {
        loadConfig()
        SpawnEvent()
        FossilEvent()
    }

    companion object {
        /** Null while config.yml is not loaded: no roll happens. */
        var mainConfig: Configuration? = null

        internal fun loadConfig() {
            val file = FabricLoader.getInstance().configDir.resolve("hiddenabilityspawns/config.yml")
            mainConfig = try {
                // Only a missing file is copied; an existing one, even an unparsable one, is kept
                // and read.
                if (Files.notExists(file)) {
                    Files.createDirectories(file.parent)
                    HiddenAbilitySpawns::class.java.getResourceAsStream("/config.yml")!!.use { Files.copy(it, file) }
                }
                Configuration(file)
            } catch (e: Exception) {
                HiddenAbilitySpawnsLogger.error("Could not load $file", e)
                null
            }
        }
    }
}
