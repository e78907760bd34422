/*
 * Shows a connection's pending reviews one per page in a horizontal, snapping list, with a
 * previous/next bar and an "n/total" counter under the toolbar. onCreateView builds a DataLoader
 * holding one ReviewRepository for listing and one for updates. onViewCreated then wires the
 * adapters, registers this fragment as the loader's view and requests the first page. Every page
 * change goes through currentPosition, which the navigation methods, the view-holder lookups and
 * loadReview all share; leaving a page refreshes the review that was left. submitSplits saves the
 * current entry for its current occurrence, schedules a sync and creates one entry per split row,
 * which onTextChanged counts down.
 */
package app.entries

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sync.action.SyncOperation
import entry.actions.EntryAction
import entry.actions.ScopeAction
import adapter.delegates.PaginatedAdapter as LoadMoreDelegateAdapter
import app.auth.OAuthManager
import base.BaseRecordsListFragment
import app.dialogs.TextListener
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.model.entry.EntryModifiers
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.telbelia.api.rest.model.Review
import com.telbelia.api.rest.model.ReviewType
import app.dispatch.StringUtils
import app.ui.MultiTypeHolder
import app.sync3.SyncUtils
import app.keypad.KeypadSettings as KeypadViewSettings
import app.keypadvalues.KeypadValue as KeypadAmountValue
import androidx.recyclerview.widget.PagerSnapHelper
import logging.AppLog
import ui.BatchOperationList
import ui.EntryRecord
import ui.TimespanModel
import app.planning.store.PlanningEntry
import app.playservices.AppComponent
import app.core.DataLoader
import app.listeners2.ReviewAdapter
import app.listeners2.ReviewViewHolder
import scope.EntryScope
import app.listeners.SessionManager
import entry.SplitItemView as EntrySplitItemView
import entry.SplitResult
import app.sync.batch.SyncScheduler
import app.main.BaseToolbarActivity
import model.ReviewHolder
import model.ReviewRepository
import app.pdf.DateFormats
import app.pdf.DecimalFormatter
import app.pdf.MoneyFormatter
import app.pdf.PurchasePrefs
import app.pdf.ViewUtils
import app.cache.WidgetRegistry
import java.math.BigDecimal

class ReviewEntriesFragment : BaseRecordsListFragment(), TextListener {

    /**
     * Read from the "fragment_arg_connection_id" argument in onCreateView and passed to
     * loadReviews; a missing argument throws there.
     */
    lateinit var connectionId: String
    var loadMoreAdapter: LoadMoreDelegateAdapter? = null
    var reviewAdapter: ReviewAdapter? = null
    /**
     * Zero-based adapter position of the page on screen, used to find its view holder and to
     * compute the counter.
     */
    @JvmField var currentPosition = 0
    var page = 0
    lateinit var presenter: DataLoader
    lateinit var adapterPresenter: AppComponent
    lateinit var tvEntriesCount: TextView
    var bNext: ImageView? = null
    var bPrevious: ImageView? = null
    /**
     * The counter is one-based, so the previous button is enabled only when the shown number is
     * above this.
     */
    val firstItemNumber = 1
    /**
     * Number of reviews requested per load; also handed to the paginated adapter along with
     * loadMoreThreshold.
     */
    val pageSize = 20
    val loadMoreThreshold = 5
    @JvmField val splitWarningKey = "split_warning"
    var limit = 20
    /**
     * These listeners receive this fragment plus an index; the next and previous buttons differ
     * only by index 0 and 1, and initToolbar adds a third with index 2.
     */
    val scrollListener = EntryScrollListener(this, 0)
    val nextClickListener = WarningButtonListener(this, 0)
    val previousClickListener = WarningButtonListener(this, 1)
    val loadMoreListener = LoadMoreListener(this, 0)

    /**
     * Looked up on every access through requireView, so it is only usable while the fragment has a
     * view.
     */
    val rvReviewEntries: RecyclerView
        get() = requireView().findViewById(R.id.rvReviewEntries)

    /**
     * Computes what is left of the current entry's total after its splits and validates that
     * remainder; throws NullPointerException when there is no adapter or current entry.
     */
    fun getSplitPreview(): SplitResult {
        val amount = reviewAdapter?.getCurrentEntry()?.totalAmount
        val splitManager = reviewAdapter?.getCurrentEntry()
        val remaining = if (splitManager != null) splitManager.computeRemaining(amount!!) else null
        val manager = reviewAdapter?.getCurrentEntry()
        return manager!!.validateSplit(remaining!!)
    }

