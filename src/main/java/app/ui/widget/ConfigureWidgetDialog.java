/*
 * Shows preview drawables for the widget type and entry type given in the arguments, paged as 3x3
 * grids with a circle indicator. On attach the dialog registers with the host activity. Closing
 * the dialog in any way reports to cancelListener.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;

import app.callbacks.AlertDialogParams;

import app.main.DialogFinishListener;
import app.main.FragmentAttachListener;
import app.main.WidgetDialogListener;

import app.pdf.MonsterSize;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;

import ui.ActivityTargetWrapper;
import ui.RecordType;

import com.garlalio.android.expensoor.widget.WidgetUpdater;

public class ConfigureWidgetDialog extends DialogFragment {
    public RecordType entryType;
    public MonsterSize widgetType;
    public WidgetDialogListener listener;
    public DialogFinishListener cancelListener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ((FragmentAttachListener) activity).attachFragment(this);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs on every dismissal, not only on cancel. cancelListener must therefore be
        // set before the dialog can close.
        cancelListener.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both values are kept in fields so code holding this fragment can read them once the
        // dialog is built.
        entryType = (RecordType) getArguments().getSerializable("entry_type");
        widgetType = (MonsterSize) getArguments().getSerializable("widget_type");

        View dialogLayout = View.inflate(getActivity(), R.layout.dialog_configure_widget, null);

        ViewPager viewPager = (ViewPager) dialogLayout.findViewById(R.id.viewPager);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) dialogLayout.findViewById(R.id.pageIndicator);

        ArrayList items = new ArrayList();
        // Each id is unboxed as an Integer resource id, and each one becomes one grid cell in list
        // order.
        for (Object id : WidgetUpdater.getDrawableIds(widgetType, entryType, true)) {
            Drawable drawable = getResources().getDrawable((Integer) id);
            DrawableItem item = new DrawableItem();
            item.icon = drawable;
            items.add(item);
        }

        ActivityTargetWrapper wrapper = new ActivityTargetWrapper(this);
        WidgetPagerAdapter adapter = new WidgetPagerAdapter(wrapper);
        // The items are set and announced before setAdapter, so the pager asks getCount with the
        // full list.
        adapter.items = items;
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter so it can read the page count.
        pageIndicator.setViewPager(viewPager);

        Context context = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        ((AlertDialogParams) builder.params).view = dialogLayout;

        return builder.create();
    }
}
