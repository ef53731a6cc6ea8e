// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.api.events.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon

class FossilRevivedEvent(val pokemon: Pokemon)
