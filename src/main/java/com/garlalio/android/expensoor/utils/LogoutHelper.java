/*
 * Signs the user out. It ends the local API session, resets the Firebase instance ID on a
 * background thread, and logs out of Facebook when that was the stored login method. It then wipes
 * the stored OAuth data and the session user before notifying the listener. The unauthenticated
 * flag is a separate preference reached through PrefUtil.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garlalio.android.expensoor.SignUpMethod;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.UserModel;
import com.telbelia.sdk.java.ApiAuth;

import java.io.IOException;

public class LogoutHelper {

    public interface OnLoggedOutListener {
        void onLoggedOutListener();
    }

    public static void logout(Context context, ApiAuth apiAuth, PrefUtil prefUtil, final OnLoggedOutListener onLoggedOutListener, final UserSession userSession) {
        apiAuth.localLogout();
        clearFirebaseInstance();

        SignUpMethod method = prefUtil.getLoginMethod();

        if (SignUpMethod.facebook.equals(method)) {
            LoginManager.getInstance().logOut();
        }

        // The listener runs synchronously at the end of finishLogout, possibly before the
        // background Firebase reset has finished.
        finishLogout(onLoggedOutListener, userSession);
    }

    public static void setUnauthenticated(boolean unauthenticated, PrefUtil prefUtil) {
        prefUtil.setUnauthenticated(unauthenticated);
    }

    public static boolean isUnauthenticated(PrefUtil prefUtil) {
        return prefUtil.isUnauthenticated();
    }

    private static void finishLogout(OnLoggedOutListener onLoggedOutListener, UserSession userSession) {

        // The model is read before clearUser so its settings change can still be written.
        UserModel userModel = userSession.getUserModel();

        userModel.getSettings().setOAuthData(null);

        BatchRequestList batchRequestList = new BatchRequestList();
        // batchUpdate fills the list with the model's writes, which execute then applies through
        // the model context's ContentResolver.
        userModel.batchUpdate(batchRequestList);

        batchRequestList.execute(userModel.getContext().getContentResolver());
        userSession.clearUser();


        onLoggedOutListener.onLoggedOutListener();
    }


    private static void clearFirebaseInstance() {
        // deleteInstanceId is a blocking call, so it runs on its own thread and logout does not
        // wait for it. An IOException is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().getToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
