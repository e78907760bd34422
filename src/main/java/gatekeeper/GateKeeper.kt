/*
 * Holds a named boolean flag; as a data class, equality compares both fields.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
