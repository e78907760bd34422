/*
 * Runs one picker, camera or permission request for a caller named by the request id in the
 * launching intent, reports the outcome to FilePickerResults, and finishes. onCreate chooses a
 * launcher by the mode extra, and each launcher's callback goes through the companion functions
 * into deliverUris or deliverPermissionResult. The resultDelivered flag lets only the first report
 * through, and onDestroy sends an empty list or false if the activity finishes without having
 * reported.
 */
package com.pelleza.internal.workflow.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity as p_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.TakePicture as g_2
import com.pelleza.internal.FilePickerResults
import com.pelleza.internal.LinkErrorLog

internal class PlaidFilePickerProxyActivity : p_2() {

    private var requestId = DEFAULT_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before any launch or delivery so that every report, including the one from
        // onDestroy, carries the caller's id; a missing extra gives DEFAULT_VALUE (0).
        requestId =
            intent.getIntExtra("link_file_picker_request_id", DEFAULT_VALUE)
        super.onCreate(savedInstanceState)
        // On recreation the launch already happened and the pending result goes to the
        // re-registered launcher, so launching again would open a second picker.
        if (savedInstanceState != null) return
        try {
            when (intent.getStringExtra("link_file_picker_mode")) {
                "get_contents" -> {
                    getContentsLauncher.launch(
                        intent.getStringExtra("link_file_picker_mime_type")
                            ?: "*/*",
                    )
                }

                "take_picture" -> {
                    val outputUri: Uri? =
                        intent.getParcelableExtra(
                            "link_file_picker_output_uri",
                        )
                    // Without an output uri there is nowhere to store the photo, so the caller
                    // gets an empty list at once.
                    if (outputUri == null) {
                        deliverUris(emptyList())
                    } else {
                        takePictureLauncher.launch(outputUri)
                    }
                }

                "request_permission" -> {
                    val permission =
                        intent.getStringExtra("link_file_picker_permission")
                    if (permission == null) {
                        deliverPermissionResult(false)
                    } else {
                        permissionLauncher.launch(permission)
                    }
                }

                else -> {
                    // Reached for a missing or unrecognised mode, which always ends with an empty
                    // URI list.
                    if (intent.getStringExtra("link_file_picker_mode") ==
                        "request_permission"
                    ) {
                        deliverPermissionResult(false)
                    } else {
                        deliverUris(emptyList())
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles the intent; the caller still gets an answer of
            // the kind it asked for.
            LinkErrorLog.a.a(e, "PlaidFilePickerProxyActivity - no activity to handle picker")
            if (intent.getStringExtra("link_file_picker_mode") ==
                "request_permission"
            ) {
                deliverPermissionResult(false)
            } else {
                deliverUris(emptyList())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers finishing with nothing delivered; a configuration-change destroy is not
        // finishing, so the recreated instance answers instead. Example: mode request_permission
        // reports false, and any other mode reports an empty list.
        if (isFinishing && !resultDelivered) {
            resultDelivered = true
            if (intent.getStringExtra("link_file_picker_mode") ==
                "request_permission"
            ) {
                FilePickerResults.a(requestId, false)
            } else {
                FilePickerResults.a(requestId, emptyList<Uri>())
            }
        }
    }

    fun deliverUris(uris: List<Uri>) {
        if (!resultDelivered) {
            resultDelivered = true
            uris.forEach {
                try {
                    // Grants this app's own package read access to each returned uri; a refused
                    // grant is logged, and the uri is still delivered.
                    grantUriPermission(packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                    LinkErrorLog.a.a(e, "PlaidFilePickerProxyActivity - unable to extend uri grant")
                }
            }
            FilePickerResults.a(requestId, uris)
        }
        // Runs even after an earlier report, so a duplicate callback still closes the activity.
        finish()
    }

    private fun deliverPermissionResult(granted: Boolean) {
        if (!resultDelivered) {
            resultDelivered = true
            FilePickerResults.a(requestId, granted)
        }
        finish()
    }

    private var resultDelivered = false

    /**
     * Registered in field initializers, before the activity is created, as the activity result API
     * requires.
     */
    private val getContentsLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents(),
        ) { uris -> onFilesPicked(this, uris) }

    private val takePictureLauncher =
        registerForActivityResult(
            OutputUriContract(),
        ) { success -> onTakePictureResult(this, success) }
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted -> onPermissionResult(this, granted) }

    /**
     * TakePicture's intent with write permission added for the output uri, so the camera app can
     * store the photo there.
     */
    private class OutputUriContract : g_2() {
        override fun createIntent(
            context: Context,
            input: Uri,
        ): Intent =
            super.createIntent(context, input).addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
    }

    internal companion object {

        internal const val DEFAULT_VALUE = 0

        @JvmStatic @JvmName("a")
        internal fun onFilesPicked(
            caller: PlaidFilePickerProxyActivity,
            uris: List<Uri>,
        ) {
            caller.deliverUris(uris)
        }

        @JvmStatic @JvmName("b")
        internal fun onTakePictureResult(
            caller: PlaidFilePickerProxyActivity,
            success: Boolean,
        ) {
            // The uri is read back from the launching intent; success with a uri gives a
            // one-element list, and anything else gives an empty list.
            val uri = caller.intent.getParcelableExtra<Uri>("link_file_picker_output_uri")
            caller.deliverUris(
                if (success && uri != null) {
                    listOf(uri)
                } else {
                    emptyList()
                },
            )
        }

        @JvmStatic @JvmName("a")
        internal fun onPermissionResult(
            caller: PlaidFilePickerProxyActivity,
            granted: Boolean,
        ) {
            caller.deliverPermissionResult(granted)
        }
    }
}
