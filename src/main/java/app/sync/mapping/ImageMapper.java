/*
 * Maps between the remote Image model and a local Attachment. apply copies the id, modification
 * date, path, file name, status and type onto the attachment, sets syncState to 1 and returns the
 * same object. toModel builds an Image from those fields but leaves the modification date unset,
 * and idOf reads the remote id. Type text must match an AttachmentType constant name ignoring
 * case, or valueOf throws.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.telbelia.api.rest.model.Image;

import app.sync.base.RepeatRules;

import java.util.ArrayList;
import java.util.Locale;

import ui.Attachment;
import ui.AttachmentStatus;
import ui.AttachmentType;
import ui.BaseEntity;
import ui.BatchOperationList;

public final class ImageMapper extends RepeatRules
{
    @Override
    public final Object apply(Object externalObject, BaseEntity baseEntity, BatchOperationList operations, ArrayList postRunnables, SyncParams params)
    {
        final Image image = (Image) externalObject;
        final Attachment record = (Attachment) baseEntity;
        record.dateModified = image.getModified();
        record.entityId = image.getId();
        record.syncState = 1;
        record.localPath = image.getPath();
        record.fileName = image.getFilename();
        record.status = AttachmentStatus.fromValue(image.getStatus().toString());
        record.fileType = AttachmentType.valueOf(image.getType().toUpperCase(Locale.ROOT));
        return record;
    }

    @Override
    public final Object toModel(BaseEntity baseEntity)
    {
        final Attachment record = (Attachment) baseEntity;
        final Image image = new Image();
        image.setId(record.entityId);
        image.setPath(record.localPath);
        image.setFilename(record.fileName);
        image.setStatus(Image.Status.fromValue(record.status.value));
        image.setType(record.fileType.value);
        return image;
    }

    @Override
    public final String idOf(final Object object) {
        return ((Image) object).getId();
    }
}
