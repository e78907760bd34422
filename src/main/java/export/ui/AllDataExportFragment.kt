/*
 * Shows a screen that lists all-data exports, starts a new export and downloads finished exports
 * through the system DownloadManager. The presenter is created in onCreate with this fragment as
 * its listener, and it answers through onItems, onLoadFinished, onExportSuccess, onError and
 * onEnd. downloadExport enqueues a download and keys the row position in presenter.requestCache
 * and the export model in downloadModels by the returned id. accept later reads both maps by that
 * id to mark the row as downloaded. The completion receiver is registered between onStart and
 * onStop, and onDestroy detaches the presenter, cancels its scope and removes the filter listener.
 */
package export.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.LoaderActionProvider
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.ExportType

import app.adapter.ObjectAdapter
import app.auth.OAuthManager
import app.cache.WidgetRegistry
import app.dialog.InjectedFragment
import app.export2.ExportCallback
import exports.ExportViewModel
import app.listeners.SessionManager
import app.main.BaseToolbarActivity
import app.main.ResultDispatcher
import app.pdf.DateFormats
import app.pdf.DecimalFormatter
import app.pdf.MoneyFormatter
import app.pdf.PurchasePrefs
import app.pdf.ViewUtils
import app.web.client.DownloadCompleteReceiver
import export.ExportMapper
import export.ExportModel
import logging.AppLog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.TimespanModel
import java.util.function.LongConsumer

/**
 * Class that shows all data export mechanism
 */
class AllDataExportFragment : InjectedFragment(), ExportCallback, LongConsumer {

