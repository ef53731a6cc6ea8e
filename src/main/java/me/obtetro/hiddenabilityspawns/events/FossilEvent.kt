/*
 * Subscribes at high priority to fossil revival events, checks whether the fossil spawn type is
 * enabled in the main config, and passes the revived Pokémon and the resolved chance to the shared
 * hidden-ability roll. A true roll is logged. The subscription is made in the constructor, so
 * nothing happens until an instance is created.
 */
package me.obtetro.hiddenabilityspawns.events

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent
import me.obtetro.hiddenabilityspawns.HiddenAbilitySpawns
import me.obtetro.hiddenabilityspawns.util.HiddenAbilitySpawnsLogger
import me.obtetro.hiddenabilityspawns.util.SpawnType
import me.obtetro.hiddenabilityspawns.util.Utils

class FossilEvent {
    init {
        CobblemonEvents.FOSSIL_REVIVED.subscribe(Priority.HIGH) { event: FossilRevivedEvent ->
            val pokemon = event.pokemon
            // If the main config is not loaded, the event is ignored without rolling.
            val mainConfig = HiddenAbilitySpawns.mainConfig ?: return@subscribe

            if (!Utils.safeBoolean(mainConfig, "SpawnTypes.${SpawnType.FOSSIL.getConfigKey()}.Enabled", true)) {
                return@subscribe
            }

            val globalChance = Utils.safeDouble(mainConfig, "HiddenAbilityChance", 0.005)
            // A fossil-specific Chance overrides the global HiddenAbilityChance; if neither is
            // set, 0.005 is used.
            val spawnChance = Utils.safeDouble(mainConfig, "SpawnTypes.${SpawnType.FOSSIL.getConfigKey()}.Chance", globalChance)

            if (Utils.rollHiddenAbility(pokemon, spawnChance)) {
                HiddenAbilitySpawnsLogger.info("${pokemon.species.name} was revived from a fossil with its hidden ability: ${pokemon.ability.name}")
            }
        }
    }
}
