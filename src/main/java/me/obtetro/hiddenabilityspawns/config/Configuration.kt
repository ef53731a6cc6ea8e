/*
 * Parses a YAML file once into a nested map and reads typed values from it by dotted path; an
 * empty file reads as an empty map, so every read gives its default.
 */
package me.obtetro.hiddenabilityspawns.config

import java.nio.file.Files
import java.nio.file.Path

import org.yaml.snakeyaml.Yaml

/**
 * A YAML file read by dotted paths such as `SpawnTypes.Fossil.Chance`. A missing key gives the
 * default; a value of the wrong type throws [ClassCastException].
 */
class Configuration(file: Path) {
    private val root: Map<*, *> = Files.newBufferedReader(file).use { Yaml().load(it) } ?: emptyMap<Any, Any>()

    private fun get(path: String): Any? {
        val keys = path.split('.')
        // For `A.B.C` this walks A, then B; a missing section returns null, so the default
        // applies.
        val section = keys.dropLast(1).fold(root) { map, key -> (map[key] ?: return null) as Map<*, *> }
        return section[keys.last()]
    }

    fun getBoolean(path: String, def: Boolean) = (get(path) ?: def) as Boolean

    fun getDouble(path: String, def: Double) = ((get(path) ?: def) as Number).toDouble()
}
