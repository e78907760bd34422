package com.pelleza.link.result;

import java.io.Serializable;

/** Stand-in for the bank aggregator's link SDK (not part of this build): why a link ended. */
public final class LinkError implements Serializable {
    private final String errorCode;
    private final String errorMessage;

    public LinkError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error as the JSON the app logs. */
    public String getErrorJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("error_code", errorCode);
        json.addProperty("error_message", errorMessage);
        return json.toString();
    }
}
