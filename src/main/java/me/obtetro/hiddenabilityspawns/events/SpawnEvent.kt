/*
 * Subscribes at high priority to Pokémon entity spawn events and classifies each spawn into a
 * spawn type. That type's Enabled flag and Chance in the main config decide whether, and with what
 * chance, the shared hidden-ability roll runs. The subscription is made in the constructor.
 */
package me.obtetro.hiddenabilityspawns.events

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import me.obtetro.hiddenabilityspawns.HiddenAbilitySpawns
import me.obtetro.hiddenabilityspawns.util.HiddenAbilitySpawnsLogger
import me.obtetro.hiddenabilityspawns.util.SpawnType
import me.obtetro.hiddenabilityspawns.util.Utils

class SpawnEvent {
    init {
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(Priority.HIGH) { event ->
            val entity = event.entity
            // Spawns of entities other than Pokémon are skipped before any config lookup.
            if (entity !is PokemonEntity) return@subscribe
            val pokemon = entity.pokemon
            val mainConfig = HiddenAbilitySpawns.mainConfig ?: return@subscribe

            val spawnType = Utils.classifySpawnType(event)

            if (!Utils.safeBoolean(mainConfig, "SpawnTypes.${spawnType.getConfigKey()}.Enabled", true)) {
                return@subscribe
            }

            val globalChance = Utils.safeDouble(mainConfig, "HiddenAbilityChance", 0.005)
            // Chance falls back from the type's own key to the global value, then to 0.005. A
            // missing Enabled key counts as enabled.
            val spawnChance = Utils.safeDouble(mainConfig, "SpawnTypes.${spawnType.getConfigKey()}.Chance", globalChance)

            if (Utils.rollHiddenAbility(pokemon, spawnChance)) {
                HiddenAbilitySpawnsLogger.info("${pokemon.species.name} spawned with its hidden ability: ${pokemon.ability.name}")
            }
        }
    }
}
