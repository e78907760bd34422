package app.ui.delegate;

import android.os.IInterface;

/** A signing certificate's data as Play services hands it between processes. */
public interface CertificateData extends IInterface {
}
