/*
 * Runs an export screen where the user picks file formats and content switches and then asks the
 * presenter to generate an export. Each choice is written into the presenter's form, and the
 * fragment only reads views and forwards input. Results come back through the ExportContract.View
 * callbacks: receivedExportPath starts status polling, and receivedExportData either polls again
 * or puts the finished export at the top of the list. Downloads go through the system
 * DownloadManager, and each download id is mapped to its list row in presenter.dllIdToRowNumber. A
 * receiver registered from onStart to onStop uses that map to mark the row downloaded. Filter
 * choices from PlanningFilterActivity return through onActivityResult and are turned into scope
 * labels by refreshFilterData.
 */
package com.garlalio.android.expensoor.activities.export

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.LoaderActionProvider
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.OnFragmentAttached
import com.garlalio.android.expensoor.activities.export.domain.models.ExportMapper
import com.garlalio.android.expensoor.activities.export.domain.models.ExportModel
import com.garlalio.android.expensoor.activities.export.mvp.ExportContract
import com.garlalio.android.expensoor.activities.export.mvp.ExportPresenter
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment
import com.garlalio.android.expensoor.model.CategoryModel
import com.garlalio.android.expensoor.model.FilteringSettings
import com.garlalio.android.expensoor.model.LocationModel
import com.garlalio.android.expensoor.model.TagModel
import com.garlalio.android.expensoor.model.UserModel
import com.garlalio.android.expensoor.planning.PlanningFilterActivity
import app.planning.FilterAction
import app.planning.FilterType
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder
import com.garlalio.android.expensoor.sync.SyncUtils
import com.garlalio.android.expensoor.sync.action.ActionName
import com.garlalio.android.expensoor.sync.resource.AccountsResource
import com.garlalio.android.expensoor.sync.resource.MeResource
import com.garlalio.android.expensoor.utils.UiHelper
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.Format
import com.telbelia.api.rest.model.Resource
import com.telbelia.sdk.java.util.Joiner

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Implements ExportContract.View for the presenter. The presenter owns the form, the export list
 * and the download-id map, and this class keeps only view wiring and lifecycle state.
 */
class ExportFragment : ToolbarActivityFragment(), ExportContract.View, OnFragmentAttached {
    /**
     * Injected in onCreate from the application component, so it must not be touched before
     * onCreate has run.
     */
    @Inject
    lateinit var presenter: ExportPresenter

    /**
     * Turns filter map values into model ids and reads the FilterAction stored for each
     * FilterType. refreshFilterData uses both.
     */
    @Inject
    lateinit var filterHelper: PlanningFilterHelper

    /**
     * Stays null until showExports runs. sendExport and receivedExportData both treat null as
     * having no list yet.
     */
    var exportsAdapter: ExportsAdapter? = null
    /**
     * Set from setLoaderItemColor in onCreateOptionsMenu. onDestroy resets its tint only when it
     * was set.
     */
    private var loaderActionProvider: LoaderActionProvider? = null
    /**
     * The same instance is kept so it can be removed before being added again in onViewCreated and
     * removed in onDestroy. Without this, a recreated view would leave a second listener attached
     * to the shared filteringSettings.
     */
    private var onFilterChanged: FilteringSettings.OnFilterChanged? = null
    /**
     * Fetched in onCreate. Used by download to enqueue requests and by DownloadSuccessfulReceiver
     * to resolve the finished file's Uri.
     */
    lateinit var downloadManager: DownloadManager
    /**
     * A new instance is made on every onStart, and that same instance is unregistered in onStop.
     */
    lateinit var receiver: DownloadSuccessfulReceiver

    /**
     * Alpha given to the send button when it should look inactive. Setting it back to 1F restores
     * full opacity.
     */
    val DISABLED_ROW_ALPHA = 0.25f

    /**
     * Order matters here. Injection must come before presenter.setView, and both must come before
     * onViewCreated reads presenter.form. The initial sync and the DownloadManager lookup both
     * need the attached activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.applicationContext as App).getApplicationComponent().inject(this)
        presenter.setView(this)
        sync()
        downloadManager = activity!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_export, container, false)
    }

    /**
     * fragmentVisible is true between onResume and onPause. receivedExportData checks it before
     * calling presenter.updateExport.
     */
    override fun onResume() {
        super.onResume()
        fragmentVisible = true
    }

    override fun onPause() {
        super.onPause()
        fragmentVisible = false
    }

    /**
     * populateForm runs first so the form holds saved settings before initView wires listeners
     * that read and write it. The send button is then evaluated again against the switch and
     * format state that initView has left.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.populateForm(filteringSettings, userSession)

        initView()

        disableEnableGenerateButton()

        // Removing the old listener before adding a new one keeps at most one listener from this
        // fragment on filteringSettings, even when the view is created again.
        filteringSettings.removeFilterChangedListener(onFilterChanged)
        // The callback may fire on any thread, so the body is moved to the UI thread. On each
        // change it syncs the user and account list again and copies the new timespan and account
        // range into the form.
        onFilterChanged = FilteringSettings.OnFilterChanged { filterType, forTimespan, forAccounts ->
            activity?.runOnUiThread {
                sync()

                presenter.form.timeSpan?.set(filteringSettings.timespan, false)
                presenter.form.accounts?.set(filteringSettings.accountsRangeAsList, false)
            }
        }

        filteringSettings.addFilterChangedListener(onFilterChanged)

        // Asks for earlier exports of type "export". The list arrives through showExports.
        presenter.getExports("export")
    }

    /**
     * Registers for the DownloadManager completion broadcast while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        analyticsHelper.onScreenStart("/export")

        receiver = DownloadSuccessfulReceiver()
        // From TIRAMISU on, the receiver's exported flag is passed explicitly. Older versions use
        // the two-argument overload, which has no such parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    /**
     * Unregisters the instance made in onStart. A download that finishes while the fragment is
     * stopped does not reach this receiver, so its row is not marked downloaded.
     */
    override fun onStop() {
        super.onStop()
        analyticsHelper.onScreenStop()
        activity?.unregisterReceiver(receiver);
    }

