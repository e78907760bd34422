package app.dispatch

/** Told to step a tutorial: 1 goes back one step, 2 forward. */
interface TutorialStepListener {
    fun c(i: Int)
}
