package app.core

/** Two values told apart by a kind. */
class TaggedValues(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?)
