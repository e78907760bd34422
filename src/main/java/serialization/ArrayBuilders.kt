package serialization

object ArrayBuilders {
    /** Makes room for one more element after the builder's position. */
    @JvmStatic
    fun c(builder: ShortArrayBuilder) = builder.b(builder.b + 1)
}
