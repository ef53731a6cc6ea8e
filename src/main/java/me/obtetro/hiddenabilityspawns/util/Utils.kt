package me.obtetro.hiddenabilityspawns.util

import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.habitats.ActivatedHabitatSpawningInfluence
import com.cobblemon.mod.common.api.spawning.fishing.FishingSpawnCause
import com.cobblemon.mod.common.api.spawning.influence.SaccharineLogSlatheredInfluence
import com.cobblemon.mod.common.api.spawning.spawner.FixedAreaSpawner
import com.cobblemon.mod.common.block.habitat.HabitatBlockEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.properties.HiddenAbilityProperty

import kotlin.random.Random

import me.obtetro.hiddenabilityspawns.config.Configuration

object Utils {
    fun pokemonHasHiddenAbility(pokemon: Pokemon): Boolean =
        HiddenAbilityProperty(true).matches(pokemon)

    /**
     * Sets the Pokemon's hidden ability via the Cobblemon property API.
     */
    fun setHiddenAbility(pokemon: Pokemon) {
        HiddenAbilityProperty(true).apply(pokemon)
    }

    /**
     * Classifies the spawn for per-type hidden-ability chance config lookup — fishing first,
     * then habitat, saccharine slather, fixed-area spawner (PokeSnack), with Wild as the default fallback.
     */
    fun classifySpawnType(event: SpawnEvent<*>): SpawnType {
        val influences = event.spawnablePosition.influences
        // The first match wins, so a fishing spawn with a habitat influence counts as Fishing, not
        // Habitat.
        return when {
            event.cause is FishingSpawnCause -> SpawnType.FISHING
            influences.any { it is HabitatBlockEntity || it is ActivatedHabitatSpawningInfluence } -> SpawnType.HABITAT
            influences.any { it is SaccharineLogSlatheredInfluence } -> SpawnType.SACCHARINE_TREE
            event.spawner is FixedAreaSpawner -> SpawnType.POKE_SNACK
            else -> SpawnType.WILD
        }
    }

    /**
     * Rolls the hidden-ability chance for [pokemon]:
     * skip if already hidden; skip if `Random.nextDouble() >= chance`; else [setHiddenAbility].
     * Returns whether the Pokemon now has its hidden ability.
     */
    fun rollHiddenAbility(pokemon: Pokemon, chance: Double): Boolean {
        // Already-hidden Pokemon return false, so true means this roll newly granted the ability.
        if (pokemonHasHiddenAbility(pokemon)) return false
        // nextDouble is in [0, 1). A chance of 0.25 passes about one roll in four, 0 or less never
        // passes, and 1 or more always passes.
        if (Random.nextDouble() >= chance) return false
        setHiddenAbility(pokemon)
        // Re-checks instead of returning true, so an apply that does not take effect reports
        // false.
        return pokemonHasHiddenAbility(pokemon)
    }

    /**
     * Reads a boolean option, falling back to [def] and warning once if the config value has the wrong type.
     */
    fun safeBoolean(config: Configuration, path: String, def: Boolean): Boolean =
        try {
            config.getBoolean(path, def)
        } catch (e: ClassCastException) {
            warnOnce(path, def)
            def
        }

    /** Double counterpart of [safeBoolean]. */
    fun safeDouble(config: Configuration, path: String, def: Double): Double =
        try {
            config.getDouble(path, def)
        } catch (e: ClassCastException) {
            warnOnce(path, def)
            def
        }

    /**
     * Never cleared, so each bad path warns at most once while this object lives.
     */
    private val warnedConfigPaths = mutableSetOf<String>()

    private fun warnOnce(path: String, def: Any) {
        if (warnedConfigPaths.add(path)) {
            HiddenAbilitySpawnsLogger.warn("config.yml: $path has the wrong type; using default ($def)")
        }
    }
}
