/*
 * Callback for an export flow that receives an error, load completion, an export result, a list of
 * items and an end signal, with nullable arguments.
 */
package app.export2;

import androidx.annotation.Nullable;

import com.telbelia.api.rest.model.Export;

import export.ExportModel;

import java.util.ArrayList;

public interface ExportCallback {
    void onError(@Nullable Throwable throwable);
    void onLoadFinished();
    void onExportSuccess(@Nullable Export export);
    void onEnd();

    void onItems(@Nullable ArrayList<ExportModel> items);
}
