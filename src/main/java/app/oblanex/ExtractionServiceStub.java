/*
 * Binder endpoint for the asset pack extraction protocol: handleTransaction unpacks a Bundle and a
 * callback binder and sends code 2 to start or stop extraction and code 3 to clear stored packs.
 * Both handlers first need CallerVerifier to pass and the calling UID to include
 * com.android.vending, and otherwise report onError. Start hands parsed options to the shared
 * connection and then binds the foreground service.
 */
package app.oblanex;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

import common.BinderStub;
import common.CallbackProxy;
import common.CallerVerifier;
import common.Logger;
import common.ParcelUtil;

import java.util.Arrays;

public final class ExtractionServiceStub extends BinderStub {
    public final Logger logger = new Logger("AssetPackExtractionService");

    public final Context context;
    public final AssetPackStore assetPackManager;
    public final ExtractionNotifier notifier;
    public final ExtractionConnection connection;
    public final BundleParser bundleParser;

    public ExtractionServiceStub(
            Context context,
            AssetPackStore assetPackManager,
            ExtractionNotifier notifier,
            ExtractionConnection connection,
            BundleParser bundleParser
    ) {
        super("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionService", 0);
        this.context = context;
        this.assetPackManager = assetPackManager;
        this.notifier = notifier;
        this.connection = connection;
        this.bundleParser = bundleParser;
    }

    @Override
    public final boolean handleTransaction(Parcel data, int code) throws RemoteException {
        switch (code) {
            case 2: {
                // Fields are read in the order the caller writes them, a typed Bundle and then the
                // callback binder, and verifyFullyRead checks that nothing is left over.
                Bundle bundle = (Bundle) ParcelUtil.readTypedObject(data);
                CallbackProxy callback = asCallback(data.readStrongBinder());
                ParcelUtil.verifyFullyRead(data);
                updateServiceState(bundle, callback);
                return true;
            }
            case 3: {
                Bundle bundle = (Bundle) ParcelUtil.readTypedObject(data);
                CallbackProxy callback = asCallback(data.readStrongBinder());
                ParcelUtil.verifyFullyRead(data);
                clearAssetPackStorage(bundle, callback);
                return true;
            }
        }
        return false;
    }

    private static CallbackProxy asCallback(IBinder binder) {
        // A null binder gives a null callback; an in-process callback is used directly, and a
        // remote one is wrapped in a new proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
        if (localInterface instanceof CallbackProxy) {
            return (CallbackProxy) localInterface;
        }
        return new CallbackProxy(binder);
    }

    // Only the Play Store may drive the extraction service
    private boolean isPlayStoreCaller() {
        // A UID can be shared by several packages, so the whole list is searched; a null list for
        // an unknown UID counts as a refusal.
        String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(Binder.getCallingUid());
        return packagesForUid != null && Arrays.asList(packagesForUid).contains("com.android.vending");
    }

    private synchronized void updateServiceState(Bundle data, CallbackProxy callback) throws RemoteException {
        this.logger.info("updateServiceState AIDL call");
        if (!CallerVerifier.verify(this.context) ||
            !isPlayStoreCaller()) {
            // A rejected caller gets an empty error Bundle and no state is changed.
            callback.onError(new Bundle());
            return;
        }
        final int ACTION_TYPE_START = 1;
        final int ACTION_TYPE_STOP = 2;
        // getInt gives 0 when action_type is absent, which matches neither constant and so reaches
        // the error branch.
        int actionType = data.getInt("action_type");
        // The callback is replaced before the action is checked, so even an unknown action leaves
        // the new callback on the connection.
        this.connection.setCallback(callback);
        if (actionType == ACTION_TYPE_START) {
            // prepare runs before parse, and the options are stored on the connection before
            // bindService, which with BIND_AUTO_CREATE creates the foreground service if it is not
            // running.
            this.bundleParser.prepare(data);
            this.notifier.setServiceRunning(true);
            this.connection.extractionOptions = this.bundleParser.parse(data);
            Context context = this.context;
            Intent intent = new Intent(context, ExtractionForegroundService.class);
            this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } else if (actionType == ACTION_TYPE_STOP) {
            this.notifier.setServiceRunning(false);
            this.connection.stop();
        } else {
            this.logger.error("Unknown action type received: %d", actionType);
            callback.onError(new Bundle());
        }
    }

    private void clearAssetPackStorage(Bundle data, CallbackProxy callback) throws RemoteException {
        this.logger.info("clearAssetPackStorage AIDL call");
        if (!CallerVerifier.verify(this.context) ||
            !isPlayStoreCaller()) {
            callback.onError(new Bundle());
            return;
        }
        AssetPackStore.clear(this.assetPackManager.getRoot());
        Bundle bundle = new Bundle();
        Parcel parcel = callback.obtainData();
        // The reply is written by hand: 1 marks a non-null parcelable in AIDL's typed-object
        // encoding, followed by an empty Bundle, sent one-way as transaction code 4.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        callback.transactOneway(parcel, 4);
    }
}
