// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent

class EventObservable<T> {
    private val handlers = mutableListOf<Pair<Priority, (T) -> Unit>>()

    /**
     * Returns nothing, unlike Cobblemon's subscribe, which returns a subscription for
     * unsubscribing.
     */
    fun subscribe(priority: Priority, handler: (T) -> Unit) {
        handlers += priority to handler
        handlers.sortBy { it.first }
    }

    /** Fires [event] in priority order. */
    fun post(event: T) = handlers.forEach { it.second(event) }
}

object CobblemonEvents {
    val POKEMON_ENTITY_SPAWN = EventObservable<SpawnEvent<*>>()
    val FOSSIL_REVIVED = EventObservable<FossilRevivedEvent>()
}
