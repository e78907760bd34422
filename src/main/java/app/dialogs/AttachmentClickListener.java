/*
 * Handles a tap on one of the attachment options of an EntryPhotoFragment, picking the action from
 * the kind fixed at construction. Kind 0 takes a photo: it launches the camera at once if the
 * CAMERA permission is held, and otherwise asks for the permission through the host's launcher.
 * Kind 1 opens the system photo picker for a single image, and any other kind opens a document
 * chooser for one PDF. Every launch goes through a launcher the host owns, so each result is
 * delivered to the host and never to this listener.
 */
package app.dialogs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import logging.AppLog;

public final class AttachmentClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 are singled out; every other value, negative
     * ones included, opens the PDF chooser.
     */
    public final int kind;
    public final EntryPhotoFragment host;

    public AttachmentClickListener(EntryPhotoFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0:
                EntryPhotoFragment fragmentOwner = host;

                // The permission is checked on every tap rather than once, because the user can
                // revoke it between taps. The outcome of the request is handled by the host's
                // permission launcher, not here.
                if (androidx.core.content.ContextCompat.checkSelfPermission(fragmentOwner.requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // We already have permission, launch the camera
                    AppLog.tree.info("Permission to take an image already granted", new Object[0]);
                    fragmentOwner.takePhoto();
                } else {
                    // Permission not yet granted. Use the permission launcher.
                    AppLog.tree.info("No permission to take photo - request it", new Object[0]);
                    fragmentOwner.getPermissionLauncher().launch(Manifest.permission.CAMERA);
                }
                break;
            case 1:
                AppLog.tree.info("Open the system photo picker", new Object[0]);

                androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickImageLauncher = host.getPickImageLauncher();
                // Images only, one at a time.
                androidx.activity.result.PickVisualMediaRequest pickVisualMediaRequest = new androidx.activity.result.PickVisualMediaRequest.Builder()
                        .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                pickImageLauncher.launch(pickVisualMediaRequest);
                break;
            default:
                EntryPhotoFragment fragmentOwner2 = host;
                // The document chooser is limited to one PDF, and the persistable-grant flag asks
                // for a URI permission the host can keep beyond this session.
                Intent fileChooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                fileChooserIntent.setType("application/pdf");
                fileChooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                fileChooserIntent.addFlags(
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                fragmentOwner2.getPickFileLauncher().launch(fileChooserIntent);
                break;
        }
    }
}
