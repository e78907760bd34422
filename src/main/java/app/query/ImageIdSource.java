/*
 * Fills the BaseSource cache for a record provider: loadValues gathers the ids, and createSource
 * turns each id into an entity bound to the provider's app context. The mode fixed at construction
 * decides which lookup both methods use.
 */
package app.query;

import android.database.Cursor;
import android.net.Uri;

import app.database.ImageContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ui.Attachment;
import ui.BaseEntity;
import ui.TagRecord;
import ui.EntryRecord;
import ui.TagIdsSource;

/**
 * The mode picks the pairing: 0 maps image ids to Attachment entities, and any other mode maps tag
 * ids to TagRecord.
 */
public final class ImageIdSource extends BaseSource implements Serializable {

    public final int mode;

    public ImageIdSource(BaseEntity param, int param2) {
        super(param);
        this.mode = param2;
    }

    @Override
    public BaseEntity createSource(String param) {
        return switch (this.mode) {
            case 0 -> {
                BaseEntity attachment = new Attachment(Attachment.class,
                        this.provider.appContext);
                // The id is assigned before reload() is called, and each attachment is reloaded as
                // it is built, one per id.
                attachment.localId = param;
                attachment.reload();
                yield attachment;
            }
            default -> new TagRecord(this.provider.appContext, param);
        };
    }

    @Override
    public List loadValues() {
        return switch (this.mode) {
            case 0 -> {
                // Mode 0 needs an EntryRecord provider and every other mode needs a TagIdsSource;
                // any other provider makes the cast throw ClassCastException.
                EntryRecord doc = ((EntryRecord) this.provider);
                Uri attachmentsUri = ImageContract.contentUri;
                List<String> imageIds = new ArrayList<>();
                String chartPath = null;

                // An entry that is not loaded gives an empty list. Otherwise each image row whose
                // _id matches the entry's localId contributes its imageId value, in cursor order.
                if (doc.loaded) {
                    Cursor attach = doc.queryEntities(attachmentsUri,
                            null,
                            "_id = ?",
                            new String[]{doc.localId},
                            null
                    );

                    while (attach.moveToNext()) {
                        chartPath = attach.getString(attach.getColumnIndex("imageId"));
                        imageIds.add(chartPath);
                    }

                    attach.close();
                }
                yield imageIds;
            }
            default -> ((TagIdsSource) this.provider).getTagIds();
        };
    }
}
