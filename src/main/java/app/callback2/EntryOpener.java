/*
 * Opens the entry details screen for the entry id it receives, started from the fragment's
 * activity.
 */
package app.callback2;

import callbacks.OnTextResultListener;

import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;

public final class EntryOpener implements OnTextResultListener {
	public final LocationsFragment fragment;

	public EntryOpener(LocationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String entryId) {
		fragment.startActivity(
				EntryDetailsActivity.newIntent(fragment.getActivity(), entryId));
	}
}
