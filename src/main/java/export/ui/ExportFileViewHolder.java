/*
 * Looks up the icon, file-name text and share button of an export file row once, when the holder
 * is created, so binding code can set them without repeated findViewById calls.
 */
package export.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ExportFileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView fileName;
    public final ImageButton shareButton;

    public ExportFileViewHolder(View view) {
        super(view);
        this.icon = (ImageView)view.findViewById(R.id.ivDllIcon);
        this.fileName = (TextView)view.findViewById(R.id.tvFileName);
        this.shareButton = (ImageButton)view.findViewById(R.id.btnShare);
    }
}
