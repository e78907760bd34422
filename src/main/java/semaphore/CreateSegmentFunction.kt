/*
 * Two-argument function reference that builds a new SemaphoreSegment from an id and the previous
 * segment, passing 0 as the third argument. CREATE_SEGMENT is a shared instance whose reflective
 * metadata names createSegment on SemaphoreKt with its JVM signature.
 */
package semaphore

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreateSegmentFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, Any?> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
    companion object {
        @JvmField
        val CREATE_SEGMENT = CreateSegmentFunction(
            2,
            SemaphoreKt::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1,
        )
    }
}
