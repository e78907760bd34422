/*
 * Fragment that inflates the export-by-email layout and, each time its view is created, sets the
 * host toolbar's title to the export label with the grey app-bar colours. It adds no behaviour of
 * its own beyond this layout and toolbar setup.
 */
package com.garlalio.android.expensoor.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

/**
 * Fragment for export via email/reports feature
 */
public class EmailReportsExportFragment extends ToolbarActivityFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_email_reports_export, container, false);

        // The host is reached through getToolbarActivity, so the fragment must be attached to a
        // toolbar activity by the time its view is created.
        getToolbarActivity().setToolbarTitleAndColor(
                getResources().getString(R.string.main_menu_export),
                getResources().getColor(R.color.telbelia_appbar_grey),
                getResources().getColor(R.color.telbelia_appbar_grey_dark),
                false);

        return v;
    }
}
