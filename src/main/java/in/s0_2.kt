package `in`

object s0_2 {
    /** Makes room for one more element after the builder's position. */
    @JvmStatic
    fun c(builder: y0_2) = builder.b(builder.b + 1)
}
