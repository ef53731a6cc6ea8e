// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.api.habitats

class ActivatedHabitatSpawningInfluence