    fun submitSplits() {
        val adapter = reviewAdapter
        if (adapter != null) {
            // Adds the original entry's id to the adapter's selected ids before the split entries
            // are created.
            val handledIds = adapter.selectedIds
            if (handledIds != null) {
                val original = adapter.getCurrentEntry().entryModel
                handledIds.add(original?.entityId)
            }
        }
        presenter
        val context = context
        val entry = reviewAdapter?.getCurrentEntry()?.entryModel
        // The original entry's operations go into a fresh batch that is committed straight to the
        // content resolver.
        val batch = BatchOperationList()
        // Only the current occurrence of the original entry is modified
        (entry!!.modifiers as EntryModifiers).scope = EntryScope.CURRENT
        entry.addOperations(batch, null)
        batch.commit(context!!.contentResolver)
        SyncUtils.notifyEntryChanged(context, entry)
        // The modify action is added before the list fetch, which is bounded by the current
        // timespan's formatted start and end.
        val actions = ArrayList<Action<*, *>>()
        StringUtils.addAction(EntriesResource::class.java, SyncOperation.MODIFY_LIST, null, actions)
        val operation = SyncOperation.GET_LIST
        val params = Action.SyncParams()
        params.put("from", timespan.timespan.formatStart())
        params.put("to", timespan.timespan.formatEnd())
        StringUtils.addAction(EntriesResource::class.java, operation, params, actions)
        SyncScheduler.schedule(context, actions, null)
        val currentAdapter = reviewAdapter
        // The split rows are read from the lEntries container of the page's on-screen view holder
        // at currentPosition.
        val group: ViewGroup? = if (currentAdapter != null) {
            (currentAdapter.recyclerView.findViewHolderForAdapterPosition(currentPosition) as ReviewViewHolder).binding.rootView
                .findViewById<LinearLayout>(R.id.lEntries)
        } else {
            null
        }
        if (group != null) {
            val splits = reviewAdapter?.getCurrentEntry()?.splitItems
            val amount = reviewAdapter?.getCurrentEntry()?.totalAmount
            if (splits != null && amount != null) {
                // Set to the number of split rows before any save starts; onTextChanged counts it
                // down to 0 as each split entry is created.
                reviewAdapter?.getCurrentEntry()?.lastIndex = group.childCount
                val childCount = group.childCount
                for (i in 0 until childCount) {
                    // Row i is cast to a split item view and paired with splits[i], so the rows
                    // and splitItems must share the same order and length.
                    val itemView = group.getChildAt(i) as EntrySplitItemView
                    val fragmentActivity = activity
                    val type = reviewAdapter?.getCurrentEntry()?.entryModel?.objectType
                    val user = sessionManager.currentUser
                    val splitEntry = EntryRecord(fragmentActivity, type, user)
                    splitEntry.applyRateInfo(splits[i].currency)
                    splitEntry.parentId = reviewAdapter?.getCurrentEntry()?.entryModel?.entityId
                    splitEntry.categoryLink.setValue(itemView.selectedCategory)
                    splitEntry.tagLinks.setValues(itemView.selectedTags)
                    // Only an exact, case-sensitive "EXPENSE" type name gives a negative amount: a
                    // split of 12.50 or -12.50 becomes -12.50 for an expense and 12.50 otherwise.
                    val typeName = reviewAdapter?.getCurrentEntry()?.entryModel?.objectType?.name
                    // Expense amounts are stored as negative values
                    splitEntry.amount = if (typeName.equals("EXPENSE", ignoreCase = false)) {
                        splits[i].amount.abs().negate()
                    } else {
                        splits[i].amount.abs()
                    }
                    splitEntry.date = reviewAdapter?.getCurrentEntry()?.entryModel?.date
                    // Description, venue and attachments come from the shared form state, so every
                    // split entry gets the same values.
                    val formState = entryFormState
                    splitEntry.description = formState.description.value as String?
                    splitEntry.location = formState.venue.value as ui.Venue?
                    splitEntry.setImages(formState.attachments.value as List<*>?)
                    val planningEntries = entryFormState.planningEntries.value as List<PlanningEntry>?
                    if (planningEntries != null && !planningEntries.isEmpty()) {
                        // Each planning entry is rebuilt as a new PlanningEntry per split, copying
                        // only period, number and time.
                        splitEntry.splits = ArrayList<Any>()
                        val size = planningEntries.size
                        for (j in 0 until size) {
                            val copy = PlanningEntry(getContext())
                            copy.period = planningEntries[j].period
                            copy.number = planningEntries[j].number
                            copy.time = planningEntries[j].time
                            splitEntry.splits.add(copy)
                        }
                    }
                    val entryActions = arrayOf<EntryAction>(ScopeAction(splitEntry, 0))
                    (presenter.pendingEntries as HashSet<EntryRecord>).add(splitEntry)
                    presenter
                    // This fragment is passed last as the TextListener argument, alongside a new
                    // empty batch for each split.
                    SyncUtils.saveEntry(
                        requireActivity(),
                        entryActions,
                        requireActivity().contentResolver,
                        splitEntry,
                        sessionManager,
                        widgetRegistry,
                        timespan,
                        BatchOperationList(),
                        this
                    )
                }
            }
        }
    }