    /**
     * Handles only the filter screen's result, and only when it is RESULT_OK with extras.
     * Cancelled results and other request codes leave the current filter as it is.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val extras = data?.extras

        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && extras != null) {
            // The filter screen returns a serialized PlanningFilterData under this key, and the
            // cast assumes that type.
            val filterData = extras.getSerializable("intent_value_filter_data") as PlanningFilterData

            presenter.filterData = filterData

            // Renders from presenter.getFilterData(), so the labels reflect the presenter's copy
            // after the assignment above rather than the local value.
            refreshFilterData(presenter.getFilterData())
        }
    }

    /**
     * Rebuilds the expense and income scope labels from the filter data. The ids for all five
     * filter types are resolved once. Then each filter type present in the map sets a label, a
     * detail line and strike-through. EXCLUDE gives a struck-through name list and an "all except"
     * label, and SELECT gives a plain list. ALL gives the default label only when both the
     * category ids and the tag ids for that side are empty. For example, expense categories
     * EXCLUDE with two ids gives "Food, Rent" struck through and the
     * ALL_EXPENSES_EXCEPT_CATEGORIES label.
     */
    private fun refreshFilterData(filterData: PlanningFilterData) {
        // The presenter updates its form from the filter before any labels are built.
        presenter.updateFilterData(filterData, filterHelper, requireContext())

        // Each lookup resolves the stored filter values for one FilterType into ids of the given
        // model class. The results are later tested with isEmpty and isNotEmpty.
        val filterCategoryIds = filterHelper.getModelIds(
            requireContext(),
            filterData.getFilterMapValues(null, FilterType.CATEGORIES_EXPENSE),
            CategoryModel::class.java
        )
        val filterCategoryIdsIncome = filterHelper.getModelIds(
            requireContext(),
            filterData.getFilterMapValues(null, FilterType.CATEGORIES_INCOME),
            CategoryModel::class.java
        )
        val filterTagIds = filterHelper.getModelIds(
            requireContext(),
            filterData.getFilterMapValues(null, FilterType.TAGS_EXPENSE),
            TagModel::class.java
        )
        val filterTagIdsIncome = filterHelper.getModelIds(
            requireContext(),
            filterData.getFilterMapValues(null, FilterType.TAGS_INCOME),
            TagModel::class.java
        )

        val filterLocationIds = filterHelper.getModelIds(
            requireContext(),
            filterData.getFilterMapValues(
                null,
                FilterType.LOCATIONS
            ),
            LocationModel::class.java
        )

        // Both scope labels are shown before the loop. The combined category-and-tag branches
        // further down may hide them again.
        requireView().findViewById<TextView>(R.id.tvExpensesScope).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvIncomesScope).visibility = View.VISIBLE

