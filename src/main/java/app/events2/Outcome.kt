package app.events2

/** Turns a read value into a result: a Throwable is a failure, anything else a success. */
object Outcome {
    fun resolve(value: Any?): Result<Any?> = if (value is Throwable) Result.failure(value) else Result.success(value)
}
