// Stand-in: no registry here serves Cobblemon.
package com.cobblemon.mod.common.pokemon

class Species(val name: String, val hiddenAbility: String? = null)

class Ability(val name: String)

class Pokemon(val species: Species, var ability: Ability)
