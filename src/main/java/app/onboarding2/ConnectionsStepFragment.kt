/*
 * Shows the onboarding step that lists bank institutions in a four-column grid, with a next
 * button. onCreate builds a MultiActionHandler from the application's component and points the
 * handler back at this fragment. onDestroy clears that link so the handler stops referring to a
 * destroyed fragment. onViewCreated sets up the grid with an empty DelegateAdapter and subscribes
 * the handler's repository with a filter made from the device language. setContentVisible and
 * setButtonVisible switch the content block and the show-all button on or off.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.entries.EntryItemCallback
import app.core.MultiActionHandler
import app.databinding.FragmentConnectionsStepBinding
import app.planning.ResponseObserver
import bank.ui.BankInstitutionDelegate
import app.ui.MultiTypeHolder
import adapter.delegates.DelegateAdapter
import animation.ViewAnimator
import bank.sync.ToggleMapper
import bank.sync.FlaggedToken
import entry.ActionClickListener
import com.garlalio.android.expensoor.App
import java.util.Locale

class ConnectionsStepFragment : Fragment() {
    lateinit var presenter: MultiActionHandler
    lateinit var binding: FragmentConnectionsStepBinding
    /**
     * The callback is created with the fragment and then handed to the bank delegate, which
     * reports item actions through it.
     */
    private val itemCallback = EntryItemCallback(this, 19)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = (requireActivity().applicationContext as App).appComponent

        presenter = MultiActionHandler(appComponent.sessionManagerProvider.get(), appComponent.createSessionManager())
        appComponent.syncManager.get()
        presenter.second = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentConnectionsStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.second = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no item animator, list changes appear at once. With nested scrolling off, the grid
        // does not scroll on its own inside its parent.
        binding.banksList.itemAnimator = null
        binding.banksList.layoutManager = GridLayoutManager(context, 4)
        binding.banksList.isNestedScrollingEnabled = false
        // Posting waits until the list is attached and laid out, and then the content fades in
        // from alpha 0 to 1.
        binding.banksList.post { setContentVisible(true, true) }

        val multiTypeHolder = MultiTypeHolder(11)
        multiTypeHolder.addDelegate(BankInstitutionDelegate(itemCallback).apply {
            onboarding = true
        })

        // The adapter starts with an empty list. Rows are drawn by the bank delegate registered
        // above, which has onboarding set.
        val adapter_ = DelegateAdapter(mutableListOf<Any>(), multiTypeHolder)
        binding.banksList.adapter = adapter_

        binding.nextButton.setOnClickListener(ActionClickListener(this, 3))

        // The filter token is the device language in upper case, flagged true. For example, a
        // language of en gives EN.
        val filter = FlaggedToken(Locale.getDefault().language.uppercase(Locale.getDefault()), true)
        (presenter.repository as ToggleMapper).subscribe(ResponseObserver(presenter, 4), filter)
    }

    fun setContentVisible(visible: Boolean, animate: Boolean) {
        val rootView = binding.lContent
        // Visibility is set first. When animate is true, alpha runs from the opposite end over 500
        // ms with no delay, so showing fades from 0 to 1.
        rootView.visibility = if (visible) View.VISIBLE else View.INVISIBLE

        if (animate) {
            ViewAnimator.animateAlpha(
                rootView,
                if (visible) 0f else 1f,
                if (visible) 1f else 0f,
                500L,
                0L,
                LinearInterpolator(),
                null
            )
        } else {
            rootView.alpha = if (visible) 1f else 0f
        }
    }

    fun setButtonVisible(isVisible: Boolean) {
        // GONE also gives up the button's layout space, unlike the INVISIBLE used for the content.
        binding.showAllButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
