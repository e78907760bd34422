package y

import androidx.collection.SimpleArrayMap

/** A small array-backed map (androidx's SimpleArrayMap) with untyped keys and values. */
open class m0_2(capacity: Int = 0) : SimpleArrayMap<Any?, Any?>(capacity)
