// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.api.events.entity

class SpawnEvent<T>(val entity: T, influences: List<Any> = listOf(), val cause: Any? = null, val spawner: Any? = null) {
    val spawnablePosition = Position(influences)

    class Position(val influences: List<Any>)
}
