package app.oblanex;

import android.os.Handler;

import javax.inject.Provider;

/** Pack session updates for the fragment side: the session store, its listeners and data channel. */
public final class FragmentHost extends PackListeners {
    public final ExtractorSessionStoreView dispatcher;
    public final Provider<DataChannel> dataChannel;

    public FragmentHost(ExtractorSessionStoreView dispatcher, Handler handler, Provider<DataChannel> dataChannel) {
        super(handler);
        this.dispatcher = dispatcher;
        this.dataChannel = dataChannel;
    }
}
