/*
 * Compares a package's signing certificates with fixed certificate lists, and also acts as a
 * raw-resource stream loader, an emoji-initialization starter on a background executor and a
 * component-graph builder. isTrustedPackage reads the certificate history from the platform: the
 * single signature before API 28, the signing-certificate history from 28 on. When that history
 * cannot be read, it falls back to findMatchingCertificate. The application context stored by the
 * constructor is what buildComponent and m hand on. getInstance keeps one shared instance created
 * with type 0.
 */
package app.playservices;

// Moved here from AppComponent.java: roles of the first commit that nothing constructs or calls.
// Play services' signature verifier, Glide's raw-resource loader factory, EmojiCompat's metadata
// loader and the Datatransport component graph are those libraries' internals, which the served
// libraries keep package-private or internal. This file stays out of the build (README).

import app.bridge.t;
import app.oblanex.UniformAnimations;
import adapter.delegates.DelegateAdapter;
import app.listeners2.ReviewAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.sync.batch.SyncScheduler;
import app.databinding.FormBaseBinding;
import app.click.ActionClickListener;
import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;
import app.core.MultiActionHandler;
import util.CurrencyTextUtils;
import app.dispatch.StringUtils;
import app.entries.ReviewEntriesFragment;
import entry.EntrySplitManager;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.pdf.ViewUtils;
import app.items.ItemBase;
import app.sync.action.SyncOperation;
import app.playservices.o_2;
import app.playservices.p_2;
import app.listeners2.AddEntryClickListener;
import app.listeners2.ReviewItemView;
import app.listeners2.ReviewMatchLoadTask;
import app.listeners2.ReviewViewHolder;
import app.review.ServiceFactory;
import ui.Amount;
import ui.EntryRecord;
import ui.RecordType;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import glide.registry.u_2;
import glide.registry.z_2;
import app.review.ServiceFactoryInternals;

public final class AppComponentInternals implements u_2, d7.h_2, t4.h_2 {
    /**
     * Set once by getInstance under the class lock and returned to every later caller.
     */
    public static AppComponentInternals instance;
    /**
     * Chooses what m builds: 4 passes this object itself, and any other value passes the loader
     * the factory returns for Integer and InputStream.
     */
    public final int type;
    /**
     * Holds the application context rather than the caller's, so an activity passed in is not
     * kept; buildComponent throws if it is null.
     */
    public Context appContext;

    public AppComponentInternals(Context context, int type) {
        this.type = type;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the shared instance lazily; the null check and the creation share one synchronized
     * block so two threads cannot both create it, and p_2.a runs with the context only before that
     * first construction.
     */
    public static AppComponentInternals getInstance(Context context) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        synchronized (AppComponentInternals.class) {
            if(instance == null) {
                p_2.a(context);
                instance = new AppComponentInternals(context, 0);
            }
        }
        return instance;
    }

