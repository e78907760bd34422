/*
 * Non-cancelable loading dialog fragment. showDialog adds it under a fixed tag and commits at
 * once, logging instead of throwing when the state does not allow that. dismissDialog and hide
 * both dismiss while allowing state loss. w builds a ProgressDialog that shows the text argument
 * as its message when one is present, and otherwise shows a spinning image from dialog_loading.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;

import com.garlalio.android.expensoor.R;
import timber.log.Timber;

public class LoadingDialog extends y_2 {

    public LoadingDialog() {

    }

    public static LoadingDialog newInstance() {

        var dialog = new LoadingDialog();

        var args = new Bundle();
        // The text is always null here, so instances from newInstance always take the spinner
        // branch of w.
        args.putString("text", null);
        dialog.setArguments(args);
        return dialog;
    }

    public final void showDialog(FragmentManager m) {

        try {
            String tag = "loading_dialog_id";

            var fragmentTransaction = m.beginTransaction();

            fragmentTransaction.add(this, tag);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException exc) {
            Timber.e("IllegalStateException", new Object[]{exc});
        }
    }

    public final void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public final void hide() {
        dismissDialog();
    }

    @Override
    public final Dialog w(Bundle savedInstanceState) {

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back presses are also consumed, in addition to the dialog being non-cancelable and
        // ignoring outside touches.
        dialog.setOnKeyListener(new BackKeyListener());

        // Missing arguments are treated like missing text.
        String text = (getArguments() != null) ? getArguments().getString("text") : null;

        if (text != null && !text.isEmpty()) {

            dialog.setMessage(text);

            return dialog;
        } else {

            // The dialog is shown before its content is replaced. A BadTokenException from show is
            // ignored, and the setup below still runs.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // ignored
            }

            // A color value of 0 makes the window background fully transparent, so only the loader
            // layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_loading);

            var ivLoader = (ImageView) dialog.findViewById(R.id.ivLoader);

            // One full turn from 0 to 360 degrees around the view's center every 1000 ms, repeated
            // forever at constant speed.
            var rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setInterpolator(new LinearInterpolator());

            ivLoader.setAnimation(rotate);

            return dialog;
        }
    }
}
