package store

/** Provides one value. */
interface BudgetsTable {
    fun get(): Any
}

/** Values that live as long as the composition they entered. */
class ValuesStore {
    @JvmField
    var released = false

    @JvmField
    var entered = false

    @JvmField
    var enterCount = 0

    fun enter() {
        enterCount++
    }
}
