package app.layout

/** A map with several values per key; g gives a key's values. */
class MultiValueMap : LinkedHashMap<Any?, Any?>() {
    fun g(key: Any?): Any? = get(key)
}

/** The values stored under one key: the array (a_3) and how many are used (b). */
class ValueList(@JvmField val a_3: Array<Any?>, @JvmField val b: Int)
