package values

/** Receives a chosen string value. */
interface StringReceiver {
    fun onValueSelected(value: String)
}
