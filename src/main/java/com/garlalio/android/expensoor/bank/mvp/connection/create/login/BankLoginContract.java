package com.garlalio.android.expensoor.bank.mvp.connection.create.login;

import com.telbelia.api.rest.model.BankConnection;

import com.telbelia.api.rest.model.LoginFormField;

import java.util.List;

/** The bank login screen as its login views drive it. */
public interface BankLoginContract {

    interface View {
        /** Closes the login screen, successful or not. */
        void finishActivity(boolean success);

        /** Creates a connection from the login's token or filled form fields and what is known of the institution; unknown values are null. */
        void createConnection(String token, String institutionId, String loginId, String loginSecret, String bankName, String bankLogoUrl,
                String note, Boolean reminder, List<LoginFormField> fields);

        /** Re-authenticates the connection with the login's token, or with its form fields filled in when the token is null. */
        void updateConnection(String token, BankConnection connection);
    }
}
