/*
 * Callback through which a host is handed a fragment so it can wire that fragment's listeners.
 */
package app.main;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {
    void attachFragment(Fragment fragment);
}
