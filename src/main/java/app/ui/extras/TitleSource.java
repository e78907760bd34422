package app.ui.extras;

import com.garlalio.android.expensoor.widgets.harmonica.GroupViewLabelAdapter;

/**
 * Supplies a harmonica header's value text under the name getTitle.
 */
public interface TitleSource extends GroupViewLabelAdapter {
    String getTitle();

    @Override
    default String getLabel() {
        return getTitle();
    }
}
