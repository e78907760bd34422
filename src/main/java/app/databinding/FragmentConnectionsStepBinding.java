/*
 * View binding for fragment_connections_step that looks up each view by ID exactly once, in the
 * private constructor. The inflate() factory is the only way to create one, and every field is
 * final after that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

/**
 * The views of the onboarding's bank connections step (fragment_connections_step).
 */
public final class FragmentConnectionsStepBinding {
    public final View root;
    public final View lContent;
    public final RecyclerView banksList;
    public final RecyclerView recyclerView;
    public final Button showAllButton;
    public final Button nextButton;
    public final TextView autoSyncText;
    public final Include errorLayout;

    private FragmentConnectionsStepBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no such ID, and the final field then stays
        // null for the binding's lifetime.
        this.lContent = root.findViewById(R.id.lContent);
        this.banksList = root.findViewById(R.id.rvBanks);
        // Aliases banksList, so both fields refer to the one rvBanks view.
        this.recyclerView = banksList;
        this.showAllButton = root.findViewById(R.id.btnShowAll);
        this.nextButton = root.findViewById(R.id.nextButton);
        this.autoSyncText = root.findViewById(R.id.tvAutoSync);
        // If errorLayout is absent, the Include is still created but holds a null root.
        this.errorLayout = new Include(root.findViewById(R.id.errorLayout));
    }

    public static FragmentConnectionsStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent rather than the inflated
        // root. The ID lookups still find the children, but root then refers to the parent.
        return new FragmentConnectionsStepBinding(inflater.inflate(R.layout.fragment_connections_step, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    /** An included layout: its root view. */
    public static final class Include {
        public final View root;

        Include(View root) {
            this.root = root;
        }
    }
}
