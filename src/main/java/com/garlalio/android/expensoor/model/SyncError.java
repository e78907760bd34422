package com.garlalio.android.expensoor.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ui.DataSource;

/**
 * Why an item failed to sync: where it failed and, for a server answer, the error id and message
 * of its body. Stored as JSON in the item's error column.
 */
public class SyncError {
    public DataSource type;
    public Details details;
    public boolean retryable = true;

    public SyncError(DataSource type) {
        this.type = type;
        this.details = new Details(null, null);
    }

    /** body is the server's answer, e.g. {"error_id":"error.object.conflict","message":"..."}. */
    public SyncError(DataSource type, String body) {
        this(type);
        try {
            JsonElement element = body == null ? null : JsonParser.parseString(body);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                details = new Details(text(object, "error_id"), text(object, "message"));
            }
        } catch (RuntimeException e) {
            details = new Details(null, body);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public DataSource getType() {
        return type;
    }

    public DataSource getDataSource() {
        return type;
    }

    public Details details() {
        return details;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    /** Gen-B names of the error sources (ui.DataSource). */
    public static final class SyncErrorType {
        public static final DataSource OFFLINE = DataSource.OFFLINE;
        public static final DataSource API = DataSource.API;
        public static final DataSource LOCAL = DataSource.LOCAL;

        private SyncErrorType() {
        }
    }

    public DataSource getSyncErrorType() {
        return type;
    }

    /** Gen-B name of retryable: whether the item is sent again on the next sync. */
    public boolean isSyncable() {
        return retryable;
    }

    public void setSyncable(boolean syncable) {
        this.retryable = syncable;
    }

    public void setDetails(String message) {
        details = new Details(details == null ? null : details.code, message);
    }

    public void setMessage(String message) {
        details = new Details(details.code, message);
    }

    public static final class Details {
        public final String code;
        public final String message;

        public Details(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String code() {
            return code;
        }

        public String message() {
            return message;
        }

        /** Gen-B name of the error id (code). */
        public String getId() {
            return code;
        }

        /** Gen-B name of the message. */
        public String getDescription() {
            return message;
        }
    }

    /** The server's error object (id and description); null when the error carried none. */
    public Details getErrorObject() {
        return details == null || (details.code == null && details.message == null) ? null : details;
    }
}
