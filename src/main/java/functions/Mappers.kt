package functions

/** Maps an array of arguments to one value. */
interface ArrayMapper {
    fun apply(arg: Any?): Any?
}

/** Combines two values into one. */
interface Combiner {
    fun apply(first: Any?, second: Any?): Any?
}

/** Maps one value to another. */
interface Mapper {
    fun apply(o: Any?): Any?
}
