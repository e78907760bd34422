/*
 * Lets the user pick export formats, entry types and a target email, and then sends an export
 * request to the server. A confirm click runs checkData and a network check, then opens Sync for a
 * result. onActivityResult shows a blocking progress dialog and calls makeExportRequest. That
 * request's async callback dismisses the dialog and shows either an error or a toast. On success
 * it also stores every choice in Preferences and finishes. On a fresh start onCreate restores the
 * choices from those same preference keys. After a configuration change it restores the four
 * format toggles from the retained MyStateSaver instead.
 */
package com.garlalio.android.expensoor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.ExportRequest;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.util.ConnectivityHelper;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.view.control.EditText;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.regex.Pattern;

public class Export extends Activity
{

    /**
     * CSV format toggle. checkData requires it to be on for non-pro accounts, so it is the one
     * format those accounts can export.
     */
    protected OnOffToggleButton exportText;

    /**
     * The Excel, PDF and Google toggles get setPro in onResume whenever the active account is not
     * pro.
     */
    protected OnOffToggleButton exportExcel;

    protected OnOffToggleButton exportPdf;

    protected OnOffToggleButton exportGoogle;

    /**
     * Entry-type toggles. checkData fails unless at least one of expenses and income is checked.
     */
    protected ToggleButton exportExpenses;

    protected ToggleButton exportIncome;

    protected EditText emailField;

    protected OptionsButton confirmButton;

    /**
     * Labels next to the entry-type toggles. Tapping textExport toggles exportExpenses and tapping
     * textIncome toggles exportIncome.
     */
    protected TextView textIncome;

    protected TextView textExport;

    /**
     * Assigned only in onActivityResult and closed through dismissDialog from the export callback.
     */
    private ProgressDialog progressDialog;

    /**
     * Request code for the Sync screen, matched again in onActivityResult.
     */
    private static final int INTENT_REQUEST_CODE_SYNC = 0;

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    private MyStateSaver data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be bound before either branch below sets their state.
        initializeCompontents();

