/*
 * Shows one entry's details and, depending on the content mode read from the fragment arguments,
 * lets the user either divide its amount among new child entries or link it to a matching entry or
 * account as a transfer. onCreate takes its dependencies from the application component and builds
 * the ReviewSession presenter, whose owner points back at this fragment. onViewCreated then loads
 * the entry by id, fills the detail rows and the shared entry form, and in transfer mode starts a
 * match lookup through the presenter. showReview builds the match and account choices from the
 * found matches. The confirm menu item leads to confirmSplit or to the presenter's confirm
 * repository, and the confirmVisible and confirmEnabled fields carry the button state into
 * onCreateOptionsMenu. Saving splits counts splitHelper.lastIndex down through onTextChanged until
 * every child save has reported back, and then the activity finishes.
 */
package entry

import app.filter.AccountListQuery
import entry.actions.ScopeAction as EntrySaveAction
import entry.actions.EntryAction as SaveAction
import app.ui.adapters.AccountSelectionAdapter
import app.ui.adapters.EntryAndBudgetRowsAdapter
import app.ui.adapters.RowTypeDelegate
import app.amount.binding.AmountViewModel
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.Attachment
import app.oblanex.Delegate
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.entry.split.EntrySplitActivity
import com.garlalio.android.expensoor.model.entry.EntryModifiers
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.garlalio.android.expensoor.widgets.BottomToolbar
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import com.telbelia.api.rest.model.Review
import com.telbelia.api.rest.model.ReviewType
import app.core.TaggedHolder
import app.databinding.TransferDetailsBinding as FragmentEntrySplitBinding
import androidx.databinding.DataBindingUtil
import app.time.DateValue as SimpleDate
import app.ui.MultiTypeHolder
import app.dispatch.StringUtils
import entries.EntryClickListener
import app.dialogs.EntryBaseFragment
import app.dialogs.EntryEditState
import app.dialogs.RepeatEndType
import app.dialogs.TextListener
import util.CurrencyTextUtils
import app.keypad.KeypadSettings as KeypadViewSettings
import app.keypadvalues.KeypadValue as KeypadAmountValue
import logging.AppLog
import app.main.BaseToolbarActivity
import app.bridge.ReviewSession
import adapter.delegates.DelegateAdapter
import scope.EntryScope
import ui.RepeatFrequency
import app.sync3.SyncUtils as EntrySaver
import app.sync.batch.SyncScheduler
import app.account.AccountSelection
import app.sync.action.SyncOperation
import app.dialogs.EntryFormState
import ui.Account2
import ui.BatchOperationList
import ui.EntryRecord
import ui.RecordType
import model.KeyHolder
import model.ReviewHolder
import model.ReviewRepository
import app.pdf.TimeCache
import welcome.LoginFormValidator
import app.pdf.DateFormats
import app.pdf.ViewUtils
import java.math.BigDecimal
import java.util.Calendar
import app.cache.WidgetRegistry
import app.listeners.SessionManager
import app.pdf.DecimalFormatter
import app.pdf.MoneyFormatter
import ui.TimespanModel

/**
 * Shows an entry and lets the user split it into several entries or turn it into a transfer.
 */
class SplitEntryFragment : EntryBaseFragment(), TextListener {

    /**
     * Assigned from outside this class and never set here; syncAndFinish and onTextChanged both
     * call onSplitOrTransferDone on it, so it must be assigned before either of them runs.
     */
    lateinit var onSplitOrTransferDoneListener: EntrySplitActivity
    /**
     * Set in onCreateView; onViewCreated reads binding.icon and showReview reads
     * binding.accountList, so both depend on onCreateView having run first.
     */
    lateinit var binding: FragmentEntrySplitBinding
    /**
     * Created in onViewCreated only when the content mode is not TRANSFER. confirmSplit,
     * saveSplitEntries, onActivityResult and onTextChanged all read it, so they must only run
     * after a split-mode onViewCreated.
     */
    lateinit var splitHelper: EntrySplitManager
    /**
     * Read from the arguments in onCreate. It is the type given to every new split entry, and its
     * name decides the sign of each split amount in saveSplitEntries.
     */
    var entryType: RecordType? = null
    /**
     * Read from the arguments in onCreate. It chooses the split or transfer path in onViewCreated,
     * onOptionsItemSelected and onResume.
     */
    lateinit var contentMode: EntryMode
    /**
     * Row adapter for matched entries, built in showReview. Until then it is null, so
     * selectEntryById does nothing before the list exists.
     */
    var entryDecoration: EntryAndBudgetRowsAdapter? = null
    /**
     * Created in showReview only when at least one match exists. When it is null, the later writes
     * to its selected position and label are skipped.
     */
    private var headerItem: AccountSelectionAdapter? = null
    /**
     * Mirrors the enabled state set by updateConfirmButton, so onCreateOptionsMenu can rebuild the
     * menu item with the same state.
     */
    private var confirmEnabled = false
    var radioButton: RadioButton? = null
    /**
     * Built in onCreate with this fragment as its owner. onDestroy clears the owner and disposes
     * both of its repositories.
     */
    lateinit var entrySplitOrTransferPresenter: ReviewSession
    /**
     * Starts as true, so the confirm menu item is visible until setConfirmVisible says otherwise.
     */
    private var confirmVisible = true

