package app.ui.compat;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.location.picker.EntryLocationFragment;
import ui.Venue;

/**
 * Receives the result of background work; kind says whose. Kind 10: the places found near an
 * entry, listed on its location tab. Kinds 3 and 4: the next step of a task chain, a Callable (3)
 * or a Runnable (4) run once the previous task is done.
 */
public final class ExtractionConnection implements SearchCallback, Continuation<Object, Object> {
    public final Object target;
    public final int kind;

    public ExtractionConnection(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(List<? extends Venue> venues) {
        EntryLocationFragment fragment = (EntryLocationFragment) target;
        fragment.loader.setVisibility(View.GONE);
        fragment.locationsListInnerLayout.setVisibility(View.VISIBLE);
        fragment.locationsAdapter.items = new ArrayList<Object>(venues);
        fragment.locationsAdapter.notifyDataSetChanged();
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (kind == 3) {
            return ((Callable) target).call();
        }
        ((Runnable) target).run();
        return null;
    }
}
