/*
 * Request entry pairing an image view with a path, where equality, hashing and ordering depend
 * only on the path. Two requests with the same path but different views therefore count as
 * duplicates in sets and sorted collections.
 */
package app.pdf;

import android.widget.ImageView;

import java.util.Objects;

/**
 * PDF request entry.
 */
public final class PdfRequest implements Comparable {
    public ImageView imageView;
    public String path;

    @Override
    public final int compareTo(Object private_o) {
        PdfRequest o = (PdfRequest) private_o;

        // path must be non-null; comparing a request that has no path throws NullPointerException.
        if (this.path.equals(o.path)) {
            return 0;
        }

        return this.path.compareTo(o.path);
    }

    @Override
    public final boolean equals(Object private_o) {
        if (this == private_o) return true;
        if (null == private_o || getClass() != private_o.getClass()) return false;
        PdfRequest that = (PdfRequest) private_o;
        return Objects.equals(path, that.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(path);
    }

    @Override
    public final String toString() {
        return "PdfRequest{" +
                "path='" + path + '\'' +
                ", imageView=" + imageView +
                '}';
    }
}
