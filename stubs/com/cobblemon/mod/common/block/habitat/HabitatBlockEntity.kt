// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.block.habitat

class HabitatBlockEntity
