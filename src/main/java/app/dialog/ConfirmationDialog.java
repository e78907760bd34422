/*
 * Confirmation dialog fragment configured through its arguments Bundle. newInstance stores the
 * title, text, button labels and cancelable flag, and w reads them back to build an alert with
 * AlertDialogParamsBuilder. The button listeners are public fields that w passes as they stand at
 * that moment, so they must be assigned first. On attach the fragment registers itself with its
 * parent fragment or, if there is none, with its activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;

import app.main.FragmentAttachListener;
import timber.log.Timber;

public class ConfirmationDialog extends y_2 {

	public ConfirmationDialog() {

	}

	/**
	 * putBoolean unboxes cancelable, so passing null throws NullPointerException.
	 */
	public static ConfirmationDialog newInstance(String title, String text, String positiveLabel,
			String negativeLabel, Boolean cancelable) {

		var dialog = new ConfirmationDialog();

		var args = new Bundle();
		args.putString("title", title);
		args.putString("text", text);
		args.putString("positive_label", positiveLabel);
		args.putString("negative_label", negativeLabel);
		args.putBoolean("cancelable", cancelable);
		dialog.setArguments(args);
		return dialog;
	}

	public DialogInterface.OnClickListener positiveListener;
	public DialogInterface.OnClickListener negativeListener;

	/**
	 * Adds the fragment under one fixed tag and commits synchronously. An IllegalStateException is
	 * only logged, and the dialog is then not shown.
	 */
	public final void showDialog(FragmentManager m) {

		try {
			String tag = "confirmation_dialog_id";

			var fragmentTransaction = m.beginTransaction();

			fragmentTransaction.add(this, tag);
			fragmentTransaction.setReorderingAllowed(true);
			fragmentTransaction.commitNowAllowingStateLoss();
		} catch (IllegalStateException exc) {
			Timber.e("IllegalStateException", new Object[]{exc});
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		// When a parent fragment exists it must implement FragmentAttachListener; otherwise the
		// activity must, or the cast throws.
		FragmentAttachListener mListener = (FragmentAttachListener) getParentFragment();

		if (mListener == null) {
			mListener = (FragmentAttachListener) activity;
		}

		mListener.attachFragment(this);
	}

	@Override
	public final Dialog w(Bundle savedInstanceState) {

		AlertDialogParamsBuilder builder = new AlertDialogParamsBuilder(getActivity());
		DialogParams params = builder.c;
		params.d = getArguments().getString("title");
		params.f = getArguments().getString("text");
		builder.p(getArguments().getString("positive_label"), positiveListener);
		params.k = getArguments().getBoolean("cancelable", false);
		boolean cancelable = A = getArguments().getBoolean("cancelable", false);
		if (F != null) {
			F.setCancelable(cancelable);
		}

		String negativeLabel = getArguments().getString("negative_label");
		// A null negative label leaves the dialog with only the positive button.
		if (negativeLabel != null) {
			builder.n(negativeLabel, negativeListener);
		}

		return builder.f();
	}
}
