/*
 * Function reference that behaves like CreateSegmentFunction: invoke builds a new SemaphoreSegment
 * from the id and the previous segment, with 0 as the third argument. CREATE_SEGMENT_FACTORY is
 * the shared instance, described to reflection as createSegment on SemaphoreKt.
 */
package semaphore

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Segment construction factory
 */
internal class SegmentFactoryFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, Any?> {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
    companion object {
        @JvmField
        val CREATE_SEGMENT_FACTORY = SegmentFactoryFunction(
            2,
            SemaphoreKt::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1,
        )
    }
}
