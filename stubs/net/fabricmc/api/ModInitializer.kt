// Stand-in: no registry here serves the Fabric loader.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
