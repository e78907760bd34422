package textinput

/** The owner of a text input session, told when the input changes. */
interface InputOwner {
    fun onInputChanged(text: String)
}