    /**
     * Registered in onStart and unregistered in onStop, so the two calls must stay paired or
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private val downloadReceiver: DownloadCompleteReceiver = DownloadCompleteReceiver(this, 3)
    private lateinit var downloadManager: DownloadManager
    /**
     * Starts as true and then follows onResume and onPause; onExportSuccess saves a generated
     * export only while this is true.
     */
    private var resumed: Boolean = true
    private var menuActionProvider: LoaderActionProvider? = null
    private var exportsAdapter: ExportAdapter? = null
    private var filterListener: ResultDispatcher? = null
    /**
     * Keyed by the id that DownloadManager.enqueue returned, so accept can find the export whose
     * download finished; entries are removed in accept.
     */
    private val downloadModels = HashMap<Long, ExportModel>()
    /**
     * Handed to the ExportAdapter that onItems builds.
     */
    val exportCallback = ObjectAdapter(this, 24)
    lateinit var presenter: ExportViewModel
    lateinit var clientConfig: OAuthManager
    lateinit var purchasePrefs: PurchasePrefs
    lateinit var filteringSettings: TimespanModel
    lateinit var cache: WidgetRegistry
    lateinit var userSession: SessionManager
    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the fragment is created; a grant calls presenter.retryDownload, after downloadExport
     * has already stored pendingExport and pendingPosition, and a denial only shows a toast.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                presenter.retryDownload()
            } else {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.no_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Injects dependencies and creates the presenter
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment is not attached, since a null application context cannot be cast,
        // or if the application is not an App.
        val app = activity?.applicationContext as App
        val appComponent = app.appComponent

        // Each dependency comes from a component provider and is cast to its concrete type, so a
        // wrong binding fails here with a ClassCastException rather than later.
        clientConfig = appComponent.clientConfig.get() as OAuthManager
        purchasePrefs = appComponent.appContext.get() as PurchasePrefs

        filteringSettings = appComponent.viewModule.get() as TimespanModel
        dateFormatter = appComponent.mapper.get() as DateFormats
        cache = appComponent.formatter.get() as WidgetRegistry
        formatter = appComponent.converter.get() as MoneyFormatter
        numberFormatter = appComponent.decimalFormat.get() as DecimalFormatter
        userSession = appComponent.eventBus.get() as SessionManager

        // Must be set here because onViewCreated uses the presenter straight away.
        presenter = appComponent.createAuthenticator()

        // From here on the presenter reports results to this fragment; onDestroy sets the listener
        // back to null.
        presenter.listener = this
        downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }


    /**
     * Retrieves filter model and loads exports
     *
     * @param view Created view
     * @param savedInstanceState Saved variables
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Filters are loaded from the timespan settings and session before the exports are
        // requested at the end of this method.
        presenter.loadFilters(filteringSettings, userSession)

        // Both buttons share one listener class, and its second argument selects the action that
        // runs for each button.
        requireView().findViewById<Button>(R.id.bDownloadPhotos)!!.setOnClickListener(ExportTargetClickListener(this, 0))

        requireView().findViewById<Button>(R.id.bExportAll)!!.setOnClickListener(ExportTargetClickListener(this, 1))
        val listener = ResultDispatcher(this, 1)
        // Any listener left from an earlier view of this fragment is removed before the new one is
        // added, so the settings never hold two; on the first pass filterListener is null.
        filteringSettings.removeListener(filterListener)
        filterListener = listener
        filteringSettings.addListener(listener)
        // The coroutine captures this local copy, so it keeps the same presenter instance.
        val presenter = presenter
        presenter.scope.launch { presenter.loadExports("all") }
    }

    fun startExport(type: ExportType) {
        // Runs the holder's checks against the activity; if the result holds any messages, the
        // method stops before the progress card is shown.
        presenter.holder.execute(activity)
        if (presenter.holder.result.hasMessages()) {
            return
        }
        // The spinning progress card is made visible, and the scroll view is asked to bring it
        // into sight while the export is built.
        val animation = presenter.createSpinAnimation()
        requireView().findViewById<ImageView>(R.id.ivGenerating)!!.animation = animation
        requireView().findViewById<CardView>(R.id.cvGenerated)!!.visibility = View.VISIBLE
        requireView()
            .findViewById<NestedScrollView>(R.id.svAllDataExport)!!
            .requestChildFocus(
                requireView().findViewById(R.id.cvGenerated),
                requireView().findViewById(R.id.cvGenerated)
            )
        val presenter = presenter
        val export = presenter.buildExport(filteringSettings, requireActivity(), presenter.holder, type)
        // Runs in the presenter's scope, so cancelling that scope in onDestroy also stops this
        // request.
        presenter.scope.launch { presenter.createExport(export) }
    }

    /**
     * Downloads the given export, or asks for the storage permission when it is missing
     *
     * @param exportModel Export to download
     * @param position Position of the export in the list
     */
    fun downloadExport(exportModel: ExportModel, position: Int) {
        // Downloads on Android 10 and later or when the storage permission is already granted;
        // otherwise the export is parked for a later retry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The source URI joins path and filename with no separator, so path must already end
            // with one.
            val data = exportModel.exportData
            // creating request
            val request = DownloadManager.Request(Uri.parse(data.path + data.filename))
                .setDescription(requireContext().resources.getText(R.string.export_downloading))
                .setTitle(data.filename)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val filename: String = data.filename
            val downloadRequest = request
                .setMimeType(presenter.getMimeType(filename))
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    data.filename
                )
            // start download
            val downloadId: Long = this.downloadManager.enqueue(downloadRequest)
            // Both maps are keyed by the same download id, and accept needs an entry in each; the
            // position lets the list row be found again.
            presenter.requestCache.put(downloadId, position)
            downloadModels[downloadId] = exportModel
            Log.d("Download", "Download started for ID $downloadId")
            return
        }
        // Permission is not granted
        AppLog.logger.info("No write permission to dll all data export, will ask again")
        // The export and its row are kept on the presenter so the permission callback can retry
        // them after a grant.
        presenter.pendingExport = exportModel
        presenter.pendingPosition = position
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return
        }
        // On a denial nothing is cleared, so pendingExport and pendingPosition keep the export
        // until they are overwritten.
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A download finished: its row is marked downloaded and can be opened or shared. */
    override fun accept(downloadId: Long) {
        // Ids that downloadExport did not enqueue are ignored here; if requestCache holds the id
        // but downloadModels does not, the cache entry is still removed before the method returns.
        presenter.requestCache.remove(downloadId) ?: return
        val model = downloadModels.remove(downloadId) ?: return
        model.downloaded = true
        // getUriForDownloadedFile returns null when the download did not succeed, so fileUri can
        // be null while downloaded is true.
        model.fileUri = downloadManager.getUriForDownloadedFile(downloadId)
        exportsAdapter?.refresh()
    }

    /** Closes the options menu before a file is opened or shared. */
    fun closeMenu() {
        activity?.closeOptionsMenu()
    }

    /**
     * Sets the menu for this fragment
     *
     * @param menu The menu that needs to be created
     * @param inflater Inflater that helps with menu creation
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // colorize icon to fit toolbar
        ViewUtils.tintMenuIcon(
            requireContext().
            getColor(if (ViewUtils.isNightMode(activity)) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_dark),
            menu.findItem(R.id.action_timespan)
        )

        // colorize loader spinner
        menuActionProvider = (host as BaseToolbarActivity).tintLoaderMenu(
            context, menu,
            if (ViewUtils.isNightMode(activity)) R.color.telbelia_bg_creamy_dark else R.color.telbelia_grey_dark
        )

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Inflates the layout of this fragment
     *
     * @return Inflated view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_data_export, container, false)
    }

    /**
     * Unbinds listeners and cancels running work
     *
     */
    override fun onDestroy() {
        super.onDestroy()

        val presenter = presenter
        // Detaching the listener and cancelling the scope stop presenter callbacks and coroutines
        // from reaching the destroyed fragment; a cancelled scope does not run coroutines launched
        // into it later.
        presenter.listener = null
        presenter.scope.cancel()
        // Pairs with the addListener call in onViewCreated.
        filteringSettings.removeListener(filterListener)

        //clean up
        if (menuActionProvider != null) {
            // Sets the loader tint back to the light color; context!! relies on the fragment still
            // being attached while onDestroy runs.
            menuActionProvider?.tintColor = context!!.getColor(R.color.light)
        }
    }

    /**
     * Enables the options menu upon attachment
     *
     * @param context Where the fragment is being attached to
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)

    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // From Android 13 the receiver is registered through ContextCompat with an explicit export
        // flag, which here is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.let {
                ContextCompat.registerReceiver(
                    it,
                    downloadReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        } else {
            activity?.registerReceiver(
                downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }

    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(downloadReceiver)
    }

    /**
     * Every error shows the same server-error toast, and the throwable itself is not inspected.
     */
    override fun onError(error: Throwable?) {
        Toast.makeText(context,
            requireContext().getString(R.string.export_error_server),
            Toast.LENGTH_SHORT).show()
    }

    override fun onItems(exports: ArrayList<ExportModel>?) {
        // exports must not be null; each call builds a new adapter and also replaces the list's
        // layout manager.
        val adapter = ExportAdapter(exports!!, exportCallback)
        exportsAdapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvAllDataExports)?.adapter = exportsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvAllDataExports)?.layoutManager =
            LinearLayoutManager(requireContext())
    }

    override fun onLoadFinished() {
        // After the list has loaded, the presenter fetches the current export with false;
        // onExportSuccess passes true when it has to fetch again.
        presenter.fetchExport(false)
    }

    override fun onExportSuccess(export: Export?) {
        export!!
        // A GENERATED export without data shows an error and stops; with data, the progress card
        // is hidden and the export is added as a row; a GENERATING export is fetched again with
        // true; any other status does nothing.
        if (export.status == Export.Status.GENERATED) {
            if (export.data == null) {
                Toast.makeText(context,
                    requireContext().getString(R.string.export_error_server),
                    Toast.LENGTH_SHORT)
                    .show()
                AppLog.logger.warn("Status = GENERATED but no file links in received JSON")
                return
            }
            requireView().findViewById<CardView>(R.id.cvGenerated)!!.visibility = View.GONE
            // Inserted at index 0, so the new export becomes the first row once the adapter
            // refreshes.
            presenter.pendingRequests.add(0, ExportMapper.toModel(export))
            exportsAdapter?.refresh()
            // While paused, onPause has set resumed to false, so the export is shown in the list
            // but not saved.
            if (resumed) {
                presenter.saveExport(export)
            }
        } else if (export.status == Export.Status.GENERATING) {
            presenter.fetchExport(true)
        }
    }

    override fun onEnd() {
        Toast.makeText(
            context,
            requireContext().getString(R.string.error_no_network_connection),
            Toast.LENGTH_LONG
        ).show()
    }

}
