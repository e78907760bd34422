package app.startup

import app.wrap.StartingStepsDataSource
import api.requests.Result as StartingStepsResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class StartupStepsRepository(
    private val startingStepsDataSource: StartingStepsDataSource,
    // 0 picks the first loading block, any other value the second
    private val variant: Int
) : CoroutineScope {

    /**
     * A plain Job, so one failed fetch cancels it and later loadSteps calls fail as cancelled.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    suspend fun loadSteps(): StartingStepsResult = if (variant == 0) {
        // Runs the fetch on IO; await suspends the caller and rethrows any failure.
        async(Dispatchers.IO) {
            startingStepsDataSource.getStartingSteps()
        }.await()
    } else {
        async(Dispatchers.IO) {
            startingStepsDataSource.getInitialSteps()
        }.await()
    }
}
