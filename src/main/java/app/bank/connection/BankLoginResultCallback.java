/*
 * Handles the two outcomes of a Link login flow for BankLoginActivity, chosen by variant. Variant
 * 0 treats the argument as LinkSuccess, and any other value treats it as LinkExit. On success it
 * either starts the success screen or reconnects, depending on the action extra. On exit it logs
 * any error JSON and finishes the activity. Both paths return kotlin.Unit.
 */
package app.bank.connection;

import com.pelleza.link.result.LinkError;
import com.pelleza.link.result.LinkExit;
import com.pelleza.link.result.LinkSuccess;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity;
import com.telbelia.api.rest.model.Log;

import app.bankauth.BankConnectionAction;

import app.lang.functions.ArgumentTransform;


public final class BankLoginResultCallback implements ArgumentTransform {
    public final int variant;
    public final BankLoginActivity activity;

    public BankLoginResultCallback(BankLoginActivity bankLoginActivity, int variant) {
        this.variant = variant;
        this.activity = bankLoginActivity;
    }

    @Override
    public final Object invoke(Object it) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                LinkSuccess linkSuccess = (LinkSuccess) it;
                int state = BankLoginActivity.STATE;
                String str = linkSuccess.getPublicToken();
                BankLoginActivity bankLoginActivity = this.activity;
                // The action extra decides the path. If it is neither CREATE nor REAUTH, including
                // when the extra is missing, the token is dropped and nothing happens.
                BankConnectionAction serializableExtra = (BankConnectionAction) bankLoginActivity.getIntent().getSerializableExtra("intent_value_action");
                if (serializableExtra == BankConnectionAction.CREATE) {
                    String name = linkSuccess.getMetadata().getInstitution().getName();
                    // The success screen receives the public token and the institution name from
                    // Link metadata. It also receives the institution id, provider, country and
                    // sandbox flag from loginData. Its result comes back with request code 100.
                    bankLoginActivity.startActivityForResult(BankLoginSuccessActivity.createIntent(bankLoginActivity, str, bankLoginActivity.loginData.getInstitutionId(), bankLoginActivity.loginData.getProvider(), name, bankLoginActivity.loginData.getCountry(), Boolean.valueOf(bankLoginActivity.loginData.isSandbox())), 100);
                } else if (serializableExtra == BankConnectionAction.REAUTH) {
                    // Reauthorisation reuses the existing connection's id, so the activity's
                    // connection must be non-null here.
                    bankLoginActivity.reconnect(str, bankLoginActivity.connection.getId());
                }
                return unit;
            default:
                LinkExit linkExit = (LinkExit) it;
                int state2 = BankLoginActivity.STATE;
                BankLoginActivity bankLoginActivity2 = this.activity;
                bankLoginActivity2.getClass();
                LinkError error = linkExit.getError();
                // An exit is logged, at INFO level, only when it carries error JSON. The activity
                // finishes either way.
                if (error != null && error.getErrorJson() != null) {
                    bankLoginActivity2.log(Log.Level.INFO, error.getErrorJson());
                }
                bankLoginActivity2.finish();
                return unit;
        }
    }
}
