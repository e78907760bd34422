package app.startup

import app.wrap.StartingStepsDataSource
import api.requests.Result as StartingStepsResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class StartupStepsRepository(
    private val startingStepsDataSource: StartingStepsDataSource,
    // 0 picks the first loading block, any other value the second
    private val variant: Int
) : CoroutineScope {

    /**
     * A SupervisorJob, so one failed fetch does not cancel it and later loadSteps calls still run.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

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
