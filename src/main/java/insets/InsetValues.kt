/*
 * Holds four inset sizes, which of() copies from a platform Insets, and toString prints all four
 * sides.
 */
package insets

/** Insets on the four sides of a view. */
class InsetValues(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    override fun toString(): String = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"

    companion object {
        @JvmStatic
        fun of(insets: android.graphics.Insets): InsetValues = InsetValues(insets.left, insets.top, insets.right, insets.bottom)
    }
}
