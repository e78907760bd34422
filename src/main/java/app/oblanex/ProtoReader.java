/*
 * Abstract reader for protocol-buffer wire data that declares the tag, primitive, limit and
 * extension-registry operations a concrete reader must supply. Its one concrete method,
 * parseMessage, walks a message by reading tags and passing each one to skipField. Nesting is
 * tracked in the shared recursionDepth counter, and input is rejected once that counter reaches
 * 100.
 */
package app.oblanex;

import app.ui.delegate.MultiTypeDelegate;
import java.io.IOException;
import java.util.List;
import androidx.datastore.preferences.protobuf.ExtensionRegistryLite;
import registry.FieldSet;

public abstract class ProtoReader {
    /**
     * Current nesting level. parseMessage raises it by one around each skipField call and throws
     * once it is at 100 or more.
     */
    public int recursionDepth;
    /**
     * Only the two-argument constructor sets this field; it stays null after the other
     * constructors.
     */
    public Object source;

    public abstract boolean isAtEnd() throws IOException;

    public abstract boolean isExhausted() throws IOException;

    public abstract void popLimit(int i);

    public abstract void popRegistry(ExtensionRegistryLite extensionRegistry);

    public abstract int pushLimit(int i) throws androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

    public abstract void pushRegistry(ExtensionRegistryLite extensionRegistry);

    public abstract androidx.datastore.preferences.protobuf.ByteString readBytes() throws IOException;

    public abstract double readDouble() throws IOException;

    public abstract MultiTypeDelegate readExtension(ExtensionRegistryLite extensionRegistry, MultiTypeDelegate multiTypeDelegate);

    public abstract int readFixed32() throws IOException;

    public abstract long readFixed64() throws IOException;

    public abstract float readFloat() throws IOException;

    public abstract int readInt32() throws IOException;

    public abstract long readInt64() throws IOException;

    public abstract long readRawLong() throws IOException;

    public abstract int readSFixed32() throws IOException;

    public abstract long readSFixed64() throws IOException;

    public abstract int readSInt32() throws IOException;

    public abstract long readSInt64() throws IOException;

    public abstract String readString() throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract int readTag() throws IOException;

    public abstract int readTagCount() throws IOException;

    public abstract int readUInt32() throws IOException;

    public abstract boolean skipField(int i) throws IOException;

    /**
     * Seeds the depth counter rather than setting a separate limit, so a starting value of 100 or
     * more makes the first non-zero tag throw.
     */
    public ProtoReader(int recursionLimit) {
        this.recursionDepth = recursionLimit;
    }

    public ProtoReader(int recursionDepth, String source) {
        this.recursionDepth = recursionDepth;
        this.source = source;
    }

    public ProtoReader() {}

    public abstract int getTotalBytesRead();

    public abstract void checkLastTagWas(int value) throws androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

    public abstract FieldSet mergeFieldSet(FieldSet p, List p2);

    /**
     * Reads tags until a zero tag appears or until skipField returns false, skipping one field on
     * each pass.
     */
    public void parseMessage() throws IOException {
        boolean keepReading;
        do {
            int tag = readTag();
            // A zero tag ends the message normally and leaves the depth counter as it was.
            if (tag == 0) {
                return;
            }
            // Guard against deeply nested input before descending into the field
            if (this.recursionDepth >= 100) {
                throw new androidx.datastore.preferences.protobuf.InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            }
            // The counter is raised only while skipField runs, so any nested parsing reached from
            // that call sees the deeper level, and the next sibling field starts again at the
            // original level.
            this.recursionDepth++;
            keepReading = skipField(tag);
            this.recursionDepth--;
        } while (keepReading);
    }
}
