/*
 * Runs the mod end to end: it starts once on a temporary config folder, with standard error
 * captured as the log, then each test installs its own mainConfig and fires events through
 * StandInServerKt.fire. The log and mainConfig are shared by all tests, so each test sets what it
 * needs.
 */
package me.obtetro.hiddenabilityspawns

import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.spawning.fishing.FishingSpawnCause
import com.cobblemon.mod.common.api.spawning.influence.SaccharineLogSlatheredInfluence
import com.cobblemon.mod.common.api.spawning.spawner.FixedAreaSpawner
import com.cobblemon.mod.common.block.habitat.HabitatBlockEntity
import java.io.*
import java.nio.file.*
import kotlin.test.*
import me.obtetro.hiddenabilityspawns.config.Configuration
import me.obtetro.hiddenabilityspawns.util.*
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir

class HiddenAbilitySpawnsTest {
    companion object {
        private val log = ByteArrayOutputStream()
        private var started: Configuration? = null

        /** Once: each start subscribes the listeners again. */
        @BeforeAll
        @JvmStatic
        fun start(@TempDir dir: Path) {
            System.setErr(PrintStream(log, true)) // slf4j-simple's output
            // Set before starting, so loadConfig writes the default file into the temporary
            // folder.
            FabricLoader.configDir = dir
            HiddenAbilitySpawns().onInitialize()
            // Saved because later tests replace mainConfig, so the default check does not depend
            // on test order.
            started = HiddenAbilitySpawns.mainConfig
        }
    }

    /**
     * The log is shared, so it is emptied before each test.
     */
    @BeforeEach
    fun clearLog() = log.reset()

    private fun config(yaml: String) {
        // Writes to t.yml and builds the Configuration directly, so the default config.yml stays
        // untouched and loadConfig is bypassed.
        HiddenAbilitySpawns.mainConfig = Configuration(Files.writeString(FabricLoader.configDir.resolve("t.yml"), yaml))
    }

    /** An Eevee's ability after its event, fired through the stand-in server. */
    private fun eevee(kind: String, abilities: String = "run anticipation") =
        "${Class.forName("StandInServerKt").getMethod("fire", String::class.java).invoke(null, "$kind Eevee $abilities")}"
            .substringAfter(": ")

    @Test
    fun `start writes and loads the default config`() {
        assertEquals(0.005, started!!.getDouble("HiddenAbilityChance", 0.0))
        for (type in SpawnType.values()) assertTrue(started!!.getBoolean("SpawnTypes.${type.getConfigKey()}.Enabled", false))
    }

    @Test
    fun `a spawn rolls HiddenAbilityChance`() {
        config("HiddenAbilityChance: 1")
        assertEquals("anticipation", eevee("wild"))
        assertContains("$log", "INFO HiddenAbilitySpawns - Eevee spawned with its hidden ability: anticipation")
    }

    @Test
    fun `a fossil rolls its own chance first`() {
        // Fossil chance 1 beats the global 0, so the fossil gets anticipation, while the wild
        // spawn, on the global 0, keeps run.
        config("HiddenAbilityChance: 0\nSpawnTypes: {Fossil: {Chance: 1}}")
        assertEquals("anticipation" to "run", eevee("fossil") to eevee("wild"))
        assertContains("$log", "Eevee was revived from a fossil with its hidden ability: anticipation")
    }

    @Test
    fun `a type turned off or at chance 0 rolls nothing`() {
        // Each type is blocked a different way: fishing and fossil are disabled, while wild's
        // chance 0 overrides the global 1.
        config("HiddenAbilityChance: 1\nSpawnTypes: {Fishing: {Enabled: false}, Fossil: {Enabled: false}, Wild: {Chance: 0}}")
        assertEquals(listOf("run"), listOf("fishing", "fossil", "wild").map { eevee(it) }.distinct())
    }

    @Test
    fun `the first matching spawn type wins`() {
        val all = listOf(HabitatBlockEntity(), SaccharineLogSlatheredInfluence())
        fun type(influences: List<Any>, cause: Any? = null) =
            Utils.classifySpawnType(SpawnEvent(Any(), influences, cause, FixedAreaSpawner()))
        assertEquals(SpawnType.FISHING, type(all, FishingSpawnCause()))
        // Types are tried in a fixed order, so the reversed list still gives HABITAT, and a
        // fishing cause beats both influences.
        assertEquals(SpawnType.HABITAT, type(all.reversed()))
        assertEquals(SpawnType.SACCHARINE_TREE, type(all.drop(1)))
        assertEquals(SpawnType.POKE_SNACK, type(listOf()))
    }

    @Test
    fun `no roll for a hidden ability held or missing, or a non-Pokemon`() {
        config("HiddenAbilityChance: 1")
        // These are three no-roll cases: the ability already equals the hidden one, the species
        // has no hidden ability, and the entity is no Pokémon. In the last case fire returns null,
        // the template prints "null", and substringAfter, finding no ": ", keeps it whole.
        assertEquals(listOf("anticipation", "run", "null"), listOf(eevee("wild", "anticipation anticipation"), eevee("wild", "run"), eevee("other")))
        assertEquals("", "$log")
    }

    @Test
    fun `wrong-typed values warn once and read as defaults`() {
        config("HiddenAbilityChance: 1\nSpawnTypes: {Habitat: {Enabled: 3, Chance: lots}, Fossil: 2}")
        // Habitat fires twice, so a repeated warning would raise the count; Fossil set to 2 fails
        // as a section, and the defaults still give anticipation.
        assertEquals(listOf("anticipation"), listOf("habitat", "habitat", "fossil").map { eevee(it) }.distinct())
        // Habitat's Enabled and Chance, and Fossil's, once each.
        assertEquals(4, "$log".lines().count { "WARN" in it })
        assertContains("$log", "config.yml: SpawnTypes.Habitat.Chance has the wrong type; using default (1.0)")
    }

    @Test
    fun `debug logs only in development`() {
        for (development in listOf("false", "true")) {
            System.setProperty("fabric.development", development)
            HiddenAbilitySpawnsLogger.debug(development)
        }
        System.clearProperty("fabric.development")
        // substringAfter drops slf4j-simple's thread prefix; the debug line appears at INFO.
        assertEquals("INFO HiddenAbilitySpawns - true", "$log".trim().substringAfter("] "))
    }

    @Test
    fun `an unparsable config is logged and rolls nothing`() {
        // The unclosed flow sequence keeps the file in place, so loadConfig skips the copy and
        // fails while parsing.
        Files.writeString(FabricLoader.configDir.resolve("hiddenabilityspawns/config.yml"), "HiddenAbilityChance: [1")
        HiddenAbilitySpawns.loadConfig()
        assertContains("$log", "ERROR HiddenAbilitySpawns - Could not load")
        assertNull(HiddenAbilitySpawns.mainConfig)
    }
}
