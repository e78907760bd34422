/*
 * Attachment entity stored through the attachments content provider, holding a path, upload
 * status, file name and type on top of BaseEntity's common columns. fromCursor and toContentValues
 * map these to the path, status, filename and type columns, and getDownloadUrl turns the path into
 * a URL for the file.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.AttachmentsContract;

import java.nio.charset.StandardCharsets;

public class Attachment extends BaseEntity {

	public String localPath;
	public AttachmentStatus status;
	public String fileName;
	public AttachmentType fileType;

	public Attachment(Context context) {
		super(Attachment.class, context);
	}

	public Attachment(Class clazz, Context context) {
		super(clazz, context);
	}

	@Override
	public final void fromCursor(Cursor c) {
		super.fromCursor(c);

		localPath = c.getString(c.getColumnIndex("path"));
		status = AttachmentStatus.fromValue(c.getString(c
				.getColumnIndex("status")));
		fileName = c.getString(c.getColumnIndex("filename"));
		String attachmentType = c.getString(c
				.getColumnIndex("type"));
		// A row with no type is read as an image. Any other value must match an AttachmentType
		// constant name exactly, or valueOf throws.
		if (attachmentType == null) {
			fileType = AttachmentType.IMAGE;
		} else {
			fileType = AttachmentType.valueOf(attachmentType);
		}
	}

	@Override
	public final ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("path", localPath);
		cv.put("status", status.toString());
		cv.put("filename", fileName);
		cv.put("type", fileType.toString());

		return cv;
	}

	@Override
	public final Uri contentUri() {
		return AttachmentsContract.CONTENT_URI;
	}

	/**
	 * Returns appropriate url to retrieve attachment content
	 * based on if {@link Attachment#localPath} is relative or absolute. 
	 * 
	 * An absolute path is joined with the encoded {@link Attachment#fileName}.
	 */
	public final String getDownloadUrl() {
		if (localPath.startsWith("http")) {

			String uri = localPath;
			if (!localPath.endsWith("/")) {
				uri += "/";
			}
			
			uri += Uri.encode(fileName, StandardCharsets.UTF_8.name());
			return uri;
		}

		return localPath;
	}
}
