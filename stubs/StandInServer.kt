// Stand-in for a server with the Fabric loader and Cobblemon, which no registry here serves: it
// starts the mod as the loader does, then fires an event for each line of standard input.
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent
import com.cobblemon.mod.common.api.spawning.fishing.FishingSpawnCause
import com.cobblemon.mod.common.api.spawning.influence.SaccharineLogSlatheredInfluence
import com.cobblemon.mod.common.api.spawning.spawner.FixedAreaSpawner
import com.cobblemon.mod.common.block.habitat.HabitatBlockEntity
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Ability
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import net.fabricmc.api.ModInitializer
import org.yaml.snakeyaml.Yaml

fun main() {
    // The log goes where the lines are printed.
    System.setProperty("org.slf4j.simpleLogger.logFile", "System.out")
    // SnakeYAML reads JSON too.
    val mod = Yaml().load<Map<String, Map<String, List<String>>>>(ModInitializer::class.java.getResourceAsStream("/fabric.mod.json"))
    (Class.forName(mod["entrypoints"]!!["main"]!![0]).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()

    System.`in`.bufferedReader().forEachLine { line -> fire(line)?.let(::println) }
}

/** Fires `<kind> <species> <ability> [<hidden ability>]`; returns `<species>: <ability>` for a Pokémon. */
fun fire(line: String): String? {
    val words = line.split(' ').filter { it.isNotEmpty() }
    if (words.size < 3) return null
    val (kind, species, ability) = words
    val pokemon = Pokemon(Species(species, words.getOrNull(3)), Ability(ability))
    when (kind) {
        "fossil" -> CobblemonEvents.FOSSIL_REVIVED.post(FossilRevivedEvent(pokemon))
        "other" -> return CobblemonEvents.POKEMON_ENTITY_SPAWN.post(SpawnEvent(Any())).let { null }
        else -> CobblemonEvents.POKEMON_ENTITY_SPAWN.post(SpawnEvent(
            PokemonEntity(pokemon),
            listOfNotNull(HabitatBlockEntity().takeIf { kind == "habitat" }, SaccharineLogSlatheredInfluence().takeIf { kind == "saccharine" }),
            FishingSpawnCause().takeIf { kind == "fishing" },
            FixedAreaSpawner().takeIf { kind == "pokesnack" }))
    }
    return "$species: ${pokemon.ability.name}"
}
