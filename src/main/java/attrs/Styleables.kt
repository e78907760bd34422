package attrs

/** Style attribute sets read with obtainStyledAttributes. */
object Styleables {
    /** The attributes of a calendar item style (insets, colors, shape). */
    @JvmField
    val CALENDAR_ITEM: IntArray = com.google.android.material.R.styleable.MaterialCalendarItem
}
