package androidx.lifecycle

class t(val a: r_2, override val coroutineContext: am.k) : w_2, um.u_2 {
    init {
        if ((a as a0_2).d == q_2.DESTROYED) {
            um.w_2.e(coroutineContext, null)
        }
    }

    override fun e(source: y_2, event: p_2) {
        // At DESTROYED or below, a.b(this) runs before the context goes to um.w_2.e.
        if ((a as a0_2).d.compareTo(q_2.DESTROYED) <= 0) {
            a.b(this)
            um.w_2.e(coroutineContext, null)
        }
    }
}
