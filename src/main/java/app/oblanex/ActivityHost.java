package app.oblanex;

import javax.inject.Provider;

/** Pack session updates for the activity side; listeners are told through the chart holder. */
public final class ActivityHost {
    public final ExtractorSessionStoreView dispatcher;
    public final ChartHolder chartHolder;
    public final Provider<DataChannel> dataChannel;

    public ActivityHost(ExtractorSessionStoreView dispatcher, ChartHolder chartHolder, Provider<DataChannel> dataChannel) {
        this.dispatcher = dispatcher;
        this.chartHolder = chartHolder;
        this.dataChannel = dataChannel;
    }
}