    /**
     * Shared by the entry row adapter and the account selection header that showReview builds.
     */
    private val entryClickListener = EntryClickListener(this, 6)
    /**
     * Attached to the add-entry button in split mode.
     */
    private val addEntryClickListener = SplitClickListener(this, 0)

    /**
     * Loads the entry, fills in the entry details, sets up the split or transfer part and the entry form.
     *
     * @param view the view
     * @param savedInstanceState the bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The entry id comes from the fragment arguments. The !! on the next line throws if this
        // argument is missing.
        val entryId = arguments?.getString("fragment_arg_entry_id")
        val review = entrySplitOrTransferPresenter
        val entryRecord = EntryRecord(requireContext(), entryId!!)
        // Stored on the presenter so that the split manager, getEntryAmount and the save path all
        // read this same record.
        review.entryRecord = entryRecord
        (review.owner as SplitEntryFragment?)?.let { owner ->
            if (owner.contentMode == EntryMode.TRANSFER) {
                // In transfer mode, confirm stays disabled until showReview or a selection picks a
                // match or an account.
                owner.updateConfirmButton(false)
                val ownerPresenter = owner.entrySplitOrTransferPresenter
                // The match lookup is keyed by the loaded entry's entity id.
                ownerPresenter.matchRepository.execute(ReviewCallback(ownerPresenter, 0), KeyHolder(entryRecord.entityId))
            } else {
                // In split mode, confirm is enabled right away, because the balance check happens
                // later in confirmSplit.
                owner.updateConfirmButton(true)
                owner.splitHelper = EntrySplitManager(owner.entrySplitOrTransferPresenter.entryRecord, owner.requireContext(), TaggedHolder(8, owner, entryRecord))
                // Only the split part stays on screen; the transfer part is hidden.
                owner.requireView().findViewById<LinearLayout>(R.id.details_transfer_part).visibility = View.GONE
                owner.requireView().findViewById<LinearLayout>(R.id.details_split_part).visibility = View.VISIBLE
                owner.setConfirmVisible(true)
                // Shows the starting remainder, computed from the full entry amount before any
                // split item has an amount.
                CurrencyTextUtils.showRemaining(owner.requireView().findViewById(R.id.tvRemaining), owner.formatter, owner.splitHelper.computeRemaining(owner.entrySplitOrTransferPresenter.getEntryAmount()), owner.entrySplitOrTransferPresenter.entryRecord.rateInfo, owner.requireContext())
            }
            owner.binding.icon.setOnClickListener(SplitClickListener(owner, 1))
            // In night mode the icon gets one neutral tint. Otherwise it is green for income and
            // red for every other type, transfers included. onCreateOptionsMenu repeats the same
            // rule for the confirm icon.
            if (ViewUtils.isNightMode(owner.activity)) owner.binding.icon.setColorFilter(owner.requireContext().getColor(R.color.telbelia_bg_creamy_dark))
                else owner.binding.icon.setColorFilter(owner.requireContext().getColor(if (owner.entryType == RecordType.INCOME) R.color.telbelia_green else R.color.telbelia_red))
            // Lets the fragment contribute the confirm item through onCreateOptionsMenu.
            owner.setHasOptionsMenu(true)
            // Only switches the description section on. When there is no description, its
            // visibility is left as the layout sets it.
            if (entryRecord.hasDescription()) owner.requireView().findViewById<LinearLayout>(R.id.sectionDescription).visibility = View.VISIBLE
            // Transactions show the from/to account row; other entries show the single account and
            // category rows instead.
            owner.requireView().findViewById<LinearLayout>(R.id.sectionTags).visibility = ViewUtils.visibleOrGone(entryRecord.hasTags())
            owner.requireView().findViewById<LinearLayout>(R.id.lTransactionAccounts).visibility = ViewUtils.visibleOrGone(entryRecord.isTransaction)
            owner.requireView().findViewById<LinearLayout>(R.id.lAccount).visibility = ViewUtils.visibleOrGone(entryRecord.isTransaction.not())
            owner.requireView().findViewById<LinearLayout>(R.id.lCategory).visibility = ViewUtils.visibleOrGone(entryRecord.isTransaction.not())
            owner.requireView().findViewById<LinearLayout>(R.id.llSplitPrompt).visibility = View.VISIBLE
            // Shown as an absolute value, so an expense stored with a negative amount appears
            // without a minus sign.
            owner.requireView().findViewById<TextView>(R.id.tvAmount).text = owner.formatter.formatCurrency(entryRecord.amount.abs(), entryRecord.currencyId, -1)
            owner.requireView().findViewById<TextView>(R.id.tvAccount).text = entryRecord.resolveAccount()?.name
            owner.requireView().findViewById<TextView>(R.id.tvDescription).text = entryRecord.description
            owner.requireView().findViewById<TextView>(R.id.tvDate).text = DateFormats.formatDateWithWeekday(owner.activity, TimeCache.getCached(entryRecord.date), DateFormats.longDate)
            if (entryRecord.isTransaction) {
                // When the source or destination account is null, the label is still shown with
                // nothing after the space.
                owner.requireView().findViewById<TextView>(R.id.tvSourceAccount).text = owner.resources.getString(R.string.entry_details_transaction_from_account) + " " + (if (entryRecord.sourceAccount == null) "" else entryRecord.sourceAccount.name)
                owner.requireView().findViewById<TextView>(R.id.tvDestinationAccount).text = owner.resources.getString(R.string.entry_details_transaction_to_account) + " " + (if (entryRecord.destinationAccount == null) "" else entryRecord.destinationAccount.name)
            }
            if (entryRecord.category != null) owner.requireView().findViewById<TextView>(R.id.tvCategory).text = entryRecord.category.name
            if (entryRecord.hasTags()) owner.requireView().findViewById<TextView>(R.id.tvTags).text = entryRecord.tagNames
            owner.requireView().findViewById<TextView>(R.id.tvDayNumber).text = TimeCache.getCached(entryRecord.date).dayOfMonth.toString()
            // The !! throws if the drawable cannot be loaded. The tint then gives the day-number
            // badge its color.
            val bg = owner.requireContext().getDrawable(R.drawable.shape_round)!!
            bg.setColorFilter(owner.requireContext().getColor(R.color.details_icon_tint), PorterDuff.Mode.SRC_IN)
            owner.requireView().findViewById<TextView>(R.id.tvDayNumber).background = bg
        }
        (review.owner as SplitEntryFragment?)?.let {
            // Shows the main container once the detail rows are filled.
            it.requireView().findViewById<LinearLayout>(R.id.mainLinContainer).visibility = ViewUtils.visibleOrGone(true)
        }
        if (contentMode == EntryMode.SPLIT) {
            if (entryRecord.objectType == RecordType.INCOME) {
                // For income entries, the add button gets a different image.
                getAddEntryView().setImageResource(2131231277)
            }
            getAddEntryView().setOnClickListener(addEntryClickListener)
            // A split starts with two items; 555 is the request code of the amount keypad
            splitHelper.addSplitItem(entriesLayout, entryType!!, getAddEntryView(), 555, requireContext().getString(R.string.entry_split_set_amount))
            splitHelper.addSplitItem(entriesLayout, entryType!!, getAddEntryView(), 555, requireContext().getString(R.string.entry_split_set_amount))
            // Called after both starting items exist, so it works on the starting count of two.
            EntrySplitManager.updateRemoveButtons(entriesLayout)
            // Layout transitions animate the show, hide and add changes of these split containers.
            requireView().findViewById<LinearLayout>(R.id.mainLinContainer).layoutTransition = ViewUtils.createLayoutTransition()
            entriesLayout.layoutTransition = ViewUtils.createLayoutTransition()
            requireView().findViewById<LinearLayout>(R.id.details_split_part).layoutTransition = ViewUtils.createLayoutTransition()
            requireView().findViewById<LinearLayout>(R.id.llAddEntry).layoutTransition = ViewUtils.createLayoutTransition()
            requireView().findViewById<HarmonicaViewItem>(R.id.viOther).layoutTransition = ViewUtils.createLayoutTransition()
            requireView().findViewById<HarmonicaGroupView>(R.id.gvOther).layoutTransition = ViewUtils.createLayoutTransition()
        }
        // Seeds the shared entry form from the record. saveSplitEntries later copies the
        // description, venue, reminders, notes and attachments from this form into each split
        // entry.
        entry.description.updateValue(entryRecord.description, false)
        entry.entryType = entryRecord.objectType
        entry.venue.updateValue(entryRecord.location, true)
        // A null splits list or a null attachment list is replaced with an empty list, so the form
        // never holds null for either.
        entry.reminders.updateValue(entryRecord.splits ?: ArrayList<Any>(), true)
        entry.attachments.updateValue(entryRecord.imageLinks.sources ?: ArrayList<Any>(), true)
        // Uses the currency repository and formatter that onCreate injected, so onCreate must have
        // run first.
        entry.stateHolder = AmountViewModel(currencyRepository, formatter)
        entry.stateHolder.currencyField.updateValue(entryRecord.rateInfo, false)
        entry.notes.updateValue(entryRecord.notes.get(), true)
        entry.entryModel = EntryEditState()
        entry.sourceHolder = LoginFormValidator(1)
        // For transactions, the rate info is copied. The paired account's local id and rate info
        // are stored only when both the pair and its account are non-null.
        if (entryRecord.isTransaction) {
            entry.formatOptions.updateValue(entryRecord.rateInfo, true)
            if (entryRecord.transactionPair != null) {
                if (entryRecord.transactionPair?.account != null) {
                    entry.sourceHolder.passwordState.updateValue(entryRecord.transactionPair?.account?.localId, false)
                    entry.sourceHolder.state.updateValue(entryRecord.transactionPair?.rateInfo, false)
                }
            }
        }
        when (entryRecord.repeat) {
            // An entry without a repeat rule gets form defaults: start today, every 1 day, never
            // ending.
            null -> {
                entry.entryModel.startDate.updateValue(SimpleDate(), false)
                entry.entryModel.interval.updateValue(1, false)
                entry.entryModel.frequency.updateValue(RepeatFrequency.DAILY, false)
                entry.entryModel.endType.updateValue(RepeatEndType.NEVER, false)
            }
            else -> {
                // Copies every field of the existing repeat rule into the form.
                entry.entryModel.startDate.updateValue(TimeCache.getCached(entryRecord.repeat?.start), false)
                entry.entryModel.endDate.updateValue(TimeCache.getCached(entryRecord.repeat?.end), false)
                entry.entryModel.interval.updateValue(entryRecord.repeat?.interval, false)
                entry.entryModel.frequency.updateValue(entryRecord.repeat?.frequency, false)
                entry.entryModel.count.updateValue(entryRecord.repeat?.count, false)
                entry.entryModel.byWeekDay.updateValue(entryRecord.repeat?.byday, false)
                entry.entryModel.byMonthDay.updateValue(entryRecord.repeat?.bymonthday, false)
                entry.entryModel.bySetPosition.updateValue(entryRecord.repeat?.bysetpos, false)
                // The end type follows a fixed order. A count wins over an end date, so a rule
                // with count 5 and an end date becomes AFTER_COUNT; with neither, it is NEVER.
                if (entryRecord.repeat?.count != null) {
                    entry.entryModel.endType.updateValue(RepeatEndType.AFTER_COUNT, false)
                } else if (entryRecord.repeat?.end != null) {
                    entry.entryModel.endType.updateValue(RepeatEndType.ON_END_DATE, false)
                } else {
                    entry.entryModel.endType.updateValue(RepeatEndType.NEVER, false)
                }
            }
        }
        // Gives the form an end date 30 days from now when the rule had none, so switching the end
        // type always starts from a value.
        if (entry.entryModel.endDate.value == null) {
            entry.entryModel.endDate.updateValue(
                SimpleDate(Calendar.getInstance().apply { add(Calendar.DATE, 30) }),
                false
            )
        }
        // Likewise, the count falls back to 3 when the rule had none.
        if (entry.entryModel.count.value == null) {
            entry.entryModel.count.updateValue(3, false)
        }
        // The bank connection flag is only ever set to true here, and only when the entry resolves
        // to an account that has a connection.
        if (entryRecord.resolveAccount() != null && entryRecord.resolveAccount().connection != null) entry.hasBankConnection = true
        // Assigned before setupToolbar, which receives the other harmonica item and group along
        // with the bottom toolbar.
        harmonica = requireView().findViewById<HarmonicaView>(R.id.harmonica)
        setupToolbar(requireView().findViewById<HarmonicaViewItem>(R.id.viOther), requireView().findViewById<HarmonicaGroupView>(R.id.gvOther), requireView().findViewById<BottomToolbar>(R.id.bottomToolbar))
    }

    /**
     * Displays the found matches for transfers, and account list for transfer if none are found.
     *
     * @param entriesMatch the list of found matches
     */
    fun showReview(entriesMatch: ArrayList<EntryRecord>, review: Review, entryRecord: EntryRecord) {
        // The account list from the binding is bound into the accounts group view below.
        val accountsList = binding.accountList
        val view = requireView().findViewById<HarmonicaHorizontalListGroupView>(R.id.gvAccounts)
        // Supplies the account rows; its entity ids are limited to review.accounts further down.
        val accountListQuery = AccountListQuery(context, activity?.supportFragmentManager)
        view.bindList(accountsList, null)
        // Color and style start as red. Income switches both to green, expense keeps red, and any
        // other type changes only the color to the bank accent while the style stays red.
        var color = requireContext().getColor(R.color.telbelia_red)
        val color2 = requireContext().getColor(R.color.telbelia_green)
        val color3 = requireContext().getColor(R.color.telbelia_bank_accent_color)
        var style = R.style.TelbeliaTextStyle_HorizontalListItem_Red
        when (entryRecord.objectType) {
            RecordType.INCOME -> {
                color = color2
                style = R.style.TelbeliaTextStyle_HorizontalListItem_Green
            }
            RecordType.EXPENSE -> {}
            else -> color = color3
        }
        accountsList.setSelectedPageIndicatorColor(color)
        // The list background is dark in night mode and white otherwise.
        accountsList.setBackgroundColor(if (ViewUtils.isNightMode(context)) requireContext().getColor(R.color.telbelia_dark_mode_black) else Color.WHITE)
        // In night mode the group gets a grey background with a title and icon tinted by type. In
        // day mode the whole group background takes the type color.
        if (ViewUtils.isNightMode(context)) {
            view.setBackgroundColor(requireContext().getColor(R.color.telbelia_grey_4))
            when (entryRecord.objectType) {
                RecordType.EXPENSE -> {
                    view.setTitleColor(requireContext(), R.color.telbelia_red)
                    view.setIconColor(requireContext(), R.color.telbelia_red)
                }
                RecordType.INCOME -> {
                    view.setTitleColor(requireContext(), R.color.telbelia_green)
                    view.setIconColor(requireContext(), R.color.telbelia_green)
                }
                else -> {
                    view.setTitleColor(requireContext(), R.color.telbelia_bank_accent_color)
                    view.setIconColor(requireContext(), R.color.telbelia_bank_accent_color)
                }
            }
        }
        else {
            view.setBackgroundColor(color)
        }
        accountListQuery.entityIds = review.accounts
        accountsList.setDataAdapter(accountListQuery)
        // Reacts to account picks in the horizontal list, using the style chosen above for the
        // selected item.
        accountsList.addOnItemSelectedListener(SelectionCallback(this, review, accountsList, style, 1))
        val scope = arrayListOf<Any>()
        val sectionedItems = arrayListOf<Any>()
        // Groups the matches by resolved account. For example, A1 and A2 on account X plus B1 on
        // account Y give [X, A1, A2, Y, B1]. Because HashMap keeps no insertion order, Y's section
        // may come first.
        val grouped = HashMap<Account2, MutableList<EntryRecord>>()
        for (entryMatch in entriesMatch) {
            val account = entryMatch.resolveAccount()
            val accountEntries = grouped[account] ?: ArrayList()
            accountEntries.add(entryMatch)
            grouped[account] = accountEntries
        }
        for (account in grouped.keys) {
            sectionedItems.add(account)
            sectionedItems.addAll(grouped[account]!!)
        }
        scope.addAll(sectionedItems)
        // The row delegates are registered on this holder; a third one is added below when the
        // header row exists.
        val typeFactory = MultiTypeHolder(11)
        val typeDelegate = RowTypeDelegate(0)
        entryDecoration = EntryAndBudgetRowsAdapter(formatter, dateFormatter, entryClickListener)
        typeFactory.addDelegate(typeDelegate)
        typeFactory.addDelegate(entryDecoration!!)
        // When any match is found, an AccountSelection row is added after all sections and the
        // accounts harmonica row is hidden. Its label is income for an expense entry and expense
        // for every other type.
        if (entriesMatch.isNotEmpty()) {
            scope.add(
                AccountSelection(
                    entryType,
                    if (entryRecord.objectType == RecordType.EXPENSE) { context?.getString(R.string.entries_review_income) } else
                    { context?.getString(R.string.entries_review_expense) })
            )
            headerItem = AccountSelectionAdapter(entryClickListener)
            typeFactory.addDelegate(headerItem!!)
            setAccountsVisible(false)
        }
        // The adapter indexes the same list that selectEntryById and the header position lookup
        // scan later.
        requireView().findViewById<RecyclerView>(R.id.rvEntries).adapter = DelegateAdapter(scope, typeFactory)
        requireView().findViewById<RecyclerView>(R.id.rvEntries).layoutManager = LinearLayoutManager(context)
        // An existing review.match is preselected. Otherwise a single match is picked
        // automatically: it is stored as the match, the account is cleared when the match id is
        // non-null, and confirm is enabled.
        when {
            review.match != null -> selectEntryById(review.match!!)
            review.matches?.size == 1 -> {
                selectEntryById(review.matches!![0])
                val matchId = review.matches!![0]
                review.match = matchId
                if (matchId != null) {
                    review.account = null
                }
                updateConfirmButton(true)
            }
        }
        // A stored account is looked up by entity id and selected in the horizontal list. The !!
        // throws if no account has that id.
        if (review.account != null) {
            val account = Account2(context).findByEntityId(review.account!!) as Account2?
            val hlAccounts = requireView().findViewById<HorizontalListView>(R.id.hlAccounts)
            hlAccounts.setSelectedItem(account!!.localId, true)
        }
        // With an account chosen, the header's selected position becomes the index of the
        // AccountSelection row; if there were several, the last one wins.
        if (!TextUtils.isEmpty(review.account)) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.rvEntries).adapter as DelegateAdapter
            val scope = adapter.items
            for (o in scope.indices) {
                if (scope[o] is AccountSelection) headerItem?.selectedPosition = o
            }
        }
        // The header label uses the opposite side: income for an expense entry, expense for every
        // other type.
        headerItem?.selectedLabel = if (entryRecord.objectType == RecordType.EXPENSE) getString(R.string.entries_review_income) else getString(R.string.entries_review_expense)
        // A null matches list means there is nothing to pick. The screen then asks for an account
        // instead: a destination account for an expense review type, a source account otherwise.
        if (review.matches == null){
            if (review.type === ReviewType.EXPENSE) {
                getEntrySelectView().text = context?.getString(R.string.transaction_add_edit_error_account_from, getString(R.string.make_transfer_destination_account))
                (requireView().findViewById(R.id.tvAccountSelectInstruction) as TextView).text = getString(R.string.transfer_from_details_destination_text, getString(R.string.make_transfer_destination_account), getString(R.string.entry_details_income), getString(R.string.entries_review_expense))
            } else {
                getEntrySelectView().text = context?.getString(R.string.transaction_add_edit_error_account_from, getString(R.string.make_transfer_source_account))
                (requireView().findViewById(R.id.tvAccountSelectInstruction) as TextView).text = getString(
                    R.string.transfer_from_details_destination_text, getString(R.string.make_transfer_source_account), getString(R.string.entry_details_expense), getString(
                        R.string.entry_details_income))
            }
            (requireView().findViewById(R.id.tvSelectMatch) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.tvSelectInstruction) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.tvAccountSelectInstruction) as TextView).visibility = View.VISIBLE
            // setMargins takes pixels, so these are 32 raw pixels above and below, not dp.
            val params = getEntrySelectView().layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 32, 0, 32)
            getEntrySelectView().layoutParams = params
            (requireView().findViewById(R.id.tvMatchInfo) as TextView).visibility = View.GONE
        } else {
            // Labels for the match prompt: income and incoming for an expense entry, expense and
            // outgoing for every other type.
            val getMoney = if (entryRecord.objectType == RecordType.EXPENSE) { getString(R.string.entries_review_income) } else
            { getString(R.string.entries_review_expense) }
            val getOutcoming = if (entryRecord.objectType == RecordType.EXPENSE) getString(R.string.entries_review_incoming) else
                { getString(R.string.entries_review_outgoing) }
            (requireView().findViewById(R.id.tvSelectMatch) as TextView).text = getString(R.string.entries_review_select_entry, getMoney)
            (requireView().findViewById(R.id.tvSelectInstruction) as TextView).text = getString(R.string.entries_review_details_instruction, getOutcoming)
            // With matches present, the account prompt is hidden and the match texts are shown.
            getEntrySelectView().visibility = View.GONE
            (requireView().findViewById(R.id.tvMatchInfo) as TextView).text = getString(R.string.review_match_expense_description_text, if (entryRecord.objectType == RecordType.EXPENSE) getString(R.string.entries_review_expense) else getString(R.string.entries_review_income), getOutcoming)
            (requireView().findViewById(R.id.tvMatchesFound) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvSelectInstruction) as TextView).visibility = View.GONE
        }
        // Marks the presenter's current review, if there is one, as a transfer.
        entrySplitOrTransferPresenter.review?.type = ReviewType.TRANSFER
        // Keeps match and account exclusive, with the match taking priority. With match "m" and
        // account "a", the account is cleared first, so the second block finds no account and
        // leaves the match in place.
        val matchId = review.match
        review.match = matchId
        if (matchId != null) {
            review.account = null
        }
        val accountId = review.account
        review.account = accountId
        if (accountId != null) {
            review.match = null
        }
        // Confirm is enabled when an account is chosen or when exactly one match exists. For
        // example, two matches and no account leave it disabled.
        updateConfirmButton(if (review.account != null || (review.matches != null && review.matches!!.size == 1)) true else false)
    }

    /**
     * Marks the entry with the given id as the selected match.
     *
     * @param entryId   The entry id that is used to match
     */
    fun selectEntryById(entryId: String) {
        // Scans every adapter row, so the stored index is an adapter position with section headers
        // included. The last matching entry wins, and no match leaves the selection unchanged.
        val items = (requireView().findViewById<RecyclerView>(R.id.rvEntries).adapter as DelegateAdapter).items
        for (i in items.indices) {
            val entry = items[i]
            if (entry is EntryRecord && entryId == entry.entityId) {
                entryDecoration?.selectionState = i
            }
        }
    }

    /**
     * Changes account row visibility for split entry.
     *
     * @param visible   If the account row is shown.
     */
    fun setAccountsVisible(visible: Boolean) {
        // Shows or hides the accounts row; showReview hides it when matches exist.
        requireView().findViewById<HarmonicaViewItem>(R.id.viAccounts).visibility = ViewUtils.visibleOrGone(visible)
    }

    /**
     * Changes confirm button visibility setting according to bool.
     *
     * @param visible Visibility state of the button.
     */
    fun setConfirmVisible(visible: Boolean) {
        // Updates both the on-screen confirm image and the field that onCreateOptionsMenu reads.
        // The field is set before the menu is invalidated, so the rebuilt item sees the new value.
        requireView().findViewById<ImageView>(R.id.ivConfirm).visibility = ViewUtils.visibleOrGone(visible)
        confirmVisible = visible
        this.activity?.invalidateOptionsMenu()
    }

    fun updateConfirmButton(enabled: Boolean) {
        // Alpha 255 is fully opaque and 130 dims the icon to about half. onCreateOptionsMenu uses
        // the same two values. Like the other view helpers, this throws if the view does not exist
        // yet.
        requireView().findViewById<ImageView>(R.id.ivConfirm).imageAlpha = if (enabled) 255 else 130
        requireView().findViewById<ImageView>(R.id.ivConfirm).isEnabled = enabled
        confirmEnabled = enabled
        this.activity?.invalidateOptionsMenu()
    }

    /**
     * Changes transfer part visibility according to bool and shows the confirm button.
     *
     * @param visible Visibility state of the row.
     */
    fun setTransferPartVisible(visible: Boolean) {
        // Confirm is made visible whether the transfer part is shown or hidden.
        requireView().findViewById<LinearLayout>(R.id.details_transfer_part).visibility = ViewUtils.visibleOrGone(visible)
        setConfirmVisible(true)
    }

    /**
     * Schedules entry sync, notifies the listener and finishes the activity.
     */
    fun syncAndFinish() {
        val ctx = context
        // Queues a MODIFY_LIST action without params, then a GET_LIST action bounded by the
        // presenter timespan's formatted start and end, in that order.
        val actions = ArrayList<Action<*, *>>()
        StringUtils.addSyncAction(EntriesResource::class.java, SyncOperation.MODIFY_LIST, null, actions)
        val params = Action.SyncParams()
        params.put("from", presenter.timespan.formatStart())
        params.put("to", presenter.timespan.formatEnd())
        StringUtils.addSyncAction(EntriesResource::class.java, SyncOperation.GET_LIST, params, actions)
        SyncScheduler.schedule(ctx, actions, null)
        // The listener is notified before the activity finishes. When there is no activity, the
        // finish call is skipped.
        onSplitOrTransferDoneListener.onSplitOrTransferDone()
        activity?.finish()
    }

    /**
     * Shows a warning if the split amounts don't fit the entry amount, otherwise saves the split entries.
     */
    fun confirmSplit() {
        // The remainder of the entry amount after the split items is validated. Only OK leads to a
        // save; the three unbalanced cases open a warning instead.
        val split = splitHelper.computeRemaining(entrySplitOrTransferPresenter.getEntryAmount())
        val scenario = splitHelper.validateSplit(split)
        when (scenario) {
            SplitResult.OK -> saveSplitEntries()
            SplitResult.LESS_THAN_TWO_ENTRIES, SplitResult.MORE_THAN_TOTAL, SplitResult.LESS_THAN_TOTAL -> showSplitWarning(scenario)
        }
    }

    /**
     * Opens a dialog warning of unbalanced splits with the scenario specified within the parameter.
     *
     * @param warningType   the type of warning.
     *
     */
    private fun showSplitWarning(warningType: SplitResult) {
        // The scenario travels as the serializable "warning_type" argument. The dialog is shown
        // only when a fragment manager is available.
        val bundle = Bundle().also { it.putSerializable("warning_type", warningType) }
        SplitWarningDialogFragment().apply {
            arguments = bundle
            splitListener = Delegate(this@SplitEntryFragment, 19)
        }.apply { this@SplitEntryFragment.fragmentManager?.let { show(it.beginTransaction(), "split_warning") } }
    }

    /**
     * Saves the current entry with the current scope, schedules entry sync and creates a new entry
     * for each split item.
     */
    fun saveSplitEntries() {
        val review = entrySplitOrTransferPresenter
        val context = requireContext()
        val batch = BatchOperationList()
        (review.entryRecord.modifiers as EntryModifiers).scope = EntryScope.CURRENT
        review.entryRecord.addOperations(batch, null)
        // The parent's update is committed as one batch before balances and budgets are
        // recalculated from the updated record.
        batch.commit(context.contentResolver)
        EntrySaver.updateBalancesAndBudgets(context, review.entryRecord)
        // The same sync pair as in syncAndFinish is queued for the parent's change.
        val actions = ArrayList<Action<*, *>>()
        StringUtils.addSyncAction(EntriesResource::class.java, SyncOperation.MODIFY_LIST, null, actions)
        val params = Action.SyncParams()
        params.put("from", presenter.timespan.formatStart())
        params.put("to", presenter.timespan.formatEnd())
        StringUtils.addSyncAction(EntriesResource::class.java, SyncOperation.GET_LIST, params, actions)
        SyncScheduler.schedule(context, actions, null)
        // Split values are read by the same index as the child views, so splitItems must hold at
        // least as many items as entriesLayout has children.
        val values = splitHelper.splitItems
        val childCount = entriesLayout.childCount
        // Sets the countdown to the number of split items before any save starts. With 3 items,
        // onTextChanged takes it through 2, 1 and 0, and the activity finishes on the third
        // callback.
        splitHelper.lastIndex = childCount
        for (i in 0 until childCount) {
            // Every child of the entries layout must be a SplitItemView, or this cast throws.
            val itemView = entriesLayout.getChildAt(i) as SplitItemView
            // Each split gets the fragment's entry type, the current user and the parent's id,
            // date and shared form values.
            val splitEntry = EntryRecord(activity, entryType, preferences.currentUser)
            splitEntry.applyRateInfo(values[i].currency)
            splitEntry.parentId = entrySplitOrTransferPresenter.entryRecord.entityId
            splitEntry.categoryLink.setValue(itemView.selectedCategory)
            splitEntry.tagLinks.setValues(itemView.selectedTags)
            // The name check is case-sensitive. For EXPENSE, both 12.50 and -12.50 become -12.50;
            // for any other type they become 12.50.
            splitEntry.amount = if (entryType?.name.equals("EXPENSE", false)) values[i].amount.abs().negate() else values[i].amount.abs()
            splitEntry.date = entrySplitOrTransferPresenter.entryRecord.date
            splitEntry.description = entry.description.value as String?
            splitEntry.location = entry.venue.value as ui.Venue?
            splitEntry.splits = entry.reminders.value as MutableList<Any?>?
            splitEntry.notes.set(entry.notes.value)
            // Attachments are copied as new Attachment objects that carry only the local path,
            // file name and file type, so each split gets its own records pointing at the same
            // files.
            val attachments = entry.attachments.value as List<Attachment>?
            if (attachments != null && !attachments.isEmpty()) {
                val copies = ArrayList<Attachment>()
                for (j in 0 until attachments.size) {
                    val attachment = Attachment(getContext())
                    attachment.localPath = attachments[j].localPath
                    attachment.fileName = attachments[j].fileName
                    attachment.fileType = attachments[j].fileType
                    copies.add(attachment)
                }
                splitEntry.setImages(copies)
            }
            val saveActions = arrayOf<SaveAction>(EntrySaveAction(splitEntry, 0))
            // This fragment is passed as the listener, and its onTextChanged counts down the
            // finished saves.
            EntrySaver.saveEntry(requireActivity(), saveActions, requireActivity().contentResolver, splitEntry, preferences, currencyRepository, presenter, BatchOperationList(), this)
        }
    }

    /**
     * Called when a split entry has been created. When all split entries are created, notifies
     * the listener and finishes the activity.
     *
     * @param text the text.
     */
    override fun onTextChanged(text: String?) {
        // The text argument is ignored; each call counts as one saved split entry.
        AppLog.tree.debug("Created new split entry")
        // When the count reaches zero, the listener is notified and the activity finishes.
        splitHelper.lastIndex--
        if (splitHelper.lastIndex == 0) {
            onSplitOrTransferDoneListener.onSplitOrTransferDone()
            activity?.finish()
        }
    }

    /**
     * Applies a non-zero amount set in the keypad to the split items.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only keypad results with request code 555 and RESULT_OK are handled. A missing
            // "settings" extra makes the non-null cast throw.
            requestCode == 555 && resultCode == Activity.RESULT_OK -> {
                val amountValue = (data?.getSerializableExtra("settings") as KeypadViewSettings).value as KeypadAmountValue
                // compareTo ignores scale, so 0.00 also counts as zero and is not applied, which
                // equals would not do.
                if (amountValue.amount.compareTo(BigDecimal.ZERO) != 0) {
                    splitHelper.updateAmount(amountValue, entriesLayout, formatter, requireView().findViewById(R.id.tvRemaining))
                }
            }
        }
    }

    /**
     * Dependency injection, presenter setup and reading of the fragment arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies come from the application component. The next two lookups are made but
        // their results are not kept.
        val appComponent = (requireActivity().applicationContext as App).appComponent
        appComponent.clientConfig.get()
        appComponent.appContext.get()
        // These fill fields of the base class that the formatting, form and save code use.
        presenter = appComponent.viewModule.get() as TimespanModel
        dateFormatter = appComponent.mapper.get() as DateFormats
        currencyRepository = appComponent.formatter.get() as WidgetRegistry
        formatter = appComponent.converter.get() as MoneyFormatter
        numberFormatter = appComponent.decimalFormat.get() as DecimalFormatter
        preferences = appComponent.eventBus.get() as SessionManager
        // The presenter starts with an empty EntryRecord, which onViewCreated replaces with the
        // loaded one. Both repositories are built over the same database.
        entrySplitOrTransferPresenter = ReviewSession(EntryRecord(appComponent.context.get() as android.content.Context), ReviewRepository(appComponent.database.get()), ReviewRepository(appComponent.database.get(), 4))
        val arguments = arguments
        // The non-null cast throws if the entry type argument is missing.
        entryType = arguments?.getSerializable("fragment_arg_entry_type") as RecordType
        // The !! throws if the fragment has no arguments.
        contentMode = arguments!!.getSerializable("fragment_arg_content_mode") as EntryMode
        // Setting the owner here lets the owner block in onViewCreated run.
        entrySplitOrTransferPresenter.owner = this
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Confirm uses the same tint rule as the entry icon, and its visibility, alpha and enabled
        // state come from the confirmVisible and confirmEnabled fields.
        inflater.inflate(R.menu.confirm, menu)
        val confirmItem = menu.findItem(R.id.action_confirm)
        if (ViewUtils.isNightMode(activity)) ViewUtils.tintMenuIcon(requireContext().getColor(R.color.telbelia_bg_creamy_dark), confirmItem)
            else ViewUtils.tintMenuIcon(requireContext().getColor(if (entrySplitOrTransferPresenter.entryRecord.objectType == RecordType.INCOME) R.color.telbelia_green else R.color.telbelia_red), confirmItem)
        confirmItem.isVisible = confirmVisible
        confirmItem.icon?.alpha = if (confirmEnabled) 255 else 130
        confirmItem.isEnabled = confirmEnabled
    }

    /**
     * Returns the button that adds another split item.
     */
    fun getAddEntryView() = requireView().findViewById<ImageView>(R.id.ivAddEntry)

    /**
     * Looked up again from the view on every read instead of being cached.
     */
    val entriesLayout: LinearLayout
        get() = requireView().findViewById(R.id.lEntries)

    /**
     * Holds the account prompt that showReview rewrites or hides.
     */
    fun getEntrySelectView():TextView {
        return requireView().findViewById(R.id.tvEntrySelect)
    }

    /**
     * Inflates and sets data binding in the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding root becomes the fragment view, so binding is ready before onViewCreated
        // runs.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_entry_split, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val presenter = entrySplitOrTransferPresenter
        // Clears the presenter's back reference to this fragment and disposes both repositories
        // that onViewCreated and onOptionsItemSelected execute.
        presenter.owner = null
        presenter.matchRepository.dispose()
        presenter.confirmRepository.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is treated as confirm and reported as handled. In transfer mode with no
        // review, nothing happens.
        when {
            EntryMode.TRANSFER == contentMode -> {
                val presenter = entrySplitOrTransferPresenter
                val review = presenter.review
                if (review != null) {
                    presenter.confirmRepository.execute(ReviewCallback(presenter, 1), ReviewHolder(review))
                }
            }
            else -> confirmSplit()
        }
        return true
    }

    /**
     * Sets the toolbar title according to the content mode.
     */
    override fun onResume() {
        super.onResume()
        // The title is the split or transfer string, matching the content mode. The cast requires
        // the host to be a BaseToolbarActivity.
        host.let {
            (it as BaseToolbarActivity).setToolbarTitle(
                getString(
                    if (contentMode == EntryMode.SPLIT) {
                        R.string.entry_split
                    } else {
                        R.string.make_transfer
                    }
                )
            )
        }
    }
}
