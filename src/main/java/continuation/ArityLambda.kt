/*
 * Continuation-backed function object with a fixed arity; toString renders it as a lambda when no
 * completion is attached, otherwise as a continuation.
 */
package continuation

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Lambda or function with an arity.
 */
public abstract class ArityLambda(
    override val arity: Int, completion: kotlin.coroutines.Continuation<Any?>?,
) : ContextContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()

}
