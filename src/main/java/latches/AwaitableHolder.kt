package latches

import java.util.concurrent.CountDownLatch

/** Holds the latch a waiting task blocks on until another thread counts it down. */
class AwaitableHolder(@JvmField val latch: CountDownLatch)
