package recycler;

import android.view.View;

/** Base of the entry list holders. */
public abstract class ViewHolderBase extends ListItemHolder {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
