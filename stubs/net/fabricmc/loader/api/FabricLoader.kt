// Stand-in: no registry here serves the Fabric loader.
package net.fabricmc.loader.api

import java.nio.file.Path

object FabricLoader {
    fun getInstance() = this

    val isDevelopmentEnvironment get() = System.getProperty("fabric.development") == "true"

    /**
     * Settable here; in Fabric the loader fixes its config folder.
     */
    var configDir: Path = Path.of("config")
}
