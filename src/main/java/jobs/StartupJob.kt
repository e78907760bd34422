package jobs

import android.view.View
import api.requests.Success
import app.auth.LinkHeaderResponse
import app.main.SubscriptionScope
import com.telbelia.api.rest.model.StartingStep
import kotlinx.coroutines.CoroutineScope

/**
 * Work the main screen's presenter starts with the screen. Kind 3 loads the starting steps and
 * shows how many are still open in the drawer.
 */
fun StartupJob(presenter: SubscriptionScope, argument: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        3 -> {
            val result = presenter.store.loadSteps()
            val activity = presenter.mainActivity
            if (result is Success && activity != null) {
                val steps = (result.data as LinkHeaderResponse).items
                val open = steps.count { (it as StartingStep).completed != true }
                activity.startingStepsCountView.text = open.toString()
                activity.startingStepsCountView.visibility = if (open > 0) View.VISIBLE else View.GONE
            }
        }
        else -> throw IllegalArgumentException("No startup job of kind $kind")
    }
}
