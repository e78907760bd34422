package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/** The views of fragment_entry_split that the split screen binds. */
public final class FragmentEntrySplitBinding {
    public final View root;
    public final ImageView ivConfirm;
    public final HorizontalListView hlAccounts;

    private FragmentEntrySplitBinding(View root) {
        this.root = root;
        this.ivConfirm = root.findViewById(R.id.ivConfirm);
        this.hlAccounts = root.findViewById(R.id.hlAccounts);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentEntrySplitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentEntrySplitBinding(inflater.inflate(R.layout.fragment_entry_split, parent, attachToParent));
    }
}
