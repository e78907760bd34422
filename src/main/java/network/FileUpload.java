package network;

import codec.MediaType;

/**
 * One file of a multipart upload.
 */
public final class FileUpload {
    public byte[] data;
    public String fileName;
    public MediaType mediaType;
}
