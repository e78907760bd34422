/*
 * Immutable record of one asset pack file transfer: the pack id and name go to AssetPackStateBase,
 * and the rest holds session, byte counts, status, error code, owning package, timestamp and a
 * stream of the file's contents.
 */
package app.oblanex;

import android.os.ParcelFileDescriptor;

public final class PackFileChunk extends AssetPackStateBase {
    public final int sessionId;
    public final long totalBytes;
    public final int errorCode;
    public final long bytesDownloaded;
    public final int transferStatus;
    public final String packageName;
    public final long updateTimestamp;
    /**
     * Closing this stream also closes its ParcelFileDescriptor, so the reader should close it when
     * done.
     */
    public final ParcelFileDescriptor.AutoCloseInputStream fileStream;

    public PackFileChunk(
            int id,
            String packName,
            int sessionId,
            long totalBytes,
            int errorCode,
            long bytesDownloaded,
            int transferStatus,
            String packageName,
            long updateTimestamp,
            ParcelFileDescriptor.AutoCloseInputStream fileStream
    ) {
        super(id, packName);
        this.sessionId = sessionId;
        this.totalBytes = totalBytes;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.transferStatus = transferStatus;
        this.packageName = packageName;
        this.updateTimestamp = updateTimestamp;
        this.fileStream = fileStream;
    }
}
