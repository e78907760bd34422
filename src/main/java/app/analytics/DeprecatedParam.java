package app.analytics;

import java.util.List;

/** An app event and the parameters of it that are no longer sent. */
public final class DeprecatedParam {
    public String eventName;
    public List<String> params;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }
}
