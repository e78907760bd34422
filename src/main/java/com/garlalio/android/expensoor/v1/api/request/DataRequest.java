/*
 * Request to the "data" endpoint that sends a caller-supplied JSON object, serialized to text, as
 * its single "data" parameter.
 */
package com.garlalio.android.expensoor.v1.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.v1.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequest extends ApiRequest {

    public static final String ENDPOINT = "data";

    private JSONObject data;

    public DataRequest(Context mContext) {
        super(mContext);
        this.setEndPoint(ENDPOINT);
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected Map<String, String> prepareParameters() {
        Map<String, String> parameters = new HashMap<String, String>();
        // With no data set, the map stays empty and the request carries no parameters.
        if (this.data != null) {
            parameters.put("data", this.data.toString());
        }
        return parameters;
    }

}
