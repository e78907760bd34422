/*
 * Drives the export tab: the switches and format buttons feed the presenter's holder,
 * PlanningFilterActivity returns a PlanningFilterData, and the send button asks the server for an
 * export. The presenter answers through ExportCallback. onLoadFinished and a GENERATING status
 * fetch the export again, a GENERATED export goes to the top of the list, and onItems builds the
 * list. Rows ask through ExportItemActions to download, open or share a file. The presenter's
 * requestCache keeps each DownloadManager id against its list position until accept marks that row
 * downloaded.
 */
package export.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import app.dialog.InjectedFragment
import app.export2.ExportCallback
import app.listeners.SessionManager
import app.main.ResultDispatcher
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.planning.PlanningFilterActivity
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.Resource
import export.ExportMapper
import export.ExportModel
import exports.ExportViewModel as ExportPresenter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.Plan
import ui.TimespanModel
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.web.client.DownloadCompleteReceiver
import java.util.function.LongConsumer

/**
 * The export tab: formats, what to include and the filter, then the export is generated on the
 * server and listed for download.
 */
class ExportFragment : InjectedFragment(), ExportCallback, ExportItemActions, LongConsumer {
    /**
     * Created in onCreate. Its listener points here until onDestroy clears it.
     */
    private lateinit var exportPresenter: ExportPresenter
    private lateinit var filterHelper: PlanningFilterHelper
    private var filterListener: ResultDispatcher? = null
    private val downloadReceiver = DownloadCompleteReceiver(this, 3)
    lateinit var filteringSettings: TimespanModel
    lateinit var userSession: SessionManager
    internal var exportAdapter: ExportAdapter? = null
    /**
     * The filter last returned by the filter screen. openFilter hands it back so that screen opens
     * with the current choice.
     */
    var exportRequest = PlanningFilterData()

    /**
     * Each getter looks its view up again on every read through requireView, so it throws
     * IllegalStateException while no view exists.
     */
    val bPdf: Button get() = requireView().findViewById(R.id.bPdf)!!
    val bCsv: Button get() = requireView().findViewById(R.id.bCsv)!!
    val bExcel: Button get() = requireView().findViewById(R.id.bExcel)!!
    val bOfx: Button get() = requireView().findViewById(R.id.bOfx)!!
    val photosRow: LinearLayout get() = requireView().findViewById(R.id.photosRow)!!
    val balancesRow: LinearLayout get() = requireView().findViewById(R.id.balancesRow)!!
    val summaryRow: LinearLayout get() = requireView().findViewById(R.id.summaryRow)!!
    val budgetsRow: LinearLayout get() = requireView().findViewById(R.id.budgetsRow)!!
    val incomesRow: ConstraintLayout get() = requireView().findViewById(R.id.incomesRow)!!
    val expensesRow: ConstraintLayout get() = requireView().findViewById(R.id.expensesRow)!!
    val cvGenerated: CardView get() = requireView().findViewById(R.id.cvGenerated)!!
    val tvExpensesScope: TextView get() = requireView().findViewById(R.id.tvExpensesScope)!!
    val tvIncomesScope: TextView get() = requireView().findViewById(R.id.tvIncomesScope)!!
    val tvExpensesScopeDetail: TextView get() = requireView().findViewById(R.id.tvExpensesScopeDetail)!!
    val tvIncomesScopeDetail: TextView get() = requireView().findViewById(R.id.tvIncomesScopeDetail)!!
    val tvExpensesTags: TextView get() = requireView().findViewById(R.id.tvExpensesTags)!!
    val tvIncomesTags: TextView get() = requireView().findViewById(R.id.tvIncomesTags)!!
    val tvExpensesLocations: TextView get() = requireView().findViewById(R.id.tvExpensesLocations)!!
    val tvLocations: TextView get() = requireView().findViewById(R.id.tvIncomesLocations)!!

    fun getPresenter(): ExportPresenter = exportPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the application object is App. Dependencies are fetched once per fragment
        // instance, not once per view.
        val appComponent = (requireActivity().applicationContext as App).appComponent
        filteringSettings = appComponent.timespanModelProvider.get()
        userSession = appComponent.userSession.get()
        filterHelper = PlanningFilterHelper()
        exportPresenter = appComponent.createAuthenticator()
        exportPresenter.listener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_export, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. syncResources fills holder.filters, and updateExportButtonState
        // reads that value further down.
        exportPresenter.loadFilters(filteringSettings, userSession)
        exportPresenter.selectFormatButtons(bPdf, bCsv, bExcel, bOfx)
        syncResources()

