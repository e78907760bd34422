/*
 * An immutable, serializable value holding a connection's id, name, logo and status, read back
 * through accessors. Status maps each constant to a lowercase text value in both directions:
 * toString gives the text, and fromValue looks it up in a table filled once when the enum class
 * loads.
 */
package com.garlalio.android.expensoor.model;

import java.io.Serializable;
import java.util.HashMap;

/** The bank connection of an account (current: ui.AccountConnection2). */
public class AccountConnectionModel implements Serializable {

    /** The values of ui.ConnectionStatus. */
    public enum Status {
        CONNECTED("connected"),
        DISCONNECTED("disconnected"),
        INACTIVE("inactive"),
        ERROR("error");

        private static final HashMap<String, Status> BY_VALUE = new HashMap<>();
        public final String value;

        static {
            for (Status status : values()) {
                BY_VALUE.put(status.value, status);
            }
        }

        Status(String value) {
            this.value = value;
        }

        /**
         * Unknown text and null both give null rather than an exception. The lookup is
         * case-sensitive, so fromValue("Connected") is null.
         */
        public static Status fromValue(String value) {
            return BY_VALUE.get(value);
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private final String id;
    private final String name;
    private final String logo;
    private final Status status;

    public AccountConnectionModel(String id, String name, String logo, Status status) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.status = status;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String logo() {
        return logo;
    }

    public Status status() {
        return status;
    }
}
