/*
 * Wraps a locations fragment so it can wait in the deferred listener list.
 */
package app.callback2;

public final class FragmentHolder {
	public final LocationsFragment fragment;

	public FragmentHolder(LocationsFragment fragment) {
		this.fragment = fragment;
	}
}