    fun disableNavigation() {
        bPrevious?.isEnabled = false
        bNext?.isEnabled = false
        // Navigation must already be set up, as both buttons are dereferenced with !!.
        tintNavigationButtons(bNext!!, bPrevious!!, false, false)
    }

    /**
     * position is zero-based; scrolled is true when the user has already swiped, so only a
     * programmatic change scrolls the list.
     */
    fun updateNavigation(
        recyclerView: RecyclerView,
        next: ImageView,
        previous: ImageView,
        scrolled: Boolean,
        position: Int
    ) {
        val adapter = recyclerView.adapter
        // The total is the adapter's loaded count, not the server total, so it grows as more pages
        // load.
        val totalCount = (adapter as LoadMoreDelegateAdapter).loadedCount
        if (!scrolled) {
            recyclerView.scrollToPosition(position)
        }
        // For position 0 with 20 loaded this shows "1/20" with previous off and next on; position
        // 19 shows "20/20" with next off.
        val number = position + 1
        val hasNext = number < totalCount
        val hasPrevious = number > firstItemNumber
        next.isEnabled = hasNext
        previous.isEnabled = hasPrevious
        tintNavigationButtons(next, previous, hasNext, hasPrevious)
        tvEntriesCount.text = "$number/$totalCount"
    }

    fun showPreviousEntry(refresh: Boolean) {
        // Post-decrement keeps the page being left: from position 3 the list moves to 2 and review
        // 3 is refreshed.
        val previousPosition = currentPosition--
        val view = rvReviewEntries
        updateNavigation(view, bNext!!, bPrevious!!, false, currentPosition)
        if (refresh) {
            loadReview(previousPosition)
        }
    }

    fun showNextEntry(refresh: Boolean) {
        val previousPosition = currentPosition
        val nextPosition = previousPosition + 1
        val count = loadMoreAdapter?.items?.size
        // Moves only if another loaded item exists: at position 19 of 20 items nextPosition is 20,
        // so the page stays.
        if (nextPosition < count!!) {
            currentPosition++
            val view = rvReviewEntries
            updateNavigation(view, bNext!!, bPrevious!!, false, currentPosition)
        }
        // The refresh uses the old position even when the page did not move.
        if (refresh) {
            loadReview(previousPosition)
        }
    }

    fun isCurrentChecked(): Boolean {
        val holder = reviewAdapter?.recyclerView?.findViewHolderForAdapterPosition(currentPosition)
        if (holder != null) {
            return (holder as ReviewViewHolder).binding.switchView.isChecked
        }
        // Also false when the current page's view holder is not laid out.
        return false
    }

    fun tintNavigationButtons(next: ImageView, previous: ImageView, nextEnabled: Boolean, previousEnabled: Boolean) {
        val disabledColor: Int
        val enabledColor: Int
        // The two greys swap between night and day mode so enabled buttons keep contrast against
        // the background.
        if (ViewUtils.isNightMode(activity)) {
            disabledColor = requireContext().getColor(R.color.telbelia_grey_medium)
            enabledColor = requireContext().getColor(R.color.telbelia_grey_light_90)
        } else {
            disabledColor = requireContext().getColor(R.color.telbelia_grey_light_90)
            enabledColor = requireContext().getColor(R.color.telbelia_grey_medium)
        }
        ViewUtils.tintDrawable(next.drawable, if (nextEnabled) enabledColor else disabledColor)
        ViewUtils.tintDrawable(previous.drawable, if (previousEnabled) enabledColor else disabledColor)
    }

