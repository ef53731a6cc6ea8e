// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon

class PokemonEntity(val pokemon: Pokemon)
