package pin

/** A PIN entry whose confirm key hands the typed PIN to a check. */
class PinLock(private val check: (String) -> Unit) {
    private val digits = StringBuilder()

    fun append(digit: Char) {
        digits.append(digit)
    }

    fun submit() {
        check(digits.toString())
        digits.setLength(0)
    }
}
