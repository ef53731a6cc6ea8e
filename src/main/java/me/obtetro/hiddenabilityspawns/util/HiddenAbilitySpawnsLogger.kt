/*
 * Routes every message to one shared SLF4J logger named "HiddenAbilitySpawns"; debug output is
 * written at info level, and only when Fabric reports a development environment.
 */
package me.obtetro.hiddenabilityspawns.util

import net.fabricmc.loader.api.FabricLoader

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object HiddenAbilitySpawnsLogger {
    private val LOGGER: Logger = LoggerFactory.getLogger("HiddenAbilitySpawns")

    fun info(message: String) = LOGGER.info(message)
    fun warn(message: String) = LOGGER.warn(message)
    /**
     * The two-argument overload is used only when a throwable is given, so its stack trace is
     * logged with the message.
     */
    fun error(message: String, throwable: Throwable? = null) =
        if (throwable != null) LOGGER.error(message, throwable) else LOGGER.error(message)

    /** Logs only in a development environment. */
    fun debug(message: String) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment) LOGGER.info(message)
    }
}
