/*
 * Hosts the attachment part of an entry form. Three buttons start the camera, the image picker or
 * the PDF document picker, and a two-column grid shows the items held in model.attachments. Each
 * launcher is registered when the fragment is constructed, together with an AttachmentPickHandler
 * whose index selects its result branch, and those handlers call back into addAttachment or
 * createAttachment. The list holds at most four items, and the add buttons are hidden once it is
 * full or the user's plan does not enable images. Picked images are copied into the external cache
 * on one background thread, and the camera path survives recreation through the saved state.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.entries3.PhotoAdapter
import app.listeners.SessionManager
import app.listeners.ViewRefresher
import app.main.FragmentAttachListener
import app.pdf.PdfImageLoader
import app.pdf.ToastHelper
import app.pdf.ViewUtils
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import files.FileInfoHelper
import ipc.CharUtils
import ui.Attachment
import ui.AttachmentStatus
import ui.AttachmentType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class EntryPhotoFragment : Fragment() {

    /**
     * Must be assigned before onCreateView runs, because that method reads model.attachments.value
     * and casts it to an ArrayList of attachments.
     */
    lateinit var model: EntryFormState
    lateinit var attachmentList: RecyclerView;
    lateinit var adapter: PhotoAdapter;
    lateinit var takePhotoButton: Button;
    lateinit var selectPhotoButton: Button;
    lateinit var attachPdfButton: Button;
    var currentPhotoUri: Uri? = null;
    /**
     * This is a file: path written by takePhoto, read by the camera result branch, and saved and
     * restored with the instance state.
     */
    var currentPhotoPath: String? = null;
    /**
     * URIs handed in from outside. When this is non-null, onCreateView attaches them, and
     * createAttachment skips taking a persistable permission.
     */
    @JvmField var attachments: ArrayList<Uri>? = null;

    /**
     * A single thread runs the cache copies one at a time, in the order they were picked. It is
     * shut down in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Used by the background copy to post the new attachment or the error toast back to the UI
     * thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper());

    lateinit var component: SessionManager;

    /**
     * Registration happens in field initializers, so it runs before the fragment is created, as
     * registerForActivityResult requires. The unchecked cast is needed because the handler is
     * declared for Any?.
     */
    @Suppress("UNCHECKED_CAST")
    val permissionLauncher = registerForActivityResult(
        RequestPermission(),
        AttachmentPickHandler(this, 2) as ActivityResultCallback<Boolean>
    )

    @Suppress("UNCHECKED_CAST")
    val takePictureLauncher = registerForActivityResult(
        TakePicture(),
        AttachmentPickHandler(this, 3) as ActivityResultCallback<Boolean>
    )

    val takePhotoClickListener = View.OnClickListener {
        takePhoto()
    }

    @Suppress("UNCHECKED_CAST")
    val pickImageLauncher = registerForActivityResult(
        PickVisualMedia(),
        AttachmentPickHandler(this, 4) as ActivityResultCallback<Uri?>
    )

    @Suppress("UNCHECKED_CAST")
    val pickFileLauncher = registerForActivityResult(
        StartActivityForResult(),
        AttachmentPickHandler(this, 5) as ActivityResultCallback<ActivityResult>
    )

    val selectPhotoClickListener = View.OnClickListener {
        // The picker is limited to a single MIME type pattern that matches any image.
        pickImageLauncher.launch(
            PickVisualMediaRequest(PickVisualMedia.SingleMimeType("image/*"))
        )
    }

    val attachPdfClickListener = View.OnClickListener {
        // OPEN_DOCUMENT with the openable category returns a document URI, which createAttachment
        // can later try to hold with a persistable permission.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        pickFileLauncher.launch(intent)
    }

    /**
     * Serves as the adapter's click callback; index 6 is not one of the result branches that are
     * registered.
     */
    val attachmentClickListener = AttachmentPickHandler(this, 6)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val app = requireActivity().application as App;
        component = app.appComponent.sessionManager();

        // The parent fragment must implement FragmentAttachListener; otherwise the cast throws a
        // ClassCastException.
        val parent = requireParentFragment() as FragmentAttachListener;
        parent.attachFragment(this);

        // Restores the camera state so a capture that finishes after recreation still finds its
        // file.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("current_photo");
            currentPhotoUri = savedInstanceState.getParcelable("current_photo_uri");
        }

        val view = inflater.inflate(R.layout.fragment_entry_photo, container, false);

        // advance plan restriction
        val disabled = !(component.currentUser.user.limits.images == true);
        CharUtils.showUpgradeNotice(
            requireContext(),
            this,
            view as ViewGroup,
            disabled,
            resources.getDrawable(2131231119), 3
        );

        this.takePhotoButton = view.findViewById<Button>(R.id.btnTakePhoto);
        this.selectPhotoButton = view.findViewById<Button>(R.id.btnSelectPhoto);
        this.attachPdfButton = view.findViewById<Button>(R.id.btnAttachPdf);

        takePhotoButton.setOnClickListener(takePhotoClickListener);
        selectPhotoButton.setOnClickListener(selectPhotoClickListener);
        attachPdfButton.setOnClickListener(attachPdfClickListener);

        // setup image list
        this.adapter = PhotoAdapter(activity, (model.attachments.value as ArrayList<ui.Attachment>), 2);
        adapter.owner = this.attachmentClickListener;
        adapter.removeCallback = AttachmentPickHandler(this, 0);

        this.attachmentList = view.findViewById<RecyclerView>(R.id.rvAttachments);
        attachmentList.setLayoutManager(GridLayoutManager(activity, 2));
        attachmentList.setAdapter(adapter);
        val itemAnimator = ViewRefresher()
        itemAnimator.holder = AttachmentPickHandler(this, 1)
        attachmentList.setItemAnimator(itemAnimator);

        // size the image grid
        ViewUtils.setGridLayoutHeight(activity, attachmentList, 2)

        // initial buttons state
        val showButtons = (component.currentUser.user.limits.images == true) &&
            (model.attachments.value as ArrayList<ui.Attachment>).size < 4
        selectPhotoButton.visibility = if (showButtons) View.VISIBLE else View.GONE;
        takePhotoButton.visibility = if (showButtons) View.VISIBLE else View.GONE;
        attachPdfButton.visibility = if (showButtons) View.VISIBLE else View.GONE;

        // image attached directly from intent
        if (attachments != null) {
            if ((component.currentUser.user.limits.images == true)) {
                for (uri in attachments!!) {
                    if ((model.attachments.value as ArrayList<ui.Attachment>).size >= 4) break;
                    val mime = requireContext().contentResolver.getType(uri);
                    createAttachment(requireActivity().getIntent(),
                        uri,
                        if (mime != null && mime.equals("application/pdf", true)) {
                            AttachmentType.PDF;
                        } else {
                            AttachmentType.IMAGE;
                        });
                }
            }
        }

        return view;
    }

    override fun onDestroy() {
        // After shutdown, copies already queued still finish, but no new tasks are accepted.
        executor.shutdown();

        super.onDestroy();
    }

    /**
     * Creates an empty .jpg in the external cache and hands the camera a FileProvider URI for it
     * to write into. If the file cannot be created, the error is only logged and the camera is not
     * launched.
     */
    fun takePhoto() {
        Timber.d("take photo")
        try {
            val context = requireContext()
            // create a temp file
            val photoFile: File = createCacheFile(requireContext(), ".jpg")
            // The file: prefix lets the camera result branch and onPositionClicked rebuild the
            // file with URI.create. For example, /cache/x.jpg is stored as file:/cache/x.jpg.
            currentPhotoPath = "file:" + photoFile.absolutePath
            // get Uri of the file using FileProvider
            val photoUri = FileProvider.getUriForFile(context, "com.garlalio.android.expensoor.cache_directory_provider", photoFile);

            takePictureLauncher.launch(photoUri);
        } catch (ex: IOException) {
            Timber.d("Could not create photo file %s", ex.message)
            ex.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);

        outState.putString("current_photo", currentPhotoPath);
        outState.putParcelable("current_photo_uri", currentPhotoUri);
    }

    /**
     * Must run on the main thread because it changes the adapter and the buttons. The caller must
     * check the count first, or handle the exception.
     */
    fun addAttachment(attachment: Attachment) {
        val items = model.attachments.value as ArrayList<ui.Attachment>

        // This throws when four or more items are already present. updateButtons hides the
        // add buttons from four items onward.
        if (items.size >= 4 /* max pict */) {
            throw RuntimeException("More than 4 images are not allowed");
        }
        items.add(attachment);

        // adjust height of image view
        ViewUtils.setGridLayoutHeight(activity, this.attachmentList, 2)

        // The new item sits at the last index. For example, adding a third item reports an insert
        // at position 2.
        adapter.notifyItemInserted(items.size - 1);

        // disable add image button
        updateButtons();
    }

    /**
     * Looks only at the item count, so four or more items hide all three buttons and fewer show
     * them.
     */
    fun updateButtons() {
        val disabled = (model.attachments.value as ArrayList<ui.Attachment>).size >= 4;
        takePhotoButton.visibility = if (disabled) View.GONE else View.VISIBLE;
        selectPhotoButton.visibility = if (disabled) View.GONE else View.VISIBLE;
        attachPdfButton.visibility = if (disabled) View.GONE else View.VISIBLE;
    }

    /**
     * Create new attachment based on picking an existing local file
     * @param result intent whose grant flags are persisted
     * @param uri the uri that points to the picked file
     * @param type type of the picked file
     */
    fun createAttachment(
        result: Intent,
        uri: Uri?,
        type: AttachmentType
    ) {
        try {
            // Grants the app's own package read access, first with the persistable flag. If that
            // throws IllegalArgumentException, the grant is retried with read access only. A
            // SecurityException is logged, and the attachment is still built.
            requireContext().grantUriPermission(
                requireContext().getPackageName(),
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            );
        } catch (e: IllegalArgumentException) {
            // try again, this time without the persistable flag, only read
            requireContext().grantUriPermission(
                requireContext().getPackageName(),
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
        } catch (e: SecurityException) {
            Timber.w(e, "SecurityException grantUriPermission");
        }

        if (attachments == null) {
            try {
                // Only the read and write bits of the passed intent's flags are kept. For example,
                // flags that carry read only give a take-flag of read only.
                val takeFlags: Int = result.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                requireContext().contentResolver.takePersistableUriPermission(uri!!, takeFlags);
            } catch (e: SecurityException) {
                Timber.w(e, "SecurityException takePersistableUriPermission");
            }
        }

        Timber.d("[app] attachment createAttachment: " + uri + " type:" + type)

        // A null URI ends the method here without adding anything.
        if (uri != null) {
            // get filename
            val filename = FileInfoHelper.getFileName(requireContext(), uri);

            Timber.d("[app] attachment createAttachment filename: %s", filename);

            val attachment: ui.Attachment = ui.Attachment(activity);
            attachment.localPath = uri.toString();
            attachment.fileName = filename;
            attachment.status = AttachmentStatus.NEW;
            attachment.fileType = type;

            if (type == AttachmentType.PDF) {
                val context = requireContext();
                val path = attachment.downloadUrl;

                if (path.startsWith("content://")) {
                    val file = PdfImageLoader.copyToCache(
                        context,
                        context.getContentResolver().openInputStream(Uri.parse(path))
                    );
                    // The length is converted from bytes to MB in two divisions by 1024. For
                    // example, 10,485,760 bytes gives 10.0 and is rejected, while 5,242,880 bytes
                    // gives 5.0 and is attached.
                    val sizeInMb: Float = (file.length() / 1024f) / 1024f;

                    // files of 10 MB or more are rejected
                    if (sizeInMb >= 10 /*max_file mb*/) {
                        // error to user on large file
                        ToastHelper.showToastResource(
                            getContext(),
                            R.string.error_server_upload_file_too_large
                        );
                        // Returning here skips addAttachment, so the oversized file never enters
                        // the list.
                        return;
                    }
                }
            }
            this.addAttachment(attachment);
        }
    }

    companion object {

        @Throws(IOException::class)
        fun createCacheFile(context: Context, end: String ): File {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val imageFileName = "examplesoft_" + timeStamp + "_"
            val storageDir: File? = context.externalCacheDir
            // mkdirs makes sure the cache directory exists before createTempFile writes into it.
            storageDir!!.mkdirs()
            return File.createTempFile( imageFileName,
                end,
                storageDir )
        }

        @Throws(IOException::class)
        fun copyUriToCacheFile(context: Context, uri: Uri): String {

            // 1. get file extension
            var extension: String? = null;
            val mimeType = context.getContentResolver().getType(uri);
            if (null != mimeType) {
                // The extension comes from the MIME type. For example, image/png gives .png, while
                // an unknown or unmapped type falls back to .jpg.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            }

            // 2. duplicate to application cache
            val file = createCacheFile(context, if (extension == null) ".jpg" else ".$extension");

            context.getContentResolver().openInputStream(uri)?.use { inputStream ->
                FileOutputStream(file).use { fileStream ->
                    val buf = ByteArray(8192)
                    var len: Number = 0
                    // read returns -1 at the end of the stream. Otherwise, len holds the number of
                    // bytes just read, and only those are written.
                    while (inputStream.read(buf).also { len = it.toInt() } != -1) {
                        fileStream.write(buf, 0, len.toInt())
                    }
                }
            } ?: throw IOException("Could not open $uri")

            return "file:" + file.absolutePath
        }
    }
}