        // Non-null only when the activity is recreated after a configuration change. In that case
        // the retained toggles win over stored preferences.
        data = (MyStateSaver) getLastNonConfigurationInstance();
        if (data == null) {
            // On a fresh start, expenses, income and CSV default to on. The email falls back to
            // the active account's address. Excel, PDF and Google use the one-argument getBoolean.
            Preferences preferences = Preferences.getInstance(this);

            exportExpenses.setChecked(preferences.getBoolean("Telbelia_pref_export_expenses_checked", true));
            exportIncome.setChecked(preferences.getBoolean("Telbelia_pref_export_incomes_checked", true));
            emailField.setText(preferences.getString("Telbelia_pref_export_email",
                    Account.getActive(this).email));
            exportText.setChecked(preferences.getBoolean("Telbelia_pref_export_csv", true));
            exportExcel.setChecked(preferences.getBoolean("Telbelia_pref_export_excel"));
            exportPdf.setChecked(preferences.getBoolean("Telbelia_pref_export_pdf"));
            exportGoogle.setChecked(preferences.getBoolean("Telbelia_pref_export_gdocs"));
        } else {
            // Only the four format toggles come from the retained state. The entry-type toggles
            // and the email are not set in this branch.
            exportText.setChecked(data.btnText);
            exportExcel.setChecked(data.btnExcel);
            exportPdf.setChecked(data.btnAcrobat);
            exportGoogle.setChecked(data.btnGoogle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The pro marking is reapplied on every resume, after onCreate has restored the toggle
        // states.
        if (!Account.getActive(this).isPro()) {
            exportExcel.setPro();
            exportPdf.setPro();
            exportGoogle.setPro();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
        GoogleAnalyticsHelper.trackView(this, "/export");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Export starts only for the Sync request with result code 0. The dialog is made
        // non-cancelable and stays up until the request callback dismisses it.
        if (requestCode == INTENT_REQUEST_CODE_SYNC && resultCode == 0) {
            String title = "";
            String message = getString(R.string.progress_dialog_processing);

            progressDialog = ProgressDialog.show(this, title, message, true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            Export.this.makeExportRequest();
        }
    }

    View.OnClickListener exportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // checkData shows its own error dialog on failure, so no further message is needed
            // here. A network check comes next, and only then the Sync screen.
            if (checkData()) {
                if (ConnectivityHelper.isNetworkAvailable(Export.this)) {
                    startActivityForResult(Sync.createIntent(Export.this, false), INTENT_REQUEST_CODE_SYNC);
                } else {
                    CustomMessageDialog.ShowError(Export.this, getString(R.string.dialog_title_warning),
                            getString(R.string.export_error_no_available_network_connection));
                }
            }
        }
    };

    private View.OnClickListener textExportOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exportExpenses.toggle();
        }
    };

    private View.OnClickListener textIncomeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exportIncome.toggle();
        }
    };

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, Export.class);
        return i;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        final MyStateSaver data = new MyStateSaver();
        data.btnText = exportText.isChecked();
        data.btnExcel = exportExcel.isChecked();
        data.btnAcrobat = exportPdf.isChecked();
        data.btnGoogle = exportGoogle.isChecked();

        return data;
    }

    private void makeExportRequest()
    {
        // Builds one request holding every checked format and entry type and sends it
        // asynchronously. For example, CSV and PDF with only expenses checked gives document types
        // CSV and PDF and entry type EXPENSE.
        checkData();

        ExportRequest exportRequestObj = new ExportRequest(this, emailField.getText().toString());

        if (exportText.isChecked()) {
            exportRequestObj.addDocumentType(ExportRequest.DocumentType.CSV);
        }

        if (exportExcel.isChecked()) {
            exportRequestObj.addDocumentType(ExportRequest.DocumentType.XLS);
        }

        if (exportPdf.isChecked()) {
            exportRequestObj.addDocumentType(ExportRequest.DocumentType.PDF);
        }

        if (exportGoogle.isChecked()) {
            exportRequestObj.addDocumentType(ExportRequest.DocumentType.GDOCS);
        }

        if (exportExpenses.isChecked()) {
            exportRequestObj.addEntryType(ExportRequest.EntryType.EXPENSE);
        }
        if (exportIncome.isChecked()) {
            exportRequestObj.addEntryType(ExportRequest.EntryType.INCOME);
        }

        exportRequestObj.setAsync(new ApiRequest.OnRequestFinishListener() {

            @Override
            public void onRequestFinish(ApiResponse apiResponse) {
                // A null response and an error response take the same path: close the dialog, show
                // an error, and leave the activity open.
                if (apiResponse == null || apiResponse.isError()) {
                    dismissDialog();

                    CustomMessageDialog.ShowError(Export.this,
                            getString(R.string.messagebox_export_error_message),
                            getString(R.string.messagebox_export_error));
                } else {
                    dismissDialog();

                    // Toast message!
                    Toast toast = Toast.makeText(Export.this,
                            getString(R.string.messagebox_export_message),
                            Toast.LENGTH_LONG);
                    toast.show();

                    // Choices are saved only after a successful export, under the same keys
                    // onCreate reads, so the next visit starts from them.
                    Preferences preferences = Preferences.getInstance(Export.this);

                    preferences.put("Telbelia_pref_export_expenses_checked", exportExpenses.isChecked());
                    preferences.put("Telbelia_pref_export_incomes_checked", exportIncome.isChecked());
                    preferences.put("Telbelia_pref_export_email", emailField.getText().toString());
                    preferences.put("Telbelia_pref_export_csv", exportText.isChecked());
                    preferences.put("Telbelia_pref_export_excel", exportExcel.isChecked());
                    preferences.put("Telbelia_pref_export_pdf", exportPdf.isChecked());
                    preferences.put("Telbelia_pref_export_gdocs", exportGoogle.isChecked());
                    preferences.save();

                    finish();
                }
            }
        });
    }

    /**
     * The rules run in order: valid email, then at least one entry type, then a format rule that
     * depends on the account. A pro account needs any one of the four formats. A non-pro account
     * needs CSV, so with only PDF checked it fails. Each failure shows a dialog and returns false.
     */
    private boolean checkData() {
        boolean isOk = false;

        if (!checkEmail(emailField.getText().toString())) {
            CustomMessageDialog.ShowError(this,
                    getString(R.string.messagebox_valid_email),
                    getString(R.string.messagebox_valid_email_message));
        } else if (!exportExpenses.isChecked() && !exportIncome.isChecked()) {
            CustomMessageDialog.ShowError(this,
                    getString(R.string.messagebox_export_select),
                    getString(R.string.export_error_select_one_thing_to_export));
        } else {
            if (Account.getActive(this).isPro()) {
                if (!exportText.isChecked()
                        && !exportExcel.isChecked()
                        && !exportPdf.isChecked()
                        && !exportGoogle.isChecked()) {

                    CustomMessageDialog.ShowError(this,
                            getString(R.string.messagebox_export_select),
                            getString(R.string.export_error_select_one_thing_to_export));

                } else {
                    isOk = true;
                }
            } else {
                // For non-pro accounts the Excel, PDF and Google toggles do not count. Only the
                // CSV toggle decides.
                if (!exportText.isChecked()) {
                    CustomMessageDialog.ShowError(this,
                            getString(R.string.messagebox_export_select),
                            getString(R.string.export_error_select_one_thing_to_export));
                } else {
                    isOk = true;
                }
            }
        }
        return isOk;
    }

    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    /**
     * Inflates the layout, binds every view field and attaches the confirm and label click
     * listeners. onCreate calls it before reading any field.
     */
    private void initializeCompontents() {
        setContentView(R.layout.view_export);

        exportText = (OnOffToggleButton) findViewById(R.id.checkbox_export_text);
        exportExcel = (OnOffToggleButton) findViewById(R.id.checkbox_export_excel);
        exportPdf = (OnOffToggleButton) findViewById(R.id.checkbox_export_pdf);
        exportGoogle = (OnOffToggleButton) findViewById(R.id.checkbox_export_googledocs);
        emailField = (EditText) findViewById(R.id.inputExportEmail);
        confirmButton = (OptionsButton) findViewById(R.id.confirm);
        exportExpenses = (ToggleButton) findViewById(R.id.checkbox_expenses_export);
        exportIncome = (ToggleButton) findViewById(R.id.checkbox_income_export);
        textExport = (TextView) findViewById(R.id.text_export);
        textIncome = (TextView) findViewById(R.id.text_income);

        confirmButton.setOnClickListener(exportListener);
        textExport.setOnClickListener(textExportOnClickListener);
        textIncome.setOnClickListener(textIncomeOnClickListener);
    }

    /**
     * Any exception from dismiss is caught and ignored, including a NullPointerException when
     * progressDialog was never assigned.
     */
    private void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Holder returned by onRetainNonConfigurationInstance. Its fields mirror the CSV, Excel, PDF
     * and Google toggles.
     */
    private static class MyStateSaver
    {
        public boolean btnText = false;

        public boolean btnExcel = false;

        public boolean btnAcrobat = false;

        public boolean btnGoogle = false;

    }

}
