package a2

/** A growable list of values with an initial capacity. */
class d_2(capacity: Int) : ArrayList<Any?>(capacity)
