/*
 * Abstract base for the entry editing screen that hosts child panels (description, location,
 * repeat, reminders, photo) in the R.id.cvOther container, with otherFragment tracking the one
 * last shown through showFragment. Each child reports itself through attachFragment, which hands
 * it the shared EntryFormState held in entry, so the panels all read and write the same form
 * object. Creating the view also opens the description or photo panel when share arguments are
 * present. The tag of the visible panel is saved with the instance state, and restoreState uses it
 * to hide the other panels and expand the harmonica item. The bottom toolbar's flags are derived
 * from the same form state.
 */
package app.dialogs;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

import app.entries3.ClickActionListener;
import app.core2.Holder;
import app.core.TaggedHolder;
import app.dialog.ConfirmationDialog;
import app.dialog.InjectedFragment;
import app.ui.extras.KeyForwarder;
import app.listeners.DialogActionListener;
import app.location.picker.EntryLocationFragment;
import app.main.BaseToolbarActivity;
import app.main.ContentViewHost;
import app.main.FragmentAttachListener;
import ui.RepeatFrequency;
import ui.RecordType;
import app.pdf.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class EntryBaseFragment extends InjectedFragment implements FragmentAttachListener {

    public boolean ready = false;
    public EntryFieldObserver dataBinding;
    /**
     * Searched in restoreState for the viOther item, so it must be assigned before restoreState
     * runs with a saved panel to restore.
     */
    public HarmonicaView harmonica;
    /**
     * Child panel last shown in cvOther, or null; showFragment hides it before showing another,
     * and onSaveInstanceState stores its tag.
     */
    public Fragment otherFragment;
    /**
     * Shared form state handed to each panel in attachFragment; onCreateOptionsMenu, setupToolbar
     * and updateToolbarState dereference it without a null check, so it must be set first.
     */
    public EntryFormState entry;

    /**
     * Hides the previous panel and shows the one for tag in a single transaction. If a fragment
     * with that tag already exists it is reused and the passed instance is dropped, so calling
     * twice with "photo" keeps the first photo panel. commit is asynchronous, so the change lands
     * when the transaction executes.
     */
    public final void showFragment(Fragment fragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (otherFragment != null) {
            ft.hide(otherFragment);
            otherFragment = null;
        }

        Fragment f = fm.findFragmentByTag(tag);

        if (f == null) {
            // operation 1 adds the fragment to the container
            ft.add(R.id.cvOther, fragment, tag);
            otherFragment = fragment;
        } else {
            // Already added and possibly hidden earlier, so it is shown again rather than added as
            // a second fragment under the same tag.
            ft.show(f);
            otherFragment = f;
        }
        ft.commit();
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // Called by each child as it builds its view; the tag decides which field receives the
        // shared entry. Tags outside the five panel tags get no form state, and of those only
        // inactive_account gets a listener.
        if ("description".equals(fragment.getTag())) {
            EntryDescriptionFragment edf = (EntryDescriptionFragment) fragment;
            edf.viewModel = entry;

            // Focus is requested only when the description field is already set at the time the
            // child reports in.
            if (edf.descriptionField != null) {
                edf.descriptionField.requestFocus();
            }

        } else if ("location".equals(fragment.getTag())) {
            EntryLocationFragment elf = (EntryLocationFragment) fragment;
            elf.viewModel = entry;

        } else if ("repeat".equals(fragment.getTag())) {
            ((RepeatFragment) fragment).entry = entry;

        } else if ("reminder".equals(fragment.getTag())) {
            ((ReminderListFragment) fragment).viewModel = entry;

        } else if ("photo".equals(fragment.getTag())) {
            ((EntryPhotoFragment) fragment).model = entry;

        } else {
            FragmentActivity host = getActivity();
            TaggedHolder listener = new TaggedHolder(23);
            listener.setSecondary(this);
            // The positive button of the inactive account confirmation is wired to a
            // DialogActionListener bound to this fragment.
            if ("inactive_account".equals(fragment.getTag())) {
                ConfirmationDialog dialog = (ConfirmationDialog) fragment;
                dialog.positiveListener = new DialogActionListener(this, 7);
            }
        }
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAppBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Tints the confirm action by the entry type's ordinal: 0 red, 1 green, 5 blue, and any
        // other ordinal the creamy dark color. With no type set, the icon keeps its inflated tint.
        inflater.inflate(R.menu.confirm, menu);
        MenuItem item = menu.findItem(R.id.action_confirm);
        RecordType type = entry.entryType;
        if (type != null) {
            // the confirm action is tinted by the position of the entry type
            switch (type.ordinal()) {
                case 0:
                    ViewUtils.tintMenuIcon(getResources().getColor(R.color.telbelia_red), item);
                    break;
                case 1:
                    ViewUtils.tintMenuIcon(getResources().getColor(R.color.telbelia_green), item);
                    break;
                case 5:
                    ViewUtils.tintMenuIcon(getResources().getColor(R.color.telbelia_blue), item);
                    break;
                default:
                    ViewUtils.tintMenuIcon(getResources().getColor(R.color.telbelia_bg_creamy_dark), item);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedIstanceState) {
        // Registers with the host activity, which must implement FragmentAttachListener or the
        // cast throws. It then opens panels requested by share arguments: shared text opens the
        // description panel, and a single image or a list of images opens the photo panel.
        View v = super.onCreateView(inflater, container, savedIstanceState);

        ((FragmentAttachListener) getActivity()).attachFragment(this);

        if (getArguments() != null) {
            if ((getArguments().getString("fragment_arg_share_text")) != null) {
                EntryDescriptionFragment desc = new EntryDescriptionFragment();
                // The shared text is handed to the new panel before it is shown.
                desc.pendingDescription = getArguments().getString("fragment_arg_share_text");
                showFragment(desc, "description");
            }
        }

        if (getArguments() != null) {
            if ((getArguments().getParcelable("fragment_arg_share_image_path")) != null) {
                EntryPhotoFragment photo = new EntryPhotoFragment();
                List<Uri> paths = new ArrayList<>();
                // A single shared image becomes a one-element attachment list.
                paths.add((Uri) getArguments().getParcelable("fragment_arg_share_image_path"));
                if (!paths.isEmpty()) {
                    photo.attachments = new ArrayList<>(paths.subList(0, Math.min(paths.size(), 4)));
                }
                showFragment(photo, "photo");
            }
        }

        if (getArguments() != null) {

            // A list of shared images is capped at four. For example, six URIs give an attachment
            // list holding the first four, while an empty list leaves attachments unset but still
            // opens the panel.
            if (getArguments().getParcelableArrayList("fragment_arg_share_images_path") != null) {
                ArrayList<Uri> paths;
                EntryPhotoFragment photo = new EntryPhotoFragment();

                paths = getArguments().<Uri>getParcelableArrayList("fragment_arg_share_images_path");

                if (paths != null && !paths.isEmpty()) {
                    photo.attachments = new ArrayList<>(paths.subList(0, Math.min(paths.size(), 4)));
                }

                showFragment(photo, "photo");
            }

        }

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((AddEntryActivity) getActivity()).save();

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupAppBar();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Only a visible panel's tag is stored; with a hidden or absent panel, other_fragment is
        // left unset.
        if (otherFragment != null && otherFragment.isVisible()) {
            savedInstanceState.putString("other_fragment", otherFragment.getTag());
        }
    }

    /**
     * Hides the child with tag unless it is absent or is the fragment to keep.
     * commitNowAllowingStateLoss applies the hide synchronously and tolerates running after the
     * state was saved.
     */
    public final void hideFragment(Fragment to, String tag) {
        Fragment current = getChildFragmentManager().findFragmentByTag(tag);

        if (current == null || current == to) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(current);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Sets the toolbar flags and entry type before refresh and bindButtons so they draw from the
     * current state. It then routes toolbar events through a Holder, adds a KeyForwarder to the
     * action group's listeners, and stops group-view taps from expanding the item.
     */
    public final void setupToolbar(HarmonicaViewItem item, HarmonicaGroupView actions, BottomToolbar toolbar) {
        updateToolbarState(toolbar);
        toolbar.setEntryType(entry.entryType);
        toolbar.refresh();
        toolbar.bindButtons();

        toolbar.setOnBottomToolbarEventListener(new Holder(this, actions, toolbar));
        KeyForwarder forwarder = new KeyForwarder(toolbar, 2);
        actions.listeners.add(forwarder);

        item.setExpandOnGroupViewTap(false);
    }

    /**
     * With saved state, looks up the panel stored under other_fragment and hides each of the five
     * panels except that one, so after recreation only it remains shown. If it was found, the
     * viOther harmonica item is expanded; without saved state nothing happens.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            otherFragment = getChildFragmentManager().findFragmentByTag(savedInstanceState.getString("other_fragment"));

            hideFragment(otherFragment, "location");
            hideFragment(otherFragment, "description");
            hideFragment(otherFragment, "repeat");
            hideFragment(otherFragment, "reminder");
            hideFragment(otherFragment, "photo");

            if (otherFragment != null) {
                harmonica.expandItem((HarmonicaViewItem) harmonica.findViewById(R.id.viOther));
            }
        }
    }

    public final void updateToolbarState(BottomToolbar toolbar) {
        // Each flag reads one field: hasTransferAccount from venue, hasAmount from description,
        // hasCurrencies from attachments, and hasNotes from reminders. A flag is true when the
        // field holds a non-empty string or list, so an empty description string leaves hasAmount
        // false.
        boolean hasTransferAccount = entry.venue.b != null;
        boolean hasAmount = entry.description.b != null && !((String) entry.description.b).isEmpty();
        boolean hasCurrencies = entry.attachments.b != null && !((List) entry.attachments.b).isEmpty();
        // False without an entryModel; when one exists, its frequency value is dereferenced and
        // must be set.
        boolean hasRepeat = entry.entryModel != null ? !((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.NEVER) : false;
        boolean hasNotes = entry.reminders.b != null && !((List) entry.reminders.b).isEmpty();

        toolbar.hasTransferAccount = hasTransferAccount;
        toolbar.hasAmount = hasAmount;
        toolbar.hasCurrencies = hasCurrencies;
        toolbar.hasRepeat = hasRepeat;
        toolbar.hasNotes = hasNotes;
    }

    public void setEntry(EntryFormState entry) {
        this.entry = entry;
    }

    /** The form state, as the toolbar presenter names it. */
    public final EntryFormState getEntryState() {
        return entry;
    }

    /** True when an existing entry is edited rather than a new one written. */
    public final boolean isEditMode() {
        // Both a null entry and a null entryId count as a new entry.
        return entry != null && entry.entryId != null;
    }

    /**
     * Sets a cross navigation icon handled by a ClickActionListener, an empty-titled transparent
     * app bar through showDialog, and this fragment's options menu. host is cast to
     * BaseToolbarActivity, so it must be one.
     */
    public void setupAppBar() {
        ContentViewHost actions = host;
        ClickActionListener listener = new ClickActionListener(this, 6);
        ((BaseToolbarActivity) actions).setNavigationClickListener(listener);
        ((BaseToolbarActivity) host).setNavigationIcon(R.drawable.ic_cross, R.color.toolbar_icon_color);
        host.showDialog("", getResources().getColor(R.color.telbelia_appbar_transparent),
                getResources().getColor(R.color.telbelia_appbar_transparent_dark), true);
        setHasOptionsMenu(true);
    }
}
