/*
 * Builds a vertical form in code: the title, one EditText per login field and a connect button. On
 * a tap, submit checks that every input is filled and copies the texts back into the field objects
 * by index. It then asks the contract view either to re-authenticate the connection or to create
 * one from the institution.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginContract;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.LoginFormField;

import java.util.ArrayList;
import java.util.List;

/** The bank's own login form, one input a field; all filled, it creates a connection or re-authenticates the given one. */
public class BankLoginFormView extends FrameLayout {

    private final BankLoginContract.View view;
    /**
     * Never null, and in the same order as inputs, which submit relies on when it copies values by
     * index.
     */
    private final List<LoginFormField> fields;
    private final List<EditText> inputs = new ArrayList<>();
    private BankInstitutionModel institution;
    private BankConnection connection;
    /**
     * Together with a connection, turns the institution's form into a re-authentication instead of
     * a creation.
     */
    private boolean reAuthViaCreate;

    public BankLoginFormView(Context context, Activity activity, BankLoginContract.View view, BankInstitutionModel institution,
            boolean reAuthViaCreate, BankConnection connection) {
        this(context, view, institution.getName(), institution.getForm());
        this.institution = institution;
        this.reAuthViaCreate = reAuthViaCreate;
        this.connection = connection;
    }

    public BankLoginFormView(Context context, Activity activity, BankLoginContract.View view, BankConnection connection) {
        this(context, view, connection.getName(), connection.getForm());
        this.connection = connection;
    }

    private BankLoginFormView(Context context, BankLoginContract.View view, String title, List<LoginFormField> fields) {
        super(context);
        this.view = view;
        // A null field list gives a form with only the title and the button, whose submit passes
        // an empty field list.
        this.fields = fields != null ? fields : new ArrayList<>();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        for (LoginFormField field : this.fields) {
            EditText input = new EditText(context);
            input.setHint(field.getLabel());
            if (field.getType() == LoginFormField.Type.PASSWORD) {
                // Masks the typed text; other field types keep the default text input.
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            inputs.add(input);
            layout.addView(input);
        }
        Button connect = new Button(context);
        connect.setText(R.string.bank_connection_connect_title);
        connect.setOnClickListener(v -> submit());
        layout.addView(connect);
        addView(layout);
    }

    private void submit() {
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                // One empty input stops the submit silently; nothing is sent and no error is
                // shown.
                return;
            }
        }
        for (int i = 0; i < inputs.size(); i++) {
            // Values are written into the field objects themselves, so the list passed on holds
            // what was typed.
            fields.get(i).setValue(inputs.get(i).getText().toString());
        }
        // Taken by the connection constructor, which leaves institution null, and by a
        // re-authentication via create that has a connection; the token is null because the values
        // travel in the form fields.
        if (institution == null || reAuthViaCreate && connection != null) {
            connection.setForm(fields);
            view.updateConnection(null, connection);
        } else {
            view.createConnection(null, institution.getId(), null, null, institution.getName(), institution.getLogo(),
                    institution.getInstructions(), institution.getReminder(), fields);
        }
    }
}
