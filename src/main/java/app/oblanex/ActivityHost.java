package app.oblanex;

import javax.inject.Provider;

/** Pack session updates for the activity side; listeners are told through the chart holder. */
public final class ActivityHost {
    public final x0_2 dispatcher;
    public final ChartHolder chartHolder;
    public final Provider<DataChannel> dataChannel;

    public ActivityHost(x0_2 dispatcher, ChartHolder chartHolder, Provider<DataChannel> dataChannel) {
        this.dispatcher = dispatcher;
        this.chartHolder = chartHolder;
        this.dataChannel = dataChannel;
    }
}
