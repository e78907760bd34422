package pickers

/** The value chosen in a picker. */
class PickerState {
    @JvmField
    var selectedValue: String? = null
}