        // Only filter types present in filterMap are visited, so views for absent types keep
        // whatever state they had.
        for (type in filterData.filterMap.keys) {
            when (type) {
                // Category and tag filters on the same side both write tvExpensesScopeDetail, so
                // when both are present the one visited last wins. The showTags block below then
                // rewrites that case.
                FilterType.CATEGORIES_EXPENSE -> {
                    // If the switch was off, its listener from initView runs here at once. It adds
                    // EXPENSES and resets tvExpensesScope, and the branches below then overwrite
                    // that label.
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsExpenses)?.isChecked = true

                    var categories = presenter.getCategoryNames(filterCategoryIds, requireContext())

                    val filterActionCategory = filterHelper.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_EXPENSE)

                    if (filterActionCategory == FilterAction.EXCLUDE) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).text = Joiner.on(", ").join(categories)
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.ALL_EXPENSES_EXCEPT_CATEGORIES)

                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), true)
                    } else if (filterActionCategory == FilterAction.SELECT) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).text = Joiner.on(", ").join(categories)
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), false)
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.EXPENSE_CATEGORIES)
                    } else if (filterActionCategory == FilterAction.ALL && filterCategoryIds.isEmpty() && filterTagIds.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = getString(R.string.export_section_filter_expenses)

                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.GONE
                    }
                }
                // Same pattern as the expense categories, but driven by the expense tag ids and
                // using the tag-based scope labels.
                FilterType.TAGS_EXPENSE -> {
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsExpenses)?.isChecked = true

                    val filterActionTag = filterHelper.getFilterActionFromFilterMap(filterData, FilterType.TAGS_EXPENSE)

                    var tags = presenter.getTagNames(filterTagIds, requireContext())

                    if (filterActionTag == FilterAction.EXCLUDE) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).text = Joiner.on(", ").join(tags)
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.ALL_EXPENSES_EXCEPT_TAGS)

                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), true)
                    } else if (filterActionTag == FilterAction.SELECT) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).text = Joiner.on(", ").join(tags)
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), false)
                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.EXPENSE_TAGS)
                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.VISIBLE
                    } else if (filterActionTag == FilterAction.ALL && filterCategoryIds.isEmpty() && filterTagIds.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = getString(R.string.export_section_filter_expenses)

                        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.GONE
                    }
                }
                // Income mirror of the expense category branch, writing the tvIncomes views and
                // the incomes switch.
                FilterType.CATEGORIES_INCOME -> {
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsIncomes)?.isChecked = true

                    val filterActionCategory = filterHelper.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_INCOME)

                    var categories = presenter.getCategoryNames(filterCategoryIdsIncome, requireContext())

                    if (filterActionCategory == FilterAction.EXCLUDE) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).text = Joiner.on(", ").join(categories)
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.ALL_INCOMES_EXCEPT_CATEGORIES)

                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), true)
                    } else if (filterActionCategory == FilterAction.SELECT) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).text = Joiner.on(", ").join(categories)
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.INCOME_CATEGORIES)
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), false)
                    } else if (filterActionCategory == FilterAction.ALL && filterCategoryIdsIncome.isEmpty() && filterTagIdsIncome.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = getString(R.string.export_section_filter_incomes)

                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.GONE
                    }
                }
                // Income mirror of the expense tag branch.
                FilterType.TAGS_INCOME -> {
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsIncomes)?.isChecked = true

                    val filterActionTag = filterHelper.getFilterActionFromFilterMap(filterData, FilterType.TAGS_INCOME)

                    var tags = presenter.getTagNames(filterTagIdsIncome, requireContext())

                    if (filterActionTag == FilterAction.EXCLUDE) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).text = Joiner.on(", ").join(tags)
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.VISIBLE

                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.ALL_INCOMES_EXCEPT_TAGS)

                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), true)
                    } else if (filterActionTag == FilterAction.SELECT) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).text = Joiner.on(", ").join(tags)
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), false)
                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = presenter.getExportForLabel(requireActivity(), ExportScope.INCOME_TAGS)
                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.VISIBLE
                    } else if (filterActionTag == FilterAction.ALL && filterCategoryIdsIncome.isEmpty() && filterTagIdsIncome.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = getString(R.string.export_section_filter_incomes)

                        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.GONE
                    }
                }
                // A location filter applies to both sides. It turns on both switches and shows the
                // same location names under incomes and under expenses.
                FilterType.LOCATIONS -> {
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsIncomes)?.isChecked = true
                    requireView().findViewById<SwitchCompat>(R.id.swSettingsExpenses)?.isChecked = true

                    // Location ids go into the form before the names are shown. The switch
                    // listeners test form.locations to decide whether to show location text again
                    // when a side is turned back on.
                    presenter.form.locations?.set(filterLocationIds)

                    val filterLocationName = filterHelper.getFilterActionFromFilterMap(filterData, FilterType.LOCATIONS)

                    var locations = presenter.getLocationNames(filterLocationIds, requireContext())

                    if (filterLocationName == FilterAction.EXCLUDE) {
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).text = Joiner.on(", ").join(locations)
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).visibility = View.VISIBLE
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesLocations), true)

                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).text = Joiner.on(", ").join(locations)
                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).visibility = View.VISIBLE
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesLocations), true)
                    } else if (filterLocationName == FilterAction.SELECT) {
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).text = Joiner.on(", ").join(locations)
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).visibility = View.VISIBLE
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesLocations), false)

                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).text = Joiner.on(", ").join(locations)
                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).visibility = View.VISIBLE
                        UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesLocations), false)
                    } else if (filterLocationName == FilterAction.ALL) {
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).visibility = View.GONE
                    }
                }
                else -> {}
            }
        }

        // Both tag lines start hidden. They are shown only in the combined case below.
        requireView().findViewById<TextView>(R.id.tvExpensesTags).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvIncomesTags).visibility = View.GONE

        // Combined case: when both categories and tags are filtered on the expense side, the scope
        // label is hidden. Tags go in tvExpensesTags and categories in the detail line, each
        // struck through only when its action is EXCLUDE. For example, categories SELECT [Food]
        // with tags EXCLUDE [work] shows "Food" plain and "work" struck through.
        val showTags = filterCategoryIds.isNotEmpty() && filterTagIds.isNotEmpty()
        if (showTags) {
            requireView().findViewById<TextView>(R.id.tvExpensesScope).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvExpensesTags).visibility = View.VISIBLE

            val tags = presenter.getTagNames(filterTagIds, requireContext())
            requireView().findViewById<TextView>(R.id.tvExpensesTags).text = Joiner.on(", ").join(tags)

            if (filterHelper.getFilterActionFromFilterMap(filterData, FilterType.TAGS_EXPENSE) == FilterAction.EXCLUDE) {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesTags), true)
            } else {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesTags), false)
            }

            var categories = presenter.getCategoryNames(filterCategoryIds, requireContext())
            requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).text = Joiner.on(", ").join(categories)

            if (filterHelper.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_EXPENSE) == FilterAction.EXCLUDE) {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), true)
            } else {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail), false)
            }
        }

        // Same combined case for incomes, using the income id lists and the income views.
        val showTagsIncome = filterCategoryIdsIncome.isNotEmpty() && filterTagIdsIncome.isNotEmpty()
        if (showTagsIncome) {
            requireView().findViewById<TextView>(R.id.tvIncomesScope).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvIncomesTags).visibility = View.VISIBLE

            val tags = presenter.getTagNames(filterTagIdsIncome, requireContext())
            requireView().findViewById<TextView>(R.id.tvIncomesTags).text = Joiner.on(", ").join(tags)

            if (filterHelper.getFilterActionFromFilterMap(filterData, FilterType.TAGS_INCOME) == FilterAction.EXCLUDE) {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesTags), true)
            } else {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesTags), false)
            }

            var categories = presenter.getCategoryNames(filterCategoryIdsIncome, requireContext())
            requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).text = Joiner.on(", ").join(categories)

            if (filterHelper.getFilterActionFromFilterMap(filterData, FilterType.CATEGORIES_INCOME) == FilterAction.EXCLUDE) {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), true)
            } else {
                UiHelper.setStrikeThrough(requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail), false)
            }
        }
    }

    /**
     * The filter menu item is inflated only for pro users. Other users can still open the filter
     * screen by tapping the scope labels. Icon tints follow night mode.
     */
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (userSession.userModel.isPro) {
            inflater.inflate(R.menu.filter, menu)

            UiHelper.changeMenuIconColor(
                menu.findItem(R.id.action_filter),
                if (UiHelper.isInNightMode(activity)) ContextCompat.getColor(
                    requireContext(),
                    R.color.telbelia_bg_creamy_dark
                ) else ContextCompat.getColor(requireContext(), R.color.telbelia_grey_dark)
            )
        }

        UiHelper.changeMenuIconColor(
            menu.findItem(R.id.action_timespan),
            if (UiHelper.isInNightMode(activity)) ContextCompat.getColor(
                requireContext(),
                R.color.telbelia_bg_creamy_dark
            ) else ContextCompat.getColor(requireContext(), R.color.telbelia_grey_dark)
        )
        // The returned provider is kept so onDestroy can reset the tint.
        loaderActionProvider = toolbarActivity.setLoaderItemColor(
            context,
            menu,
            if (!UiHelper.isInNightMode(activity)) R.color.telbelia_grey_dark else R.color.telbelia_bg_creamy_dark
        )
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Reads the export settings JSON object stored in the user's settings.
     */
    private fun getSettings(): JsonObject {
        return userSession.userModel.settings.exportSettings;
    }

    /**
     * Only action_filter does anything, but true is returned for every item, so every item
     * selection counts as handled here.
     */
    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            openFilterActivity()
        }
        return true
    }

    /**
     * Passes the presenter's current filter data to the filter screen. The result comes back in
     * onActivityResult under FILTER_REQUEST_CODE.
     */
    private fun openFilterActivity() {
        startActivityForResult(
            PlanningFilterActivity.createIntent(context, presenter.getFilterData(), true),
            FILTER_REQUEST_CODE
        )
    }

    /**
     * Stops presenter work, removes the shared filter listener and resets the loader tint. The
     * download receiver is handled separately in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
        filteringSettings.removeFilterChangedListener(onFilterChanged)
        loaderActionProvider?.resetTintColor(context)
    }

    /**
     * Decides the send button state in two stages. With all six content switches off, the button
     * is dimmed, disabled and the method returns. Otherwise it is enabled, and its alpha then
     * shows whether any format button is selected. For example, expenses on with no format
     * selected leaves the button enabled at alpha 0.25. A tap then reaches sendExport, where the
     * form is validated with file-format validation turned on.
     */
    private fun disableEnableGenerateButton() {
        if ((!requireView().findViewById<SwitchCompat>(R.id.swSettingsExpenses).isChecked &&
                    !requireView().findViewById<SwitchCompat>(R.id.swSettingsIncomes).isChecked &&
                    !requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets).isChecked &&
                    !requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary).isChecked &&
                    !requireView().findViewById<SwitchCompat>(R.id.swSettingsAccountBalances).isChecked &&
                    !requireView().findViewById<SwitchCompat>(R.id.swSettingsPhotos).isChecked)
        ) {
            requireView().findViewById<Button>(R.id.bSend).setAlpha(DISABLED_ROW_ALPHA)
            requireView().findViewById<Button>(R.id.bSend).isEnabled = false
            return
        } else {
            requireView().findViewById<Button>(R.id.bSend).setAlpha(1F)
            requireView().findViewById<Button>(R.id.bSend).isEnabled = true
        }

        if (!requireView().findViewById<Button>(R.id.bPdf).isSelected &&
            !requireView().findViewById<Button>(R.id.bCsv).isSelected &&
            !requireView().findViewById<Button>(R.id.bExcel).isSelected &&
            !requireView().findViewById<Button>(R.id.bOfx).isSelected
        ) {
            requireView().findViewById<Button>(R.id.bSend).setAlpha(DISABLED_ROW_ALPHA)
        } else {
            requireView().findViewById<Button>(R.id.bSend).setAlpha(1F)
        }
    }

    /**
     * Applies the saved format selection and row availability first, and only then attaches
     * listeners. Setting a selection from code does not fire click listeners. For free users, the
     * last block replaces the listeners on the paid format buttons.
     */
    private fun initView() {

        presenter.selectInitialFileFormatsFromSettings(
            requireView().findViewById<Button>(R.id.bPdf),
            requireView().findViewById<Button>(R.id.bCsv),
            requireView().findViewById<Button>(R.id.bExcel),
            requireView().findViewById<Button>(R.id.bOfx)
        )

        // Enables or disables the content rows according to which format buttons are selected.
        presenter.enableDisableFieldsBasedOnType(
            requireView().findViewById<Button>(R.id.bPdf),
            requireView().findViewById<Button>(R.id.bCsv),
            requireView().findViewById<Button>(R.id.bExcel),
            requireView().findViewById<Button>(R.id.bOfx),
            requireView().findViewById<LinearLayout>(R.id.photosRow),
            requireView().findViewById<LinearLayout>(R.id.balancesRow),
            requireView().findViewById<LinearLayout>(R.id.summaryRow),
            requireView().findViewById<LinearLayout>(R.id.budgetsRow),
            requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
            requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
        )

        disableEnableGenerateButton()

        // The send button goes through sendExport, which validates before anything is shown.
        requireView().findViewById<Button>(R.id.bSend).setOnClickListener { sendExport() }

        // Each format button toggles its own selected state, passes the toggled view and its
        // Format to the form, and then recomputes row availability and the send button. The other
        // three buttons below follow the same sequence.
        requireView().findViewById<Button>(R.id.bPdf)?.setOnClickListener { v ->
            v.isSelected = !v.isSelected

            presenter.updateFormFileFormats(v, Format.PDF)

            presenter.enableDisableFieldsBasedOnType(
                requireView().findViewById<Button>(R.id.bPdf),
                requireView().findViewById<Button>(R.id.bCsv),
                requireView().findViewById<Button>(R.id.bExcel),
                requireView().findViewById<Button>(R.id.bOfx),
                requireView().findViewById<LinearLayout>(R.id.photosRow),
                requireView().findViewById<LinearLayout>(R.id.balancesRow),
                requireView().findViewById<LinearLayout>(R.id.summaryRow),
                requireView().findViewById<LinearLayout>(R.id.budgetsRow),
                requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
                requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
            )

            disableEnableGenerateButton()
        }

        // CSV toggle, same sequence as PDF.
        requireView().findViewById<Button>(R.id.bCsv)?.setOnClickListener { v ->
            v.isSelected = !v.isSelected

            presenter.updateFormFileFormats(v, Format.CSV)

            presenter.enableDisableFieldsBasedOnType(
                requireView().findViewById<Button>(R.id.bPdf),
                requireView().findViewById<Button>(R.id.bCsv),
                requireView().findViewById<Button>(R.id.bExcel),
                requireView().findViewById<Button>(R.id.bOfx),
                requireView().findViewById<LinearLayout>(R.id.photosRow),
                requireView().findViewById<LinearLayout>(R.id.balancesRow),
                requireView().findViewById<LinearLayout>(R.id.summaryRow),
                requireView().findViewById<LinearLayout>(R.id.budgetsRow),
                requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
                requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
            )

            disableEnableGenerateButton()
        }

        // The Excel button maps to Format.XLS.
        requireView().findViewById<Button>(R.id.bExcel)?.setOnClickListener { v ->
            v.isSelected = !v.isSelected

            presenter.updateFormFileFormats(v, Format.XLS)

            presenter.enableDisableFieldsBasedOnType(
                requireView().findViewById<Button>(R.id.bPdf),
                requireView().findViewById<Button>(R.id.bCsv),
                requireView().findViewById<Button>(R.id.bExcel),
                requireView().findViewById<Button>(R.id.bOfx),
                requireView().findViewById<LinearLayout>(R.id.photosRow),
                requireView().findViewById<LinearLayout>(R.id.balancesRow),
                requireView().findViewById<LinearLayout>(R.id.summaryRow),
                requireView().findViewById<LinearLayout>(R.id.budgetsRow),
                requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
                requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
            )

            disableEnableGenerateButton()
        }

        // OFX toggle, same sequence as PDF.
        requireView().findViewById<Button>(R.id.bOfx)?.setOnClickListener { v ->
            v.isSelected = !v.isSelected

            presenter.updateFormFileFormats(v, Format.OFX)

            presenter.enableDisableFieldsBasedOnType(
                requireView().findViewById<Button>(R.id.bPdf),
                requireView().findViewById<Button>(R.id.bCsv),
                requireView().findViewById<Button>(R.id.bExcel),
                requireView().findViewById<Button>(R.id.bOfx),
                requireView().findViewById<LinearLayout>(R.id.photosRow),
                requireView().findViewById<LinearLayout>(R.id.balancesRow),
                requireView().findViewById<LinearLayout>(R.id.summaryRow),
                requireView().findViewById<LinearLayout>(R.id.budgetsRow),
                requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
                requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
            )

            disableEnableGenerateButton()
        }

        // Every scope, detail and tag label opens the filter screen. This is the way to filter
        // when the menu has no filter item.
        requireView().findViewById<TextView>(R.id.tvExpensesScope)?.setOnClickListener { openFilterActivity() }
        requireView().findViewById<TextView>(R.id.tvIncomesScope)?.setOnClickListener { openFilterActivity() }
        requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail)?.setOnClickListener { openFilterActivity() }
        requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail)?.setOnClickListener { openFilterActivity() }
        requireView().findViewById<TextView>(R.id.tvExpensesTags)?.setOnClickListener { openFilterActivity() }
        requireView().findViewById<TextView>(R.id.tvIncomesTags)?.setOnClickListener { openFilterActivity() }

        // Photos per page: both attachment resources are removed first and then at most one is
        // added back. rb4 adds none, rb10 adds ATTACHMENTS and rb30 adds ATTACHMENTS_GRID, so the
        // two never appear together in the form.
        requireView().findViewById<RadioGroup>(R.id.rgPerPage)
            ?.setOnCheckedChangeListener { group, checkedId ->
                val resources = presenter.form.resources.get()
                resources?.removeAll(setOf(Resource.ATTACHMENTS_GRID, Resource.ATTACHMENTS))

                presenter.form.resources.set(resources)

                when (checkedId) {
                    R.id.rb4 -> {}
                    R.id.rb10 -> {
                        val resources = presenter.form.resources.get()
                        resources?.add(Resource.ATTACHMENTS)
                        presenter.form.resources.set(resources)
                    }
                    R.id.rb30 -> {
                        val resources = presenter.form.resources.get()
                        resources?.add(Resource.ATTACHMENTS_GRID)
                        presenter.form.resources.set(resources)
                    }
                }
            }

        // Turning expenses on sets the single scope to ALL_EXPENSES, adds the EXPENSES resource
        // and shows location names again if locations are filtered. Turning it off hides the
        // expense detail lines, removes every expense scope from the scopes collection and removes
        // the resource.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsExpenses)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    presenter.form.scope.set(ExportScope.ALL_EXPENSES)

                    var resources = presenter.form.resources.get()
                    resources?.add(Resource.EXPENSES)

                    presenter.form.resources.set(resources)

                    // refreshFilterData writes the same location names to both labels, so copying
                    // from the incomes label restores them here.
                    if (presenter.form.locations.get() != null && presenter.form.locations.get()!!.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvExpensesLocations).text =
                            requireView().findViewById<TextView>(R.id.tvIncomesLocations).text
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvExpensesScopeDetail).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvExpensesLocations).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvExpensesTags).visibility = View.GONE

                    val scopes = presenter.form.scopes.get()
                    scopes?.removeAll(
                        setOf(
                            ExportScope.ALL_EXPENSES,
                            ExportScope.EXPENSE_TAGS,
                            ExportScope.EXPENSE_CATEGORIES,
                            ExportScope.ALL_EXPENSES_EXCEPT_CATEGORIES,
                            ExportScope.ALL_EXPENSES_EXCEPT_TAGS
                        )
                    )

                    presenter.form.scopes.set(scopes)

                    val resources = presenter.form.resources.get()
                    resources?.remove(Resource.EXPENSES)

                    presenter.form.resources.set(resources)
                }

                // The label shows the default expense text while the switch is on and is blank
                // while it is off. Any filter detail is redrawn only by refreshFilterData.
                requireView().findViewById<TextView>(R.id.tvExpensesScope)?.text = if (isChecked) getString(R.string.export_section_filter_expenses) else ""

                disableEnableGenerateButton()
            }
        // Switch listeners fire only on changes, so the starting label text is set here from the
        // current switch state.
        requireView().findViewById<TextView>(R.id.tvExpensesScope)
            ?.text = if (requireView().findViewById<SwitchCompat>(
                R.id.swSettingsExpenses
            ).isChecked
        ) getString(R.string.export_section_filter_expenses) else ""

        requireView().findViewById<TextView>(R.id.tvIncomesScope)
            ?.text = if (requireView().findViewById<SwitchCompat>(
                R.id.swSettingsIncomes
            ).isChecked
        ) getString(R.string.export_section_filter_incomes) else ""
        // Income mirror of the expense switch listener, using the INCOMES resource and the income
        // scopes.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsIncomes)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    presenter.form.scope.set(ExportScope.ALL_INCOMES)

                    var resources = presenter.form.resources.get()
                    resources?.add(Resource.INCOMES)

                    presenter.form.resources.set(resources)

                    if (presenter.form.locations.get() != null && presenter.form.locations.get()!!.isNotEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvIncomesLocations).text =
                            requireView().findViewById<TextView>(R.id.tvExpensesLocations).text
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvIncomesScopeDetail).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvIncomesLocations).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvIncomesTags).visibility = View.GONE

                    val scopes = presenter.form.scopes.get()
                    scopes?.removeAll(
                        setOf(
                            ExportScope.ALL_INCOMES,
                            ExportScope.INCOME_CATEGORIES,
                            ExportScope.INCOME_TAGS,
                            ExportScope.ALL_INCOMES_EXCEPT_TAGS,
                            ExportScope.ALL_INCOMES_EXCEPT_CATEGORIES
                        )
                    )

                    presenter.form.scopes.set(scopes)

                    val resources = presenter.form.resources.get()
                    resources?.remove(Resource.INCOMES)

                    presenter.form.resources.set(resources)
                }

                requireView().findViewById<TextView>(R.id.tvIncomesScope)?.text = if (isChecked) getString(R.string.export_section_filter_incomes) else ""

                disableEnableGenerateButton()
            }
        // The photos switch adds no resource itself. It shows or hides the per-page group and
        // resets it to rb4. If the selection changes, that clears both attachment resources
        // through the rgPerPage listener.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsPhotos)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                requireView().findViewById<RadioGroup>(R.id.rgPerPage)?.visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                requireView().findViewById<RadioGroup>(R.id.rgPerPage)?.findViewById<RadioButton>(R.id.rb4)
                    ?.isChecked = true
                disableEnableGenerateButton()
            }

        // Budgets, summary and balances each add or remove one resource in the form and then
        // recompute the send button.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    var resources = presenter.form.resources.get()
                    resources?.add(Resource.BUDGETS)
                    presenter.form.resources.set(resources)
                } else {
                    var resources = presenter.form.resources.get()
                    resources?.remove(Resource.BUDGETS)
                    presenter.form.resources.set(resources)
                }
                disableEnableGenerateButton()
            }
        // Adds or removes SUMMARY, as the budgets switch does for BUDGETS.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    var resources = presenter.form.resources.get()
                    resources?.add(Resource.SUMMARY)
                    presenter.form.resources.set(resources)
                } else {
                    var resources = presenter.form.resources.get()
                    resources?.remove(Resource.SUMMARY)
                    presenter.form.resources.set(resources)
                }
                disableEnableGenerateButton()
            }
        // Adds or removes BALANCES, as the budgets switch does for BUDGETS.
        requireView().findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    var resources = presenter.form.resources.get()
                    resources?.add(Resource.BALANCES)
                    presenter.form.resources.set(resources)
                } else {
                    var resources = presenter.form.resources.get()
                    resources?.remove(Resource.BALANCES)
                    presenter.form.resources.set(resources)
                }
                disableEnableGenerateButton()
            }

        // For free users, PDF, Excel and OFX get disabled artwork and a fixed disabled text color.
        if (userSession.userModel.userLevel == UserModel.UserLevel.FREE) {
            val disabledTextColor = Color.parseColor("#CBCBCC");

            requireView().findViewById<Button>(R.id.bPdf).setBackground(
                ContextCompat.getDrawable(requireActivity(), R.drawable.pdf_type_disabled)
            )
            requireView().findViewById<Button>(R.id.bPdf).setTextColor(disabledTextColor)
            // setOnClickListener replaces the toggle set earlier in initView, so tapping these
            // buttons opens the purchase activity instead of selecting a format. Only CSV can
            // still be toggled.
            requireView().findViewById<Button>(R.id.bPdf).setOnClickListener { startActivity(PurchaseTelbeliaActivity.createIntent(activity)) }

            requireView().findViewById<Button>(R.id.bExcel).setBackground(
                ContextCompat.getDrawable(requireActivity(), R.drawable.excel_type_disabled)
            )
            requireView().findViewById<Button>(R.id.bExcel).setTextColor(disabledTextColor)
            requireView().findViewById<Button>(R.id.bExcel)
                .setOnClickListener { startActivity(PurchaseTelbeliaActivity.createIntent(activity)) }

            requireView().findViewById<Button>(R.id.bOfx).setBackground(
                ContextCompat.getDrawable(requireActivity(), R.drawable.ofx_type_disabled)
            )
            requireView().findViewById<Button>(R.id.bOfx).setTextColor(disabledTextColor)
            requireView().findViewById<Button>(R.id.bOfx).setOnClickListener { startActivity(PurchaseTelbeliaActivity.createIntent(activity)) }

            // Forcing these off fires their listeners when they were on, which removes SUMMARY and
            // BUDGETS from the form.
            requireView().findViewById<SwitchCompat>(R.id.swSettingsSummary).isChecked = false
            requireView().findViewById<SwitchCompat>(R.id.swSettingsBudgets).isChecked = false
            // Rows are recomputed after the free-user changes to the buttons and switches.
            presenter.enableDisableFieldsBasedOnType(
                requireView().findViewById<Button>(R.id.bPdf),
                requireView().findViewById<Button>(R.id.bCsv),
                requireView().findViewById<Button>(R.id.bExcel),
                requireView().findViewById<Button>(R.id.bOfx),
                requireView().findViewById<LinearLayout>(R.id.photosRow),
                requireView().findViewById<LinearLayout>(R.id.balancesRow),
                requireView().findViewById<LinearLayout>(R.id.summaryRow),
                requireView().findViewById<LinearLayout>(R.id.budgetsRow),
                requireView().findViewById<ConstraintLayout>(R.id.incomesRow),
                requireView().findViewById<ConstraintLayout>(R.id.expensesRow)
            )
        }
    }

    /**
     * Turns on format validation and processes the form, then stops silently if the form has
     * errors. Only a valid form shows the notice, saves settings and sends. The result arrives
     * later through receivedExportPath and receivedExportData.
     */
    private fun sendExport() {
        presenter.enableFileFormatsValidation(true)

        presenter.form.process(activity)

        if (presenter.form.hasErrors()) {
            return
        }

        showExportGeneratedNotice()

        // The scroll runs in post so it happens after the notice card has become visible and been
        // laid out. With an empty list it scrolls 16dp past the card's top, and otherwise 16dp
        // above it. For example, a top of 800px at density 2 gives 832 or 768.
        if (exportsAdapter != null && exportsAdapter!!.itemCount == 0) {
            requireView().findViewById<NestedScrollView>(R.id.svExport)
                .post(Runnable {
                    requireView().findViewById<NestedScrollView>(R.id.svExport).smoothScrollTo(
                        0,
                        (requireView().findViewById<View>(R.id.cvGenerated).top + UiHelper.convertDpToPx(requireContext(), 16f)).toInt()
                    )
                })
        } else {
            requireView().findViewById<NestedScrollView>(R.id.svExport)
                .post(Runnable {
                    requireView().findViewById<NestedScrollView>(R.id.svExport).smoothScrollTo(
                        0,
                        (requireView().findViewById<View>(R.id.cvGenerated).top - UiHelper.convertDpToPx(requireContext(), 16f)).toInt()
                    )
                })
        }

        // Settings are saved before the export model is built, and only for a form without errors.
        presenter.saveExportSettings(userSession)

        // The export model combines the shared filteringSettings with the processed form.
        val export = presenter.createExportModel(
            filteringSettings, requireActivity(), presenter.form
        )

        presenter.export(export)
    }

    /**
     * Starts the presenter's loading animation on the gear icon and shows the notice card.
     * receivedExportData hides the card once a generated export with data arrives.
     */
    private fun showExportGeneratedNotice() {
        val animation: Animation = presenter.createLoadingAnimation()
        val exportGeneratedImageView =
            requireView().findViewById<View>(R.id.cvGenerated).findViewById<ImageView>(R.id.ivGearIcon)

        exportGeneratedImageView.setAnimation(animation)
        requireView().findViewById<View>(R.id.cvGenerated).visibility = View.VISIBLE
    }

    /**
     * Queues a single fetch of the user resource and a list fetch of accounts, then hands both to
     * SyncUtils.
     */
    private fun sync() {
        val syncRequests = SyncAdapterRequestsBuilder()
            .add(MeResource::class.java, ActionName.GET_SINGLE)
            .add(AccountsResource::class.java, ActionName.GET_LIST)
            .build()
        SyncUtils.sync(activity, syncRequests)
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu and onOptionsItemSelected for this
     * fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    /**
     * Starts true, and onResume and onPause keep it current after that.
     */
    private var fragmentVisible = true

    /**
     * Download requests go through startDownload's permission handling. Share and open
     * force-unwrap fileUri, so the adapter must offer them only after showDownloadedFile has set
     * it.
     */
    private val onExportPressedListener: ExportsAdapter.OnExportPressedListener =
        object : ExportsAdapter.OnExportPressedListener {
            override fun onDownloadExportPressed(exportModel: ExportModel, row: Int) {
                startDownload(exportModel, row)
            }

            override fun onShareExportPressed(exportModel: ExportModel) {
                presenter.shareFile(exportModel.fileUri!!, requireActivity());
            }

            override fun onOpenExportPressed(exportModel: ExportModel) {
                presenter.openFile(exportModel.fileUri!!, requireActivity())
            }
        }

    /**
     * The export request was accepted, so the first status check starts with false.
     */
    override fun receivedExportPath() {
        presenter.getExportStatus(false)
    }

    /**
     * GENERATED with data hides the notice and inserts the mapped export at index 0. GENERATED
     * without data shows a server error. GENERATING asks for the status again with true, repeating
     * until another status arrives. Any other status is ignored.
     */
    override fun receivedExportData(export: Export) {
        if (export.status === Export.Status.GENERATED) {
            if (export.data != null) {
                requireView().findViewById<View>(R.id.cvGenerated).visibility = View.GONE

                val exportModel = ExportMapper.transform(export)

                presenter.exports.add(0, exportModel)
                // The insert at index 0 shifts every existing row down by one, so each mapped row
                // is raised by one as well. For example, download id 42 on row 0 now points at row
                // 1, and the completion receiver still marks the right entry.
                for (entry in presenter.dllIdToRowNumber.entries) entry.setValue(entry.value + 1)
                // The new entry shows only when the adapter was built over presenter.exports
                // itself, since the insert goes into that list.
                exportsAdapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.rvExports).smoothScrollToPosition(0)

                // updateExport is called only while the fragment is resumed.
                if (fragmentVisible) {
                    presenter.updateExport(export)
                }
            } else {
                Toast.makeText(
                    context,
                    requireContext().getString(R.string.export_error_server),
                    Toast.LENGTH_SHORT
                ).show()
                Timber.e("Status = GENERATED but no file links in received JSON")
            }
        } else if (export.status === Export.Status.GENERATING) {
            presenter.getExportStatus(true)
        }
    }

    /**
     * A long toast for network loss, compared with the short toast used for server errors.
     */
    override fun showErrorNoNetwork() {
        Toast.makeText(
            context,
            requireContext().getString(R.string.error_no_network_connection),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * The throwable is not shown. Every error gets the same generic server message.
     */
    override fun displayError(e: Throwable) {
        Toast.makeText(
            context,
            requireContext().getString(R.string.export_error_server),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A new adapter is built on every call. Later inserts into presenter.exports show only if that
     * is the list passed here.
     */
    override fun showExports(exports: List<ExportModel>) {
        exportsAdapter = ExportsAdapter(exports, onExportPressedListener)

        requireView().findViewById<RecyclerView>(R.id.rvExports).adapter = exportsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvExports).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvExports).smoothScrollToPosition(0)
    }

    /**
     * The URL is the path and the filename joined with no separator, so the path must already end
     * with one. For example, ".../files/" and "a.pdf" give ".../files/a.pdf". The file is saved to
     * public Downloads under that filename, with a notification during the download and after it
     * ends.
     */
    private fun download(exportModel: ExportModel, row: Int) {
        val request = DownloadManager.Request(Uri.parse(exportModel.exportData.getPath() + exportModel.exportData.filename))
            .setDescription(requireContext().resources.getText(R.string.export_downloading))
            .setTitle(exportModel.exportData.filename)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setMimeType(presenter.getMimeType(exportModel.exportData.filename))
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                exportModel.exportData.filename
            )

        // enqueue returns the id that the completion broadcast carries. Mapping it to the row lets
        // the receiver find the entry.
        var id = downloadManager.enqueue(request)

        (presenter.dllIdToRowNumber).put(id, row)

        Timber.d("Download started for ID "+id)
    }

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. When permission is granted, it takes the export and row
     * that startDownload saved, starts the row animation and calls startDownload again, which now
     * passes the permission check. When denied, it only shows a toast.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                Timber.d("User granted write permission")

                val exportData = presenter.getExportModelToDllAfterPermissionsAllowed()
                if (exportData != null) {
                    // Looks up the view holder at the saved row so the adapter can animate it
                    // before the download starts.
                    val row =
                        requireView().findViewById<RecyclerView>(R.id.rvExports)
                            .findViewHolderForAdapterPosition(
                                presenter.getRowlToDllFromAfterPermissionsAllowed()
                            ) as ExportsAdapter.ViewHolder

                    (requireView().findViewById<RecyclerView>(R.id.rvExports).adapter as? ExportsAdapter)
                        ?.startDllAnimation(row)

                    startDownload(exportData, presenter.getRowlToDllFromAfterPermissionsAllowed())
                }
            } else {
                // Explain to the user that the feature is unavailable because the
                // feature requires a permission that the user has denied.
                Timber.d("User denied write permission to dll export")

                Toast.makeText(
                    requireContext(),
                    getString(R.string.export_write_permission),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    /**
     * From TIRAMISU on it downloads at once, since WRITE_EXTERNAL_STORAGE no longer applies there.
     * Below that it downloads if the permission is granted. Otherwise it saves the export and row
     * in the presenter and launches the permission request, and the launcher resumes the download.
     */
    private fun startDownload(exportModel: ExportModel, row: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            download(exportModel, row)
        } else {
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> {
                    download(exportModel, row)
                }
                else -> {
                    Timber.d("No write permission to dll export, will ask again")

                    // AFTER THE USER ALLOWS PERMISSIONS WILL COME BACK HERE AND DLL AFTER THAT IN THE PERMISSION LAUNCHER
                    presenter.savePendingExportData(exportModel, row)

                    // You can directly ask for the permission.
                    requestPermissionLauncher.launch(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
    }

    /**
     * row indexes presenter.exports directly and comes from the download-id map, which
     * receivedExportData keeps shifted. The entry is marked downloaded with its local Uri, which
     * share and open need.
     */
    override fun showDownloadedFile(row: Int, fileUri: Uri) {
        presenter.exports.get(row).setDownloaded(true)
        presenter.exports.get(row).setFileUri(fileUri)
        exportsAdapter?.notifyDataSetChanged()
    }

    /**
     * Required by OnFragmentAttached, and does nothing here.
     */
    override fun onFragmentAttached(fragment: Fragment) {}

    /** SendTokenTask: the service took the token; the user is read again so the link shows. */
    fun onConnectWithServiceSuccessful(service: UserModel.SharingService) {
        Timber.i("Connected with " + service.displayName)
        sync()
    }

    /**
     * Logs the failure and shows a connection error toast. Nothing is retried.
     */
    fun onConnectWithServiceFailed(service: UserModel.SharingService) {
        Timber.i("Could not connect with " + service.displayName)
        Toast.makeText(context, getString(R.string.error_connection_error), Toast.LENGTH_LONG).show()
    }

    /**
     * An inner class so it can reach downloadManager and the presenter's download-id map.
     */
    inner class DownloadSuccessfulReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val downloadId = intent?.getExtras()?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)

            Timber.d("Download complete for id " + downloadId)

            // Asks DownloadManager for the Uri of the finished file with this id.
            val uri = downloadManager.getUriForDownloadedFile(downloadId!!)

            // Ids that were not enqueued by download have no row, so their completion changes
            // nothing on screen.
            var row = presenter.getDllIdToRowNumber().get(downloadId)

            if (row != null) {
                showDownloadedFile(row, uri)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ExportFragment {
            return ExportFragment()
        }

        /**
         * Links openFilterActivity to the check in onActivityResult.
         */
        private const val FILTER_REQUEST_CODE = 10
        private const val GA_EXPORT = "/export"

        /**
         * The TypeToken keeps the List<String> element type, which is erased at runtime, so Gson
         * can read a JSON string array into a list.
         */
        fun toList(array: JsonArray): List<String> {
            val gson = Gson()
            val list: List<String> = gson.fromJson(array, object :
                TypeToken<List<String?>?>() {}.type)
            return list
        }

        /**
         * Inverse of toList. For example, listOf("a","b") becomes the JSON array ["a","b"].
         */
        fun toJsonArray(list: List<String>): JsonArray {
            val gson = Gson()
            val jsonElement = gson.toJsonTree(list, object :
                TypeToken<List<String?>?>() {}.type)

            return jsonElement.getAsJsonArray()
        }

        /**
         * With isLimitExport set, only CSV is returned. Otherwise every ExportFormat constant is
         * returned in declaration order.
         */
        @JvmStatic
        fun getSupportedExportFormats(userModel: UserModel): List<ExportFormat> {
            val formats = mutableListOf<ExportFormat>()

            if (userModel.isLimitExport) {
                formats.add(ExportFormat.CSV)
            } else {
                formats.addAll(ExportFormat.values().toList())
            }

            return formats
        }
    }
}
