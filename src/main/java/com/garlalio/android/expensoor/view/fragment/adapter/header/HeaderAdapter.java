/*
 * Base for header providers: it keeps the Context given at construction and an optional header
 * View set later, and leaves the header text to subclasses through getText.
 */
package com.garlalio.android.expensoor.view.fragment.adapter.header;

import android.content.Context;
import android.view.View;

public abstract class HeaderAdapter {

    private Context context;
    /**
     * Stays null until setHeaderView is called.
     */
    private View viewHeader;

    public HeaderAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void setHeaderView(View viewHeader)
    {
        this.viewHeader = viewHeader;
    }

    public View getHeaderView()
    {
        return this.viewHeader;
    }

    public abstract String getText();

}
