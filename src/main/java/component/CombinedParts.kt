package component

/** The first part of a [CombinedParts]. */
interface PrimaryPart

/** The second part of a [CombinedParts]. */
interface SecondaryPart

/** Two provided parts handed on together. */
class CombinedParts(@JvmField val primary: PrimaryPart, @JvmField val secondary: SecondaryPart)
