package storage

/** A unit of work run on the event store's database. */
fun interface StoreFunction {
    fun apply(`object`: Any?): Any
}
