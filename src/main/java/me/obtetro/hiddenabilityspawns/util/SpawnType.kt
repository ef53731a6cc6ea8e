package me.obtetro.hiddenabilityspawns.util

/**
 * configKey is the config-facing name and differs from the constant name, e.g. POKE_SNACK is
 * "PokeSnack".
 */
enum class SpawnType(private val configKey: String) {
    WILD("Wild"),
    FISHING("Fishing"),
    POKE_SNACK("PokeSnack"),
    HABITAT("Habitat"),
    SACCHARINE_TREE("SaccharineTree"),
    FOSSIL("Fossil");

    // What the listeners call; being private, configKey has no getter to clash with it.
    fun getConfigKey() = configKey
}
