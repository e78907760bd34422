/*
 * Declares what an activity offers so other code can add views around its toolbar, pad its content
 * and show a titled dialog.
 */
package app.main;

import android.view.View;

public interface ContentViewHost {
    void addAdditionalView(View child);

    void addViewBelowToolbar(View child);

    void addViewBehindToolbar(View child);

    void showDialog(String fragmentTag, int titleExtraKey, int messageResId, boolean cancelable);

    void setContentPadding(int top, boolean left, int right);
}
