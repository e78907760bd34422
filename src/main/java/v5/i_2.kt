package v5

/** Told to step a tutorial: 1 goes back one step, 2 forward. */
interface i_2 {
    fun c(i: Int)
}
