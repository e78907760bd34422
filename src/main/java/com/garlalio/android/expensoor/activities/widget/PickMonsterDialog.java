/*
 * Lists the widget pictures for one widget type and entry type as images and reports the position
 * of the tapped one to the host's confirm listener. Both types travel in the fragment arguments
 * set by createDialog, so they survive recreation. The two listeners are plain fields that the
 * host refills through OnFragmentAttached from onAttach. onCreateDialog reads the arguments,
 * builds an adapter over the resource ids and forwards the click.
 */
package com.garlalio.android.expensoor.activities.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.utils.WidgetHelper;

import java.util.List;

/**
 * Second step of a widget's setup: the picture, from those of the widget's size and entry type.
 * The listener gets the picture's index.
 */
public class PickMonsterDialog extends DialogFragment {

    private DialogInterface.OnClickListener onConfirmListener;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Use this factory rather than the constructor, because onCreateDialog calls requireArguments,
     * which throws when no arguments were set.
     */
    public static PickMonsterDialog createDialog(EntryModel.Type entryType, WidgetHelper.WidgetType widgetType) {
        PickMonsterDialog dialog = new PickMonsterDialog();
        Bundle args = new Bundle();
        args.putSerializable("entry_type", entryType);
        args.putSerializable("widget_type", widgetType);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentAttached) {
            ((OnFragmentAttached) context).onFragmentAttached(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EntryModel.Type entryType = (EntryModel.Type) requireArguments().getSerializable("entry_type");
        WidgetHelper.WidgetType widgetType = (WidgetHelper.WidgetType) requireArguments().getSerializable("widget_type");
        // The position passed to the listener indexes this list; for example, 2 means the third
        // resource id.
        List<Integer> pictures = WidgetHelper.getDrawableResIds(widgetType, entryType, true);
        // The layout resource 0 is never inflated, because getView is overridden and builds its
        // own views.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(requireActivity(), 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused and anything else is replaced by a new one; then
                // this row's resource id is set on it.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // adjustViewBounds keeps each picture's aspect ratio when the view resizes it.
                image.setAdjustViewBounds(true);
                image.setImageResource(getItem(position));
                return image;
            }
        };
        return new AlertDialog.Builder(requireActivity())
                .setAdapter(adapter, (dialog, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(dialog, which);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
