/*
 * Onboarding step that inflates a fixed layout and, in onCreate, builds a MediciPresenter from the
 * app's event log. onViewCreated and onDestroy only read the lateinit presenter field, so they
 * depend on onCreate having run first.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import presenter.MediciPresenter

class PeaceOfMindFragment : Fragment() {
    lateinit var presenter: MediciPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must be the App class, or this cast throws.
        val app: App = requireActivity().applicationContext as App
        presenter = MediciPresenter(
            MediciPresenter(app.appComponent.eventLog.get()))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_peace_of_mind_step, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fails if the presenter was never created
        presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails if the presenter was never created
        presenter
    }
}
