/*
 * Handles clicks on one photo cell: mode 0 is the delete button, and any other mode is the whole
 * cell. The position is read from the holder when clicked, so it follows rows that moved after
 * binding.
 */
package app.entries3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.AttachmentPickHandler;
import app.dialogs.EntryPhotoFragment;

import app.pdf.ViewUtils;

import java.util.List;

public final class PhotoClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoAdapter adapter;
    public final PhotoViewHolder holder;
    public PhotoClickListener(PhotoAdapter adapter, PhotoViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Delete is ignored when the adapter has no owner, which matches the hidden
                // button.
                AttachmentPickHandler owner = this.adapter.owner;
                if (owner != null) {
                    int position = this.holder.getBindingAdapterPosition();
                    // NO_POSITION (-1) is not a valid index, so a row that is being removed or is
                    // not laid out is skipped.
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // The attachment is removed from the fragment's model list. The grid height is
                    // then recomputed for 2 columns, that single row is announced as removed, and
                    // the buttons are refreshed.
                    EntryPhotoFragment fragment = owner.getFragment();
                    ((List) fragment.model.attachments.value).remove(position);
                    ViewUtils.setGridLayoutHeight(
                            fragment.getActivity(),
                            fragment.attachmentList,
                            2
                    );
                    fragment.adapter.notifyItemRangeRemoved(position, 1);
                    fragment.updateButtons();
                    break;
                } else {
                    break;
                }
            default:
                // Any other mode passes the position to removeCallback, even when it is
                // NO_POSITION.
                adapter.removeCallback.onPositionClicked(holder.getBindingAdapterPosition());
                break;
        }
    }
}
