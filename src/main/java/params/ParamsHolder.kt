package params

/** Colour scheme settings of a custom tab; none are set by default. */
class ParamsHolder(val kind: Int)
