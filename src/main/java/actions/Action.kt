package actions

/** An action started from a menu or a button. */
interface Action {
    fun perform()
}
