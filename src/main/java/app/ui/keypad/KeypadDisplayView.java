/*
 * Base FrameLayout for keypad displays. It holds the owning keypad, the currency registry and the
 * session manager taken from the application's AppComponent, plus the item currently being edited.
 * onKeypadAttached and refresh do nothing here and are left for subclasses to override.
 */
package app.ui.keypad;

import android.content.Context;
import android.widget.FrameLayout;

import app.cache.WidgetRegistry;
import app.di.AppComponent;
import app.items.AbstractModel;
import app.items.ItemBase;
import app.listeners.SessionManager;

import com.garlalio.android.expensoor.App;

import app.keypad.KeypadMode;
import app.keypad.KeypadView;
import app.keypad.KeypadViewBase;

public abstract class KeypadDisplayView extends FrameLayout {
    public final WidgetRegistry currencyList;
    public final SessionManager userSession;
    public final KeypadView keypad;
    /**
     * Subclasses assign this directly, and getValue returns it as an AbstractModel, so callers
     * cast it back.
     */
    public ItemBase value;

    public KeypadDisplayView(Context context, KeypadView keypad) {
        super(context);
        // The application context must be an App, or this cast throws ClassCastException.
        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;
        this.keypad = keypad;
        this.currencyList = (WidgetRegistry) appComponent.formatter.get();
        this.userSession = appComponent.getEventBus();
    }

    public void onKeypadAttached(KeypadMode keypadMode) {
    }

    public void refresh() {
    }

    public WidgetRegistry getCurrencyList() {
        return this.currencyList;
    }

    public KeypadViewBase getKeypadView() {
        return this.keypad;
    }

    public SessionManager getUserSession() {
        return this.userSession;
    }

    public AbstractModel getValue() {
        return this.value;
    }
}
