/*
 * Handles two kinds of clicks on the bank login form, chosen by the type given at construction.
 * Type 0 is used for the toolbar's back navigation and closes the login. Any other type validates
 * every field component of the form view and, if all are filled, sends their values. Validation
 * and sending read the form view's public fields: fieldViews, formAdapter, createMode and the
 * details stored by its bind call.
 */
package app.bank.login;

import android.text.TextUtils;
import android.view.View;

import app.validation.ObservableValue;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.telbelia.api.rest.model.BankConnection;

import java.util.ArrayList;
import java.util.List;

import app.bank.connection.BankConnectionHolder;
import app.bank.connection.ConnectionCallback;
import app.widget.ViewComponent;
import bank.sync.ConnectionRequest;

public final class BankLoginClickListener implements View.OnClickListener {

    public final int type;
    public final BankLoginFormView formView;

    public BankLoginClickListener(BankLoginFormView bankLoginFormView, int i) {
        this.type = i;
        this.formView = bankLoginFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                this.formView.activity.closeLogin(false);
                break;
            default:
                BankLoginFormView binder = this.formView;
                ArrayList fieldViews = binder.fieldViews;
                int size = fieldViews.size();
                boolean z = true;
                int index = 0;
                // The loop does not stop at the first empty field, so every empty required field
                // gets its error in one press. Example: user "abc" and password "" leave z false,
                // mark only the password, and send nothing.
                while (index < size) {
                    ViewComponent viewComponent = (ViewComponent) fieldViews.get(index);
                    index++;
                    View view2 = viewComponent.view;
                    ObservableValue model = viewComponent.model;
                    // Error text is shown only for components the form view marked as required,
                    // but the emptiness check below applies to every component.
                    if (view2 instanceof TextInputLayout && viewComponent.cancelled) {
                        boolean filled = false;
                        if (model != null) {
                            Object obj = model.b;
                            if (obj != null) {
                                filled = !TextUtils.isEmpty(obj.toString());
                            }
                        }
                        if (filled) {
                            ((TextInputLayout) viewComponent.view).setError(null);
                            ((TextInputLayout) viewComponent.view).setErrorEnabled(false);
                        } else {
                            ((TextInputLayout) viewComponent.view).setErrorEnabled(true);
                            ((TextInputLayout) viewComponent.view).setError(viewComponent.context.getString(R.string.error_required_field));
                        }
                    }
                    // A missing model, a null value and an empty string all count as unfilled.
                    // With an empty field list z stays true and the form is sent at once.
                    boolean hasValue = false;
                    if (model != null) {
                        Object obj2 = model.b;
                        if (obj2 != null) {
                            hasValue = !TextUtils.isEmpty(obj2.toString());
                        }
                    }
                    if (!hasValue) {
                        z = false;
                    }
                }
                if (z) {
                    // createMode is a Boolean unboxed here, so it must be set before a click. Both
                    // branches first copy the entered values into the filler's fields. Then one
                    // runs a connection request for the existing connection and the other hands
                    // the institution details to the activity.
                    if (binder.createMode) {
                        binder.formAdapter.applyValues(binder.fieldViews);
                        BankLoginActivity bankLoginActivity = binder.activity;
                        BankConnection bankConnection = binder.connection;
                        List list = binder.formAdapter.fields;
                        BankConnectionHolder bankConnectionHolder = bankLoginActivity.connectionHolder;
                        bankConnectionHolder.subtitleField.execute(new ConnectionCallback(2, 0, bankConnectionHolder), new ConnectionRequest(null, bankConnection, list));
                    } else {
                        binder.formAdapter.applyValues(binder.fieldViews);
                        BankLoginActivity bankLoginActivity3 = binder.activity;
                        String str = binder.institutionName;
                        String str2 = binder.title;
                        String str3 = binder.logoUrl;
                        String str4 = binder.note;
                        Boolean bool = binder.reminder;
                        List list2 = binder.formAdapter.fields;
                        bankLoginActivity3.submitLogin(null, str, null, str2, str3, str4, bool, list2);
                    }
                }
                break;
        }
    }
}
