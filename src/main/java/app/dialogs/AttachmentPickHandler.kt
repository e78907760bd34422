/*
 * Turns the results of the fragment's permission, camera, photo-picker and document-picker
 * launchers into attachments on the owning EntryPhotoFragment, and opens an attachment when its
 * grid item is clicked. The constructor's index picks which branch of onActivityResult runs, so
 * each launcher needs its own instance whose index matches the result type that branch casts to.
 * New attachments reach the fragment's list through addAttachment or createAttachment. The camera
 * branch relies on takePhoto having set currentPhotoPath before the camera was launched.
 */
package app.dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import app.entries3.PositionCallback
import app.pdf.ImageActionCallback
import app.pdf.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.garlalio.android.expensoor.R
import files.FileInfoHelper
import ui.Attachment
import ui.AttachmentStatus
import ui.AttachmentType
import java.io.File
import java.io.IOException
import java.net.URI
import timber.log.Timber

/**
 * The index maps to a result shape: 2 is a permission Boolean, 3 is a TakePicture Boolean, 4 is a
 * picked Uri or null, and any other value is read as an ActivityResult.
 */
class AttachmentPickHandler(
    val fragment: EntryPhotoFragment,
    val index: Int
) : ActivityResultCallback<Any?>,
    PositionCallback {

    override fun onActivityResult(result: Any?) {
        when (index) {
            2 -> {
                // permission callback
                val isGranted = result as Boolean
                if (isGranted) {
                    Timber.d("User approved access to permission");
                    // A granted permission restarts the whole photo flow, so a new temporary file
                    // is created rather than reusing an earlier one.
                    fragment.takePhoto();
                } else {
                    Timber.d("User denied access to permission to take picture");
                    ToastHelper.showToastResource(
                        fragment.requireContext(),
                        R.string.error_an_error_occurred_please_try_again_later
                    )
                }
            }
            3 -> {
                // take photo callback
                val success = result as Boolean
                if (success) {
                    Timber.d("image taken")
                    val attachment = ui.Attachment(fragment.activity)
                    // currentPhotoPath is the file: path that takePhoto stored, which
                    // onSaveInstanceState keeps if the fragment was recreated while the camera was
                    // open.
                    attachment.localPath = fragment.currentPhotoPath
                    attachment.status = AttachmentStatus.NEW
                    attachment.fileType = ui.AttachmentType.IMAGE;
                    fragment.addAttachment(attachment)
                } else {
                    Timber.d("user canceled taking a photo")
                    // delete file
                    val file = File(URI.create(fragment.currentPhotoPath))
                    file.delete()
                }
            }
            4 -> {
                // pick image callback
                val uri = result as Uri?
                if (uri == null) {
                    Timber.d( "user canceled picking an image");
                } else {
                    val appCtx = fragment.requireContext().applicationContext
                    // The display name is read here, on the calling thread, before the copy
                    // starts.
                    val filename = FileInfoHelper.getFileName(appCtx, uri);
                    // copy the picked image into the cache off the main thread, then attach it
                    fragment.executor.execute {
                        // On IOException nothing is attached and an error message is shown.
                        try {
                            // The copy returns a file: path inside the external cache, so the
                            // attachment no longer depends on access to the picker's URI.
                            val path = EntryPhotoFragment.copyUriToCacheFile(appCtx, uri)
                            // addAttachment changes the adapter and the views, so it is posted
                            // back to the main thread after the background copy.
                            fragment.mainHandler.post {
                                val attachment = ui.Attachment(fragment.activity)
                                attachment.localPath = path
                                attachment.fileName = filename
                                attachment.status = AttachmentStatus.NEW
                                attachment.fileType = AttachmentType.IMAGE
                                fragment.addAttachment(attachment)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            fragment.mainHandler.post {
                                ToastHelper.showToastResource(
                                    appCtx,
                                    R.string.error_an_error_occurred_please_try_again_later
                                )
                            }
                        }
                    };
                }
            }
            else -> {
                // Every index other than 2, 3 or 4 ends up here; the fragment registers index 5
                // for its PDF document picker. A null data intent, such as from a cancelled pick,
                // attaches nothing.
                val data = (result as ActivityResult).data;
                if (data != null) {
                    // Perform operations on the document using its URI.
                    val uri = data.getData();
                    val mime = fragment.requireContext().contentResolver.getType(uri!!);
                    Timber.d( "attachment file format %s", mime  );
                    // The MIME check ignores letter case. For example, APPLICATION/PDF gives PDF,
                    // while any other type, or an unknown (null) type, gives IMAGE.
                    fragment.createAttachment(
                        fragment.requireActivity().intent,
                        uri,
                        if (mime != null && mime.equals("application/pdf", true)) {
                            AttachmentType.PDF;
                        } else {
                            AttachmentType.IMAGE;
                        });
                }
            }
        }
    }

    /**
     * Opens the clicked item: PDFs go through openPdf, images with a non-http path open in an
     * external viewer, and http images load as a full-size bitmap through Glide.
     */
    override fun onPositionClicked(position: Int) {
        val attachment = (fragment.model.attachments.value as ArrayList<ui.Attachment>).get(position)

        if (attachment.fileType === AttachmentType.PDF) {
            openPdf(attachment)
        } else if (!attachment.localPath.startsWith("http")) {
            // open locally cached image with default viewer
            val activity = fragment.requireActivity()
            val uri: Uri;
            // A content URI from a picker is used as it is. A file: path from the camera or from
            // the cache copy is wrapped by FileProvider so that another app can read it.
            if (attachment.localPath.startsWith("content")) {
                // attachment from local picker
                uri = Uri.parse(attachment.localPath);
            } else {
                // existing attachment
                uri = FileProvider.getUriForFile(
                    activity,
                    "com.garlalio.android.expensoor.cache_directory_provider",
                    File(URI.create(attachment.localPath))
                );
            }
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            // The read grant is what lets the external viewer open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            fragment.startActivity(intent);
        } else {
            val requestBuilder: RequestBuilder<Bitmap> = Glide.with(fragment)
                .asBitmap()
                .load(attachment.localPath + "full.jpg")
            requestBuilder.into(
                ImageActionCallback(
                    fragment,
                    0
                )
            )
        }
    }

    /**
     * Sends a view intent for the attachment's download URL through a chooser titled with the
     * open-PDF string. If no app can take the intent, a toast is shown instead of a crash.
     */
    private fun openPdf(attachment: Attachment) {
        val context = fragment.requireContext()
        val urlString = attachment.getDownloadUrl();
        val uri = if (!(attachment.localPath.startsWith("http"))) {
            Uri.parse(urlString)
        } else {
            Uri.parse(urlString)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // NO_HISTORY keeps the viewer activity out of the back stack after the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        val openUrlOptionName: String = context.getString(R.string.entry_add_edit_open_pdf)
        val chooser = Intent.createChooser(intent, openUrlOptionName)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToastResource(context, R.string.entry_add_edit_no_pdf_viewer)
        }
    }
}