        view.findViewById<SwitchCompat>(R.id.swSettingsBudgets)!!.setOnCheckedChangeListener(FilterCheckListener(this, 0))
        view.findViewById<SwitchCompat>(R.id.swSettingsSummary)!!.setOnCheckedChangeListener(FilterCheckListener(this, 1))
        view.findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)!!.setOnCheckedChangeListener(FilterCheckListener(this, 2))
        view.findViewById<SwitchCompat>(R.id.swSettingsExpenses)!!.setOnCheckedChangeListener(FilterCheckListener(this, 3))
        view.findViewById<SwitchCompat>(R.id.swSettingsIncomes)!!.setOnCheckedChangeListener(FilterCheckListener(this, 4))
        view.findViewById<SwitchCompat>(R.id.swSettingsPhotos)!!.setOnCheckedChangeListener(FilterCheckListener(this, 5))
        view.findViewById<RadioGroup>(R.id.rgPerPage)!!.setOnCheckedChangeListener(AttachmentRadioListener(this, 1))

        // The free plan exports CSV only; the other formats lead to the purchase screen.
        val free = userSession.currentUser.proLevel == Plan.FREE
        bPdf.setOnClickListener(ExportFragmentClickListener(this, if (free) 0 else 2))
        bCsv.setOnClickListener(ExportFragmentClickListener(this, 4))
        bExcel.setOnClickListener(ExportFragmentClickListener(this, if (free) 1 else 5))
        bOfx.setOnClickListener(ExportFragmentClickListener(this, if (free) 3 else 6))
        tvExpensesScope.setOnClickListener(ExportFragmentClickListener(this, 7))
        tvIncomesScope.setOnClickListener(ExportFragmentClickListener(this, 8))
        tvExpensesScopeDetail.setOnClickListener(ExportFragmentClickListener(this, 9))
        tvIncomesScopeDetail.setOnClickListener(ExportFragmentClickListener(this, 10))
        view.findViewById<Button>(R.id.bSend)!!.setOnClickListener(ExportFragmentClickListener(this, 12))
        exportPresenter.applyFilterLayouts(bPdf, bCsv, bExcel, bOfx, photosRow, balancesRow, summaryRow, budgetsRow, incomesRow, expensesRow)
        updateExportButtonState()

        val listener = ResultDispatcher(this, 2)
        // onViewCreated can run again when the view is recreated, so the earlier listener is
        // removed before the new one is added; otherwise the same model would call two listeners.
        filteringSettings.removeListener(filterListener)
        filterListener = listener
        filteringSettings.addListener(listener)
        // onDestroy cancels this scope, which stops a load that is still running.
        exportPresenter.scope.launch { exportPresenter.loadExports("export") }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the receiver is live only while the
        // fragment is started and the two calls stay paired.
        ContextCompat.registerReceiver(requireContext(), downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(downloadReceiver)
    }

    /** A download finished: its row is marked downloaded and can be opened or shared. */
    override fun accept(downloadId: Long) {
        // remove returns null for an id that was not started here or was already handled, so each
        // finished download is applied once.
        val position = exportPresenter.requestCache.remove(downloadId) ?: return
        // getOrNull skips a position that is no longer in the list.
        val model = exportPresenter.pendingRequests.getOrNull(position) ?: return
        model.downloaded = true
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // getUriForDownloadedFile returns null when the download did not succeed, so fileUri can
        // stay null.
        model.fileUri = manager.getUriForDownloadedFile(downloadId)
        exportAdapter?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener and cancelling the scope keep late presenter callbacks from
        // reaching this fragment once it is destroyed.
        exportPresenter.listener = null
        exportPresenter.scope.cancel()
        filteringSettings.removeListener(filterListener)
    }

    /** The included parts as the switches show them. */
    fun syncResources() {
        val view = requireView()
        // A fresh set is built on each call, so turning a switch off drops its part. With only
        // expenses and photos on, the set is {EXPENSES, ATTACHMENTS_GRID}.
        val resources = HashSet<Resource>()
        if (view.findViewById<SwitchCompat>(R.id.swSettingsExpenses)!!.isChecked) resources.add(Resource.EXPENSES)
        if (view.findViewById<SwitchCompat>(R.id.swSettingsIncomes)!!.isChecked) resources.add(Resource.INCOMES)
        if (view.findViewById<SwitchCompat>(R.id.swSettingsBudgets)!!.isChecked) resources.add(Resource.BUDGETS)
        if (view.findViewById<SwitchCompat>(R.id.swSettingsSummary)!!.isChecked) resources.add(Resource.SUMMARY)
        if (view.findViewById<SwitchCompat>(R.id.swSettingsAccountBalances)!!.isChecked) resources.add(Resource.BALANCES)
        if (view.findViewById<SwitchCompat>(R.id.swSettingsPhotos)!!.isChecked) resources.add(Resource.ATTACHMENTS_GRID)
        exportPresenter.holder.filters.updateValue(resources, true)
    }

    /** The export can be generated once a format and something to include are chosen. */
    fun updateExportButtonState() {
        val formats = exportPresenter.holder.formats.value as Collection<*>?
        val resources = exportPresenter.holder.filters.value as Collection<*>?
        val enabled = !formats.isNullOrEmpty() && !resources.isNullOrEmpty()
        val send = requireView().findViewById<Button>(R.id.bSend)!!
        send.isEnabled = enabled
        send.alpha = if (enabled) 1.0f else 0.25f
    }

    fun openFilter() {
        // Request code 11 is matched in onActivityResult.
        startActivityForResult(PlanningFilterActivity.createIntent(requireContext(), exportRequest, true), 11)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request, a cancelled result or a result without extras leaves the filter
        // unchanged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data?.extras != null) {
            exportRequest = data.extras!!.getSerializable("intent_value_filter_data") as PlanningFilterData
            exportPresenter.loadFilterSelections(exportRequest, filterHelper, requireContext())
            // Both scope labels come from the same holder value, and they are set only when that
            // value is present.
            val scope = exportPresenter.holder.startDate.value as ExportStatus?
            if (scope != null) {
                tvExpensesScope.text = exportPresenter.getScopeLabel(requireActivity(), scope)
                tvIncomesScope.text = exportPresenter.getScopeLabel(requireActivity(), scope)
            }
            updateExportButtonState()
        }
    }

    override fun onError(throwable: Throwable?) {
        cvGenerated.visibility = View.GONE
        Toast.makeText(context, R.string.export_error_server, Toast.LENGTH_SHORT).show()
    }

    override fun onLoadFinished() {
        // Fetches with false. A GENERATING answer fetches again with true, so fetching repeats
        // until some other status arrives.
        exportPresenter.fetchExport(false)
    }

    override fun onExportSuccess(export: Export?) {
        // A null export throws NullPointerException here.
        export!!
        if (export.status == Export.Status.GENERATED) {
            cvGenerated.visibility = View.GONE
            // A generated export without data can't be downloaded, so the error is reported and
            // nothing is listed.
            if (export.data == null) {
                Toast.makeText(context, R.string.export_error_server, Toast.LENGTH_SHORT).show()
                return
            }
            exportPresenter.pendingRequests.add(0, ExportMapper.toModel(export))
            // Inserting at 0 moves every row down by one, so each stored download position is
            // raised to match. A download started from row 2 must now find row 3 in accept.
            for (entry in exportPresenter.requestCache.entries) entry.setValue(entry.value + 1)
            exportAdapter?.refresh()
            exportPresenter.saveExport(export)
        } else if (export.status == Export.Status.GENERATING) {
            // Still being generated, so it is asked for again. Any other status is ignored.
            exportPresenter.fetchExport(true)
        }
    }

    override fun onEnd() {
        cvGenerated.visibility = View.GONE
        Toast.makeText(context, R.string.error_no_network_connection, Toast.LENGTH_LONG).show()
    }

    override fun onItems(items: ArrayList<ExportModel>?) {
        // A null list throws. Each call replaces the adapter, and exportAdapter is the one that
        // accept and onExportSuccess refresh.
        val adapter = ExportAdapter(items!!, this)
        exportAdapter = adapter
        val list = requireView().findViewById<RecyclerView>(R.id.rvExports)!!
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun downloadFile(exportModel: ExportModel, position: Int) {
        val data = exportModel.exportData
        // Path and file name are joined as they stand, so the path must end with its separator:
        // "files/" and "a.csv" give "files/a.csv". The file is saved under the public Downloads
        // folder with that name.
        val request = DownloadManager.Request(Uri.parse(data.path + data.filename))
            .setTitle(data.filename)
            .setDescription(getString(R.string.export_downloading))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setMimeType(exportPresenter.getMimeType(data.filename))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, data.filename)
        val manager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the download id, and storing it with the row position lets accept find
        // the row later.
        exportPresenter.requestCache[manager.enqueue(request)] = position
    }

    override fun openFile(exportModel: ExportModel) {
        // accept sets fileUri once the download completes. While it is still null, the !! throws.
        exportPresenter.openFile(exportModel.fileUri!!, activity)
    }

    override fun shareFile(exportModel: ExportModel) {
        exportPresenter.shareFile(exportModel.fileUri!!, activity)
    }
}
