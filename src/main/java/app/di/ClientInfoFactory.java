/*
 * Builds objects from the Application held by a provider, choosing the result by kind. Kind 0
 * assembles an OAuthManager from resource-held client credentials, Build device fields, the
 * Android ID, the current locale and the installed version name. Every other kind returns a
 * PurchasePrefs over the application context.
 */
package app.di;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import app.auth.OAuthManager;
import modules.AppModule;
import app.pdf.PurchasePrefs;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;

/**
 * {@link inject.InstanceFactory} that builds objects from the Application context: for kind 0
 * an {@link OAuthManager} holding client credentials, device info, device ID,
 * app version and locale; otherwise a {@link PurchasePrefs}.
 */
public final class ClientInfoFactory implements inject.InstanceFactory {

    public final int kind;
    public final inject.InstanceProvider appProvider;
    public final AppModule module;

    public ClientInfoFactory(AppModule module, inject.InstanceProvider appProvider, int kind) {
        this.kind = kind;
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public Object get() {
        if (this.kind == 0) {
            Application application = (Application) this.appProvider.get();
            // getClass() on the module throws NullPointerException when the module is null; its
            // result is otherwise unused.
            this.module.getClass();
            String clientId = application.getResources().getString(R.string.config_client_id);
            String clientSecret = application.getResources().getString(R.string.config_client_secret);
            OAuthManager clientInfo = new OAuthManager();
            clientInfo.token = null;
            // This default is overwritten by the current locale's toString() further down, so the
            // locale value is the one returned.
            clientInfo.pendingState = "en";
            clientInfo.clientId = clientId;
            clientInfo.clientSecret = clientSecret;
            clientInfo.deviceName = Build.MODEL;
            clientInfo.deviceUnique = Settings.Secure.getString(
                    application.getContentResolver(),
                    "android_id");
            Object obj = clientInfo.deviceName;
            // The brand and model are joined by one space, so brand "X" and model "Y" give "X Y".
            clientInfo.deviceModel = Build.BRAND + " " + obj;
            clientInfo.deviceOs = Build.VERSION.RELEASE;
            clientInfo.pendingState = application.getResources().getConfiguration().locale.toString();
            try {
                // The package name comes from a ComponentName built with the application context,
                // which takes that context's package name. If the lookup throws
                // NameNotFoundException, appVersion is left unset and the OAuthManager is still
                // returned.
                clientInfo.appVersion = application
                        .getPackageManager()
                        .getPackageInfo(
                                new ComponentName(
                                        application,
                                        Expensoor.class).getPackageName(),
                                0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return clientInfo;
        } else {
            // Handles any kind other than 0, including the kind 1 that AppComponent passes.
            Application application = (Application) this.appProvider.get();
            this.module.getClass();
            return new PurchasePrefs(application.getApplicationContext());
        }
    }
}
