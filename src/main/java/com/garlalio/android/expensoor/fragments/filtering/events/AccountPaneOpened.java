/*
 * Event value object carrying the int id of the layout pane that was opened.
 */
package com.garlalio.android.expensoor.fragments.filtering.events;

public class AccountPaneOpened {
    private int layoutPane;

    public AccountPaneOpened(int layoutPane) {
        this.layoutPane = layoutPane;
    }

    public int getLayoutPane() {
        return layoutPane;
    }
}
