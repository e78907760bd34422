/*
 * Static helpers for Android views. They adjust SearchView insets, tint icons and radio buttons,
 * convert dp to pixels, and find views or action providers in a hierarchy or menu. Others style
 * number pickers, struck-through text, grid heights and backgrounds. Each helper works only on the
 * view, menu or context passed in and keeps no state of its own. Several read theme attributes or
 * the night-mode setting from that context; tintMenuIconByTheme picks its colour through
 * isNightMode.
 */
package app.pdf;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.main.BaseToolbarActivity;

import com.garlalio.android.expensoor.LoaderActionProvider;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import java.lang.reflect.Field;

public abstract class ViewUtils {
    public static void removeSearchInsets(SearchView searchView) {
        // Zeroes only the left padding of the query text field and keeps top, right and bottom;
        // each inner view is looked up by id and skipped when absent.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            searchAutoComplete.setPadding(0, searchAutoComplete.getPaddingTop(), searchAutoComplete.getPaddingRight(), searchAutoComplete.getPaddingBottom());
        }

        LinearLayout searchEditFrame = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        if (searchEditFrame != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
            // Drops the left margin of the edit frame; its layout params must be LinearLayout
            // params for the cast to hold.
            params.leftMargin = 0;
            searchEditFrame.setLayoutParams(params);
        }
    }

    public static void tintDrawable(Drawable icon, int color) {
        if (null != icon) {
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // drawables loaded from the same resource; SRC_IN recolours the icon while keeping its
            // alpha shape.
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void tintMenuIcon(int tint, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        tintDrawable(icon, tint);
        // Sets the tinted icon back so the menu item redraws with it; a null icon is not tinted
        // and is passed straight through.
        menuItem.setIcon(icon);
    }

    public static void tintMenuIconByTheme(BaseToolbarActivity activity, MenuItem menuItem) {
        // Night mode picks the dark creamy colour resource, day mode the light one, both resolved
        // through the activity's resources.
        int color = activity.getResources().getColor(isNightMode(activity) ? R.color.telbelia_bg_creamy_dark : R.color.light);
        ViewUtils.tintMenuIcon(color, menuItem);
    }

    public static void tintRadioButton(AppCompatRadioButton radioButton, int color) {
        Context context = radioButton.getContext();
        // Two states: unchecked (the negated state_checked attribute) uses medium grey, and
        // checked uses the given colour. Here color is a resource id, resolved through the
        // context, not a colour value.
        radioButton.setSupportButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked},
                },
                new int[]{
                        context.getColor(R.color.telbelia_grey_medium),
                        context.getColor(color),
                }
        ));
    }

    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Scales by densityDpi over the default 160 dpi; for example, 8 dp on a 480 dpi screen
        // gives 8 * 3 = 24 px.
        return dp * ((float) r.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static LayoutTransition createLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        // Adds animation of layout changes to the default appear and disappear transitions, and
        // removes the start delay of change-on-disappear so siblings move at once.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        return layoutTransition;
    }

    public static View findHorizontalListView(View view) {
        // A view that is not a group is returned as is, so a leaf argument comes back as itself
        // and never as null.
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        View horizontalListView = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Matches the exact class only, so subclasses are not found; the search goes depth
            // first in child order, and the first match wins.
            if (child.getClass() == HorizontalListView.class) {
                return child;
            } else if (child instanceof ViewGroup) {
                horizontalListView = findHorizontalListView(child);
                if (horizontalListView != null) {
                    return horizontalListView;
                }
            }
        }
        // Reached only when no descendant matched, so the value here is null.
        return horizontalListView;
    }

    public static LoaderActionProvider findLoaderActionProvider(Menu menu) {
        if (menu != null) {
            // Finds the item with id action_loader; if it is absent, or its provider is of another
            // type, the method returns null.
            MenuItem item = menu.findItem(R.id.action_loader);
            if (getActionProvider(item) instanceof LoaderActionProvider) {
                return (LoaderActionProvider) getActionProvider(item);
            }
        }
        return null;
    }

    // Only support menu items carry an action provider.
    private static androidx.core.view.ActionProvider getActionProvider(MenuItem item) {
        if (item instanceof androidx.core.internal.view.SupportMenuItem) {
            return ((androidx.core.internal.view.SupportMenuItem) item).getSupportActionProvider();
        }
        // Plain menu items log a warning under the MenuItemCompat tag, and callers treat the null
        // as having no provider.
        Log.w("MenuItemCompat", "getActionProvider: item does not implement SupportMenuItem; returning null");
        return null;
    }

    public static int visibleOrGone(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }

    public static void setupNumberPicker(NumberPicker numberPicker, int minValue, int maxValue, int currentValue, String[] displayedValues) {
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        // A current value of zero or less falls back to minValue, so (1, 10, 0) starts at 1; a
        // positive value is passed on as given.
        if (currentValue > 0) {
            numberPicker.setValue(currentValue);
        } else {
            numberPicker.setValue(minValue);
        }
        // Keeps scrolling from wrapping past the maximum back to the minimum.
        numberPicker.setWrapSelectorWheel(false);
        if (displayedValues != null) {
            // When given, these labels are shown in place of the numbers from min to max.
            numberPicker.setDisplayedValues(displayedValues);
        }

        final Context context = numberPicker.getContext();
        TypedValue value = new TypedValue();
        int[] attrs = {R.attr.number_picker};
        // Reads the drawable for the number_picker attribute to use as the selection divider; the
        // TypedArray is recycled as soon as it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(value.data, attrs);
        Drawable selectionDivider = typedArray.getDrawable(0);
        typedArray.recycle();

        try {
            // NumberPicker offers no public setter for its divider, so the private
            // mSelectionDivider field is set by reflection; if that fails, the stack trace is
            // printed and the picker keeps its own divider.
            Field selectionDividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDividerField.setAccessible(true);
            selectionDividerField.set(numberPicker, selectionDivider);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNightMode(Context context) {
        // Masks out only the night bits of uiMode and compares them with the night value, so the
        // other mode bits play no part.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setGridLayoutHeight(Context context, RecyclerView recyclerView, int spanCount) {
        // Rows are the item count divided by spanCount, rounded up; 7 items in 3 columns give 3
        // rows. The adapter must already be set.
        int rowCount = (int) Math.ceil((double) recyclerView.getAdapter().getItemCount() / spanCount);

        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Each row is taken to be as tall as one column is wide: a display 1080 px wide with 3
        // columns makes each row 360 px, so 3 rows give 1080 px.
        recyclerView.getLayoutParams().height = rowCount * (displayWidth / spanCount);
    }

    public static void setStrikeThrough(TextView v, Boolean strikeThrough) {
        // Sets or clears only the strike-through bit and leaves the other paint flags as they are.
        if (strikeThrough) {
            v.setPaintFlags(v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            v.setPaintFlags(v.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    public static void setSelectableBackground(BaseToolbarActivity activity, View v) {
        // Resolves the borderless selectable background from the activity's theme and uses it as
        // the view's background.
        int[] attrs = new int[] {R.attr.selectableItemBackgroundBorderless};
        TypedArray ta = activity.obtainStyledAttributes(attrs);
        Drawable drawableId = ta.getDrawable(0);
        ta.recycle();

        v.setBackground(drawableId);
    }
}
