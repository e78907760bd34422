/*
 * A deferred task that resizes the entry photo fragment's attachment grid through ViewUtils with
 * 2, then invalidates and re-lays it out so the new height takes effect. holder must be set before
 * perform runs.
 */
package app.listeners;

import app.dialogs.AttachmentPickHandler;
import app.dialogs.EntryPhotoFragment;
import app.pdf.ViewUtils;

import tasks.DeferredTask;

public final class ViewRefresher extends DeferredTask {

    public AttachmentPickHandler holder;

    @Override
    public final void perform() {
        EntryPhotoFragment entryPhotoFragment = this.holder.getFragment();
        ViewUtils.setGridLayoutHeight(entryPhotoFragment.getActivity(), entryPhotoFragment.attachmentList, 2);
        entryPhotoFragment.attachmentList.invalidate();
        entryPhotoFragment.attachmentList.requestLayout();
    }
}
