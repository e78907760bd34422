/*
 * Declares a channel's operations: clearing and setting items, setting or updating status, and
 * request, submit and post calls, the first two returning a RequestResult.
 */
package app.oblanex;

import java.util.HashMap;
import java.util.List;
import results.RequestResult;

public interface DataChannel {
    void clear();

    void setItems(List list);

    RequestResult request(int i, int i2, String str, String str2);

    void setStatus(int i);

    void updateStatus(int i, String str);

    RequestResult submit(HashMap hashMap);

    void post(int i, int i2, String str, String str2);
}
