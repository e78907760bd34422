package contexts

import kotlin.coroutines.CoroutineContext

/** Coroutine context arithmetic. */
object ContextMath {
    /** The two contexts together; elements of [second] replace those of [first] with the same key. */
    @JvmStatic
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