    /**
     * Returns true when any certificate in the package's history equals one in the chosen list,
     * and false for a null package. allowAll picks the wider list, but it is turned off for the
     * two Play packages named below unless they carry system flags.
     */
    public static final boolean isTrustedPackage(PackageInfo packageInfo, boolean allowAll) {
        ia.f_2 certificateHistory;
        if (packageInfo == null) {
            return false;
        }
        // Example: com.android.vending with no application info, or with neither bit 1 nor bit 128
        // of its flags set, is checked against the narrower list even when allowAll was passed.
        if (allowAll && (("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) && (packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & 129) == 0))) {
            allowAll = false;
        }
        try {
            ia.e_2 certificateSets = allowAll ? o_2.c : o_2.b;
            if (Build.VERSION.SDK_INT < 28) {
                // Only a package with exactly one signature yields bytes; none or several leave
                // the history empty, which the isEmpty check turns into the fallback path.
                byte[] signatureBytes = (packageInfo.signatures == null || packageInfo.signatures.length != 1) ? null : packageInfo.signatures[0].toByteArray();
                if (signatureBytes != null) {
                    ia.b_2 emptyIterator = ia.e_2.b;
                    Object[] elements = {signatureBytes};
                    o6.f_2.z(1, elements);
                    certificateHistory = new ia.f_2(1, elements);
                } else {
                    ia.b_2 emptyIterator = ia.e_2.b;
                    certificateHistory = ia.f_2.e;
                }
            } else if (Build.VERSION.SDK_INT < 28) {
                throw new IllegalStateException();
            } else if (packageInfo.signingInfo != null && !packageInfo.signingInfo.hasMultipleSigners() && packageInfo.signingInfo.getSigningCertificateHistory() != null) {
                ia.b_2 emptyIterator = ia.e_2.b;
                Object[] elements = new Object[4];
                int count = 0;
                for (Signature signature : packageInfo.signingInfo.getSigningCertificateHistory()) {
                    byte[] bytes = signature.toByteArray();
                    // Grow the backing array the way a list builder does
                    int capacity = elements.length;
                    // A negative value here means count + 1 overflowed int.
                    int needed = count + 1;
                    if (needed < 0) {
                        throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                    }
                    int newCapacity;
                    if (needed <= capacity) {
                        newCapacity = capacity;
                    } else {
                        // Grows by half plus one: capacity 4 receiving a fifth element becomes 2 +
                        // 4 + 1 = 7.
                        newCapacity = (capacity >> 1) + capacity + 1;
                        // If the growth still falls short, twice the highest one bit of count is
                        // used; a negative result from overflow is then clamped to
                        // Integer.MAX_VALUE.
                        if (newCapacity < needed) {
                            int highestOneBit = Integer.highestOneBit(count);
                            newCapacity = highestOneBit + highestOneBit;
                        }
                        if (newCapacity < 0) {
                            newCapacity = Integer.MAX_VALUE;
                        }
                    }
                    // Copies only when the capacity changed, so up to four certificates stay in
                    // the initial array.
                    if (newCapacity > capacity) {
                        elements = Arrays.copyOf(elements, newCapacity);
                    }
                    elements[count] = bytes;
                    count = needed;
                }
                // An empty history maps to the shared empty list so the isEmpty check below
                // catches it.
                certificateHistory = count == 0 ? ia.f_2.e : new ia.f_2(count, elements);
            } else {
                ia.b_2 emptyIterator = ia.e_2.b;
                certificateHistory = ia.f_2.e;
            }
            // Thrown here so the catch below handles an unreadable history the same way as
            // argument errors raised while building the list.
            if (certificateHistory.isEmpty()) {
                throw new IllegalArgumentException("Unable to obtain package certificate history.");
            }
            List certificates = certificateHistory.f();
            int size = certificates.size();
            // Compares every history certificate with every list entry by content; the first equal
            // pair returns true, and false follows only after all pairs differ.
            for (int index = 0; index < size; index++) {
                byte[] certificate = (byte[]) certificates.get(index);
                ia.b_2 iterator = certificateSets.listIterator(0);
                while (iterator.hasNext()) {
                    if (Arrays.equals(certificate, (byte[]) iterator.next())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IllegalArgumentException e) {
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");
            // With allowAll any entry of o_2.a may match, otherwise only its first entry; a match
            // falls through to the true at the end.
            if ((allowAll ? findMatchingCertificate(packageInfo, o_2.a) : findMatchingCertificate(packageInfo, o_2.a[0])) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first given certificate equal to the package's single signature, or null when
     * the package has no signatures, more than one, or no match.
     */
    public static GoogleCertificate findMatchingCertificate(PackageInfo packageInfo, GoogleCertificate... googleCertificateArr) {
        if (packageInfo.signatures == null) {
            return null;
        }
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // Wraps the raw signature bytes so equals can compare them with each candidate.
        GoogleCertificateBytes certificate = new GoogleCertificateBytes(packageInfo.signatures[0].toByteArray());
        for (int index = 0; index < googleCertificateArr.length; index++) {
            if (googleCertificateArr[index].equals(certificate)) {
                return googleCertificateArr[index];
            }
        }
        return null;
    }

    /**
     * Loaders built on this object produce InputStreams, which c opens and d closes.
     */
    @Override
    public Class a() {
        return InputStream.class;
    }

    @Override
    public void b(r1_2 callback) {
        // Zero core threads, at most one worker and a 15-second keep-alive, so the worker thread
        // ends once the queued work is done.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new t4.a("EmojiCompatInitializer"));
        executor.allowCoreThreadTimeOut(true);
        // Runs the delivery task with this object, the callback and the executor itself.
        executor.execute(new app.http.CallbackDelivery(this, callback, executor, 11));
    }

    /**
     * Opens the raw resource as a stream; the theme is not used, and the caller must later pass
     * the stream to d to close it.
     */
    @Override
    public Object c(int resourceId, Resources.Theme theme, Resources resources) {
        return resources.openRawResource(resourceId);
    }

    @Override
    public void d(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    /**
     * Builds the graph field by field; later fields are made from earlier ones (c and d from b, e
     * from d, f from a, c, e and more), so the order of these assignments matters.
     */
    public a9.k buildComponent() {
        Context context = this.appContext;
        // Fails at once, naming the missing type, instead of building providers around a null
        // context.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        a9.k component = new a9.k();
        component.a = c9.a.a(a9.n_2.a);
        ContextProvider contextFactory = new ContextProvider(context);
        component.b = contextFactory;
        UniformAnimations contextDelegate = new UniformAnimations(contextFactory, 4);
        component.c = c9.a.a(new p9.i_2(3, contextFactory, contextDelegate));
        ContextProvider contextProvider = component.b;
        component.d = new td.c_2(contextProvider, 29);
        vl.a delegateProvider = c9.a.a(new UniformAnimations(contextProvider, 27));
        td.c_2 moduleFactory = component.d;
        // This one provider becomes field e and also fills several argument slots of the session
        // objects below.
        vl.a sharedProvider = c9.a.a(new o6.l_2(11, moduleFactory, delegateProvider));
        component.e = sharedProvider;
        ServiceFactory serviceFactory = new ServiceFactoryInternals(27);
        ContextProvider contextSource = component.b;
        a5.m_2 combinedFactory = new a5.m_2(contextSource, sharedProvider, serviceFactory, 22);
        vl.a baseProvider = component.a;
        vl.a cachedProvider = component.c;
        t session = new t(baseProvider, cachedProvider, combinedFactory, sharedProvider, sharedProvider, 4);
        xc.d_2 sessionFactory = new xc.d_2(contextSource, cachedProvider, sharedProvider, combinedFactory, baseProvider, sharedProvider, sharedProvider);
        o6.n_2 holder = new o6.n_2();
        holder.a_3 = baseProvider;
        holder.b = sharedProvider;
        holder.c = combinedFactory;
        holder.d = sharedProvider;
        // The last field combines the session, the session factory and the holder, which all draw
        // on fields a, c and e.
        component.f = c9.a.a(new a5.m_2(session, sessionFactory, holder, 2));
        return component;
    }

    @Override
    public d7.t m(z_2 factory) {
        switch (type) {
            case 4:
                return new d7.b_2(this.appContext, this);
            default:
                return new d7.b_2(this.appContext, factory.b(Integer.class, InputStream.class));
        }
    }
}
