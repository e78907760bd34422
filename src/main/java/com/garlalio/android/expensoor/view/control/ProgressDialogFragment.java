/*
 * A support DialogFragment that shows an indeterminate ProgressDialog. Optional arguments set the
 * title and message resource ids and whether it can be cancelled; a button and listeners are set
 * on the instance. The button must be set before onCreateDialog runs, while the cancel and dismiss
 * listeners are read when those events happen. These fields are not stored in the arguments
 * Bundle, so a fragment the system recreates starts without them.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Default progress dialog fragment.
 */
public class ProgressDialogFragment extends DialogFragment
{
	public static final String ARGS_TITLE_ID = "title_id";
	public static final String ARGS_MESSAGE_ID = "message_id";
	public static final String ARGS_CANCELABLE = "cancelable";

	private DialogInterface.OnCancelListener dialogOnCancelListener;
	private DialogInterface.OnDismissListener dialogOnDismissListener;
	private CharSequence buttonText;
	private android.content.DialogInterface.OnClickListener buttonOnClickListener;

	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ProgressDialog dialog = new ProgressDialog(getActivity());

		if (getArguments() != null)
		{
			// An id of 0, which getInt also returns for a missing key, leaves the title unset. The
			// message works the same way.
			int argsTitleId = getArguments().getInt(ARGS_TITLE_ID);
			if (argsTitleId != 0) dialog.setTitle(argsTitleId);

			int argsMessageId = getArguments().getInt(ARGS_MESSAGE_ID);
			if (argsMessageId != 0) dialog.setMessage(getString(argsMessageId));

			// The dialog can be cancelled unless the arguments say false. With no arguments at
			// all, the fragment's own default applies.
			setCancelable(getArguments().getBoolean(ARGS_CANCELABLE, true));
		}

		// The dialog is always indeterminate: it shows ongoing activity, not a measured amount.
		dialog.setIndeterminate(true);

		// These are passed even if setButton was never called, in which case both text and
		// listener are null.
		dialog.setButton(buttonText, buttonOnClickListener);

		return dialog;
	}

	/**
	 * Set the text and click listener for the button
	 * 
	 * @param text
	 * @param listener
	 */
	public void setButton(CharSequence text, DialogInterface.OnClickListener listener)
	{
		buttonText = text;
		buttonOnClickListener = listener;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener)
	{
		dialogOnCancelListener = listener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		dialogOnDismissListener = listener;
	}

	@Override public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);

		// The listener runs after the fragment's own handling, and only when one was set.
		// onDismiss below works the same way.
		if (dialogOnCancelListener != null) dialogOnCancelListener.onCancel(dialog);
	}

	@Override public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);

		if (dialogOnDismissListener != null) dialogOnDismissListener.onDismiss(dialog);
	}
}
