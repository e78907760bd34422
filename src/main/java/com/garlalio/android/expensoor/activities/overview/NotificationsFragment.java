package com.garlalio.android.expensoor.activities.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

import app.callbacks.CallbackDispatcher;
import app.click.DrawerClickHandler;
import app.notifications.NotificationsAdapter;
import app.notifications.SyncedNotification;

/**
 * The user's notifications, newest first, with their count; swiping one away deletes it and
 * "mark all read" marks every shown one read. The list reloads when the notifications change.
 */
public class NotificationsFragment extends Fragment {
    public NotificationsAdapter adapter;
    public TextView counterView;

    public NotificationsAdapter getNotificationsAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        adapter = new NotificationsAdapter(requireActivity(), this);
        RecyclerView list = view.findViewById(R.id.rvNotifications);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        counterView = view.findViewById(R.id.tvCounter);
        view.findViewById(R.id.bMarkAllRead).setOnClickListener(new DrawerClickHandler(this, 20));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoaderManager.getInstance(this).initLoader(0, null, new CallbackDispatcher(this, 0));
    }

    /** The shown items' cursors are closed with the view, which also drops their observers. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Object item : adapter.items) {
            if (item instanceof SyncedNotification) {
                ((SyncedNotification) item).cursor.close();
            }
        }
    }
}
