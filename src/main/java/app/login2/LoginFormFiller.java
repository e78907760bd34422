/*
 * Copies values typed into form components back into the login form fields, pairing them by
 * position.
 */
package app.login2;

import android.content.Context;

import com.telbelia.api.rest.model.LoginFormField;

import java.util.ArrayList;
import java.util.List;

import app.widget.ViewComponent;

public final class LoginFormFiller {
    public Context context;
    public List fields;

    /**
     * Does nothing unless both lists are the same size; a component whose model value is null
     * leaves its field unchanged, and other values are set through toString.
     */
    public final void applyValues(ArrayList arrayList) {
        List list = this.fields;
        if (list.size() == arrayList.size()) {
            for (int i = 0; i < list.size(); i++) {
                Object obj = ((ViewComponent) arrayList.get(i)).model.value;
                if (obj != null) {
                    ((LoginFormField) list.get(i)).setValue(obj.toString());
                }
            }
        }
    }
}
