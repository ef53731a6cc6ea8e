// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.pokemon.properties

import com.cobblemon.mod.common.pokemon.Ability
import com.cobblemon.mod.common.pokemon.Pokemon

class HiddenAbilityProperty(val value: Boolean) {
    fun matches(pokemon: Pokemon) = (pokemon.ability.name == pokemon.species.hiddenAbility) == value

    /** Gives the species' hidden ability, where it has one. */
    fun apply(pokemon: Pokemon) {
        pokemon.species.hiddenAbility?.let { pokemon.ability = Ability(it) }
    }
}
