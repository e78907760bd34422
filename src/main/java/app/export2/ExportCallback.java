package app.export2;

import androidx.annotation.Nullable;

import com.telbelia.api.rest.model.Export;

import java.util.ArrayList;

/**
 * Export lifecycle callbacks; every argument is nullable, so implementations must check.
 */
public interface ExportCallback {
    void onError(@Nullable Throwable throwable);
    void onStart3();
    void onExportSuccess(@Nullable Export export);
    void onEnd();

    void onItems(@Nullable ArrayList<Item> items);
}
