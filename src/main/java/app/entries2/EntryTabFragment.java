/*
 * Sets isExpenses before passing view creation to EntriesFragment, so the flag is in place while
 * the base view is built.
 */
package app.entries2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EntryTabFragment extends EntriesFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.isExpenses = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
