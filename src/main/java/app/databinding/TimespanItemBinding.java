/*
 * Binds a two-line item to an EntryDetailsPresenter model: the root's click listener and the title
 * and subtitle texts come from the model. Setting the model, invalidating, or a change reported
 * through onFieldChange sets bits in dirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits under the lock, then rereads and rewrites only the parts whose bits are set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.click.DrawerClickHandler;
import app.entry.EntryDetailsPresenter;
import util.CurrencyTextUtils;
import app.validation.BindableValue;

public final class TimespanItemBinding extends AppDataBinding {
  public TimespanItemBinding(View view) {
    // Three slots: the root and two texts, with neither included layouts nor an id map.
    this(view, AppDataBinding.mapBindings(view, 3, null, null));
  }

  // Receives the views mapped from the layout before the base binding is built.
  private TimespanItemBinding(View view, Object[] objects) {
    // The 2 matches the two registrations, ids 0 and 1, made in executeBindings.
    super(null, view, 2);
    LinearLayout rootLayout = (LinearLayout) objects[0];
    this.rootLayout = rootLayout;
    rootLayout.setTag(null);
    TextView titleText = (TextView) objects[1];
    this.titleText = titleText;
    titleText.setTag(null);
    TextView subtitleText = (TextView) objects[2];
    this.subtitleText = subtitleText;
    subtitleText.setTag(null);

    // invalidateAll() sets the full-rebind bit 0x8 before any view model exists, so the first executeBindings() pass writes
    // null to both texts and sets a null click listener.
    setRootTag(view);
    invalidateAll();
  }

  // Flag bits: 0x1 subtitle value, 0x2 title value, 0x4 view model, 0x8 full rebind.
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    EntryDetailsPresenter timespanViewModel = this.timespanViewModel;
    DrawerClickHandler timespanclickHandler = null;
    String subtitleTitle = null;
    String subtitleTimespan = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // The masks choose what to redo. 0xd covers subtitle, model or full rebind; 0xe covers
      // title, model or full rebind; 0xc covers model or full rebind. For example, a title change
      // sets only 0x2, so 0xe passes while 0xd and 0xc do not.
      if ((dirtyFlags & 0xdL) != 0) {
        BindableValue subtitleValue = timespanViewModel != null ? (BindableValue) timespanViewModel.subtitleValue : null;
        // Registers subtitleValue under local id 0, which onFieldChange routes to
        // onTimespanChanged to set 0x1; with no model, null is registered.
        updateRegistration(0, subtitleValue);

        subtitleTitle = subtitleValue != null ? (String) subtitleValue.value : null;
      }
      // The handler is created once, reused, and pointed at the current model. With no model,
      // timespanclickHandler stays null and the root gets a null listener.
      if ((dirtyFlags & 0xcL) != 0 && timespanViewModel != null) {
        timespanclickHandler = this.timespanClickHandler;
        if (timespanclickHandler == null) {
            timespanclickHandler = new DrawerClickHandler();
            this.timespanClickHandler = timespanclickHandler;
        }
        timespanclickHandler.target = timespanViewModel;
      }
      if ((dirtyFlags & 0xeL) != 0) {
        BindableValue titleValue = timespanViewModel != null ? (BindableValue) timespanViewModel.titleValue : null;
        // Registers titleValue under local id 1, whose field 0 change sets 0x2.
        updateRegistration(1, titleValue);

        subtitleTimespan = titleValue != null ? (String) titleValue.value : null;
      }
    }
    // These writes sit outside the null checks, so a missing model or value is written through as
    // null rather than skipped.
    if ((dirtyFlags & 0xcL) != 0)            this.rootLayout.setOnClickListener(timespanclickHandler);
    if ((dirtyFlags & 0xeL) != 0)            CurrencyTextUtils.setText(this.titleText, subtitleTimespan);

    if ((dirtyFlags & 0xdL) != 0)            CurrencyTextUtils.setText(this.subtitleText, subtitleTitle);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int field) {
    switch (localFieldId) {
      case 0:
        return onTimespanChanged(field);
      case 1:
        if (field == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x2L;
          }
          return true;
        }
        break;
    }
    return false;
  }

  public final boolean onTimespanChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Sets only 0x4, which passes all three masks, so the whole item is rebound from the new model.
   */
  public final void setTimespanViewModel(EntryDetailsPresenter timespanViewModel) {
    this.timespanViewModel = timespanViewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  /**
   * Starts at -1, all bits set, until invalidateAll() in the constructor replaces it with 0x8.
   */
  public long dirtyFlags = -1L;
  public DrawerClickHandler timespanClickHandler;
  public EntryDetailsPresenter timespanViewModel;
  public final TextView subtitleText;
  public final TextView titleText;
  public final LinearLayout rootLayout;
}
