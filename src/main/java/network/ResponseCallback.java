package network;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;

/** Graph request callback of the SDK's feature checks; kind 2 takes the conversions gateway settings. */
public final class ResponseCallback implements GraphRequest.Callback {
    public final int kind;

    public ResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        AppEventsCAPIManager.INSTANCE.getCAPIGSettingsFromGraphResponse$facebook_core_release(response);
    }
}
