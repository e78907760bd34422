package com.garlalio.android.expensoor.fragments.retain;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.OnFragmentDetached;

/**
 * A fragment without a view that is kept across recreation, so a running task survives a
 * rotation; the host hears when it attaches and detaches to hand the task new callbacks.
 */
public class RetainFragment extends Fragment {

    private AsyncTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentAttached) {
            ((OnFragmentAttached) context).onFragmentAttached(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof OnFragmentDetached) {
            ((OnFragmentDetached) getActivity()).onFragmentDetached(this);
        }
        super.onDetach();
    }

    public AsyncTask getTask() {
        return task;
    }

    public void setTask(AsyncTask task) {
        this.task = task;
    }
}
