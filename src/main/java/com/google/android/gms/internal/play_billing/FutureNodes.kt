package com.google.android.gms.internal.play_billing

import java.util.concurrent.Executor

/** A thread waiting for a future's result, linked to the next waiter. */
class c4_2 {
    @Volatile
    @JvmField
    var thread: Thread? = Thread.currentThread()

    @Volatile
    @JvmField
    var next: c4_2? = null
}

/** A listener to run with its executor once a future completes, linked to the next one. */
class s2_2(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: s2_2? = null
}

/** The state of a settable future: its value, waiting threads and listeners, changed atomically. */
open class d4 {
    @Volatile
    @JvmField
    var value: Any? = null

    @Volatile
    @JvmField
    var waiters: c4_2? = null

    @Volatile
    @JvmField
    var listeners: s2_2? = null
}
