/*
 * Static helpers grouped by use. The concat-style methods append to a caller's StringBuilder and
 * return its whole content. Two methods map small int codes to names, two inflate layouts from a
 * parent's context, and a set of add methods each append one SyncAdapterRequest to the caller's
 * list.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;

import java.util.List;

import app.sync.action.SyncOperation;

/**
 * Shared small helpers: string building, layout inflation, fragment transactions and sync request
 * lists.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder keeps the appended text, and the result includes whatever it held before. For
     * example, sb "x" with "a" and "b" returns "xab".
     */
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** The typed key goes after the text shown so far. */
    public static String concat(int key, String text, StringBuilder sb) {
        // Example: key 5, text "12" and an empty sb return "125".
        return sb.append(text).append(key).toString();
    }

    public static String build(StringBuilder sb, String before, String text) {
        return sb.append(before).append(text).toString();
    }

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        // A null value is appended as the text "null" by StringBuilder.append(Object).
        return sb.append(value).append(end).toString();
    }

    public static String appendIntTo(int value, String text, StringBuilder sb) {
        return sb.append(text).append(value).toString();
    }

    public static String append(String text, String end) {
        return text + end;
    }

    /** Names of the snap codes ChartGestureListener assigns. */
    public static String chartSnapName(int snap) {
        // Codes 1 to 3 have names. Any other code, including 0, returns the four-letter string
        // "null", not a null reference.
        switch (snap) {
            case 1:
                return "NONE";
            case 2:
                return "LEFT";
            case 3:
                return "RIGHT";
            default:
                return "null";
        }
    }

    /** The provider name sent with a service token: 3 Apple, 2 Facebook, else Google. */
    public static String providerName(int requestType) {
        // Example: 3 gives "apple", 2 gives "facebook", and 1, 0 or any other value gives
        // "google".
        if (requestType == 3) {
            return "apple";
        }
        return requestType == 2 ? "facebook" : "google";
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The parent supplies only the context. Where the view attaches depends on root and
        // attach, so a null root with attach false returns a detached view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return inflate(parent, layout, root, attach);
    }

    public static FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager owner) {
        return manager.beginTransaction();
    }

    public static void addRequest(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        // Every add variant below delegates here, adding exactly one request per call in call
        // order.
        requests.add(new SyncAdapterRequest(resource, operation, params));
    }

    public static void addAction(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        addRequest(resource, operation, params, requests);
    }

    public static void addSyncAction(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        addRequest(resource, operation, params, requests);
    }

    public static void addSyncOperation(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        addRequest(resource, operation, params, requests);
    }

    public static void addSyncRequests(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        addRequest(resource, operation, params, requests);
    }

    public static void dispatch(Class resource, SyncOperation operation, Action.SyncParams params, List requests) {
        addRequest(resource, operation, params, requests);
    }
}