    fun loadReview(position: Int) {
        val view = rvReviewEntries
        val adapter = view.adapter as LoadMoreDelegateAdapter?
        val items = adapter!!.items
        // A negative position, such as -1 after stepping back from the first page, falls back to
        // the first item.
        val review = (if (position < 0) items[0] else items[position]) as Review
        AppLog.logger.debug("GetUpdatedReview %s", review.toString())
        val presenter = presenter
        // Transfers without a match or an account cannot be refreshed
        if (review.type == ReviewType.TRANSFER && TextUtils.isEmpty(review.match)
            && TextUtils.isEmpty(review.account)
        ) {
            return
        }
        (presenter.updateUseCase as ReviewRepository).execute(ReviewEntriesObserver(presenter, 1), ReviewHolder(review))
    }

    fun setProgressVisible(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pbLoader).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onTextChanged(id: String?) {
        val logger = AppLog.logger
        logger.info("Created new split entry")
        // Decrements the counter set by submitSplits, once per created split entry.
        if (reviewAdapter?.getCurrentEntry()?.lastIndex != null) {
            reviewAdapter!!.getCurrentEntry()!!.lastIndex--
        }
        val adapter = reviewAdapter
        if (adapter != null) {
            val splitManager = adapter.getCurrentEntry()
            if (splitManager != null && splitManager.lastIndex == 0) {
                logger.info("Created all split entries for this item")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only handles this request and result code pair; the extra must hold keypad settings
        // whose value is an amount.
        if (requestCode == 4321 && resultCode == -1) {
            val settings = data!!.getSerializableExtra("settings")
            val value = (settings as KeypadViewSettings).value
            val amountValue = value as KeypadAmountValue
            // A zero amount leaves the entry unchanged; compareTo is used so that 0 and 0.00 both
            // count as zero.
            if (amountValue.amount.compareTo(BigDecimal.ZERO) != 0) {
                val holder = reviewAdapter?.recyclerView?.findViewHolderForAdapterPosition(currentPosition) as ReviewViewHolder?
                if (holder != null) {
                    val adapter = holder.adapter
                    // Updates the current entry's amount and redraws the split rows and title of
                    // the on-screen page.
                    adapter.getCurrentEntry().updateAmount(
                        amountValue,
                        holder.binding.rootView.findViewById<LinearLayout>(R.id.lEntries),
                        adapter.formatter,
                        holder.titleView
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Dependencies are pulled from the application component; the formatter, registry,
        // timespan and session fields are set here for later use.
        val component = (requireActivity().applicationContext as App).component
        val oAuthManager = component.oAuthManagerProvider.get() as OAuthManager
        val purchasePrefs = component.purchasePrefsProvider.get() as PurchasePrefs
        timespan = component.timespanProvider.get() as TimespanModel
        dateFormats = component.dateFormatsProvider.get() as DateFormats
        widgetRegistry = component.widgetRegistryProvider.get() as WidgetRegistry
        moneyFormatter = component.moneyFormatterProvider.get() as MoneyFormatter
        decimalFormatter = component.decimalFormatterProvider.get() as DecimalFormatter
        sessionManager = component.sessionManagerProvider.get() as SessionManager
        val reviewsRepository = component.database.get()
        // The listing and update use cases each get their own database handle, built with 0 and 4
        // respectively.
        val reviewsUseCase = ReviewRepository(reviewsRepository, 0)
        val updateRepository = component.database.get()
        val updateUseCase = ReviewRepository(updateRepository, 4)
        component.database.get()
        val dataLoader = DataLoader()
        dataLoader.pendingEntries = HashSet<EntryRecord>()
        dataLoader.reviewsUseCase = reviewsUseCase
        dataLoader.updateUseCase = updateUseCase
        presenter = dataLoader
        adapterPresenter = AppComponent(3)
        val args = arguments
        val id = args?.getString("fragment_arg_connection_id")
        connectionId = id!!
        // Marks injection done; the loader fields must be set before onViewCreated reads
        // presenter.
        injected = true
        return inflater.inflate(R.layout.fragment_entries_review, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        val presenter = presenter
        // Clears the loader's back-reference and disposes both use cases created in onCreateView.
        presenter.view = null
        (presenter.reviewsUseCase as ReviewRepository).dispose()
        (presenter.updateUseCase as ReviewRepository).dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The review adapter is a delegate of a multi-type holder, which the paginated adapter
        // wraps.
        val holder = MultiTypeHolder(11)
        val fragmentActivity = activity
        val adapterPresenter = adapterPresenter
        val recyclerView = rvReviewEntries
        val moneyFormatter = moneyFormatter
        val dateFormats = dateFormats
        val sessionManager = sessionManager
        val adapter = ReviewAdapter(fragmentActivity, adapterPresenter, recyclerView, moneyFormatter, dateFormats, sessionManager)
        reviewAdapter = adapter
        holder.addDelegate(adapter)
        // The paginated adapter starts empty and asks loadMoreListener for more reviews once the
        // threshold is reached.
        loadMoreAdapter = LoadMoreDelegateAdapter(ArrayList<Any>(), holder, loadMoreListener, pageSize, loadMoreThreshold)
        // The horizontal layout and PagerSnapHelper make the list behave as one full-width page
        // per review.
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvReviewEntries.layoutManager = manager
        rvReviewEntries.addOnScrollListener(scrollListener)
        rvReviewEntries.adapter = loadMoreAdapter
        rvReviewEntries.itemAnimator = null
        PagerSnapHelper().attachToRecyclerView(rvReviewEntries)
        val navigation = View.inflate(context, R.layout.layout_entries_review_navigation, null)
        // The navigation bar is inflated separately and placed by the host below its toolbar.
        host.addViewBelowToolbar(navigation)
        bNext = navigation.findViewById<ImageView>(R.id.bNext)
        bPrevious = navigation.findViewById<ImageView>(R.id.bPrevious)
        tvEntriesCount = navigation.findViewById(R.id.tvEntriesCount)
        bNext!!.setOnClickListener(nextClickListener)
        bPrevious!!.setOnClickListener(previousClickListener)
        // The view is attached before the first request so the loader has a target for its
        // results.
        presenter.view = this
        presenter
        val loader = presenter
        // Requests the first pageSize reviews for the connection, starting at 0.
        loader.loadReviews(connectionId, 0, pageSize)
    }

    fun setContentVisible(show: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.lContent).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun initToolbar() {
        val darkMode = ViewUtils.isNightMode(activity)
        val transparent = requireContext().getColor(R.color.transparent)
        val background = requireContext()
            .getColor(if (darkMode) R.color.telbelia_dark_mode_black else R.color.telbelia_grey_light_70)
        val textColor = requireContext()
            .getColor(if (darkMode) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_medium)
        // The title is shown through the host with a transparent color and the mode-dependent
        // background.
        host.showDialog(resources.getString(R.string.entries_review_title), transparent, background, true)
        (host as BaseToolbarActivity).setToolbarTitleColor(textColor)
        val iconColor = if (darkMode) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_medium
        (host as BaseToolbarActivity).setNavigationIcon(2131231284, iconColor)
        (host as BaseToolbarActivity).setNavigationClickListener(WarningButtonListener(this, 2))
        val label = getString(R.string.back)
        (host as BaseToolbarActivity).setNavigationDescription(label)
    }

    companion object {
        /** Moves the current position one page in the given direction and refreshes the review that was left. */
        @JvmStatic
        fun onPageScrolled(fragment: ReviewEntriesFragment, direction: Int, recyclerView: RecyclerView) {
            // Any direction that is not positive counts as backwards: from position 4, direction 1
            // gives 5 and direction 0 or -1 gives 3, and review 4 is refreshed in each case.
            val forward = direction > 0
            val previousPosition = fragment.currentPosition
            fragment.currentPosition = if (forward) previousPosition + 1 else previousPosition - 1
            val next = fragment.bNext!!
            val previous = fragment.bPrevious!!
            fragment.updateNavigation(recyclerView, next, previous, true, fragment.currentPosition)
            fragment.loadReview(previousPosition)
        }
    }
}
