/*
 * Builds and shows the app's standard message boxes on CustomDialog: an error with one OK button,
 * a confirm box for destructive actions, and a Pro upsell that opens UpgradeToPro. Each method
 * configures the dialog, shows it at once and returns it so the caller can still dismiss it. Every
 * button closes the dialog before running its own action.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.view.UpgradeToPro;
import com.garlalio.android.expensoor.view.control.CustomDialog;

/**
 * The app's message boxes, built on CustomDialog.
 */
public class CustomMessageDialog {

	public static CustomDialog ShowError(Context context, String title, String message) {
		// Passing null means OK only closes the box.
		return ShowError(context, title, message, null);
	}

	/**
	 * An error with one OK button; the listener, if any, runs after the box closes.
	 */
	public static CustomDialog ShowError(Context context, String title, String message, final View.OnClickListener onOk) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(context.getString(R.string.button_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box is dismissed before the caller's listener runs, so a listener that opens
				// another dialog does not stack it on this one.
				dialog.dismiss();
				if (onOk != null) {
					onOk.onClick(v);
				}
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Asks to confirm a destructive action: the action button carries the title, Cancel closes.
	 */
	public static CustomDialog ShowWarning(Context context, String message, String title, final View.OnClickListener onConfirm) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setDeleteDialog();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// onConfirm is called without a null check, so callers must always pass a listener
				// here.
				onConfirm.onClick(v);
			}
		});
		dialog.setNegativeButton(context.getString(R.string.button_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	public static CustomDialog showNotPro(Context context, String message) {
		// The close button defaults to the Cancel label.
		return showNotPro(context, message, context.getString(R.string.button_cancel));
	}

	/**
	 * Tells that a feature needs Pro; the positive button opens the upgrade screen.
	 */
	public static CustomDialog showNotPro(final Context context, String message, String closeLabel) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setProDialog();
		dialog.setTitle(context.getString(R.string.messagebox_youwanttobepro));
		dialog.setMessage(message);
		dialog.setPositiveButton(context.getString(R.string.messagebox_youwanttobepro), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The context passed in starts the upgrade screen, so it should be an Activity
				// context.
				context.startActivity(new Intent(context, UpgradeToPro.class));
			}
		});
		dialog.setNegativeButton(closeLabel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}
}
