/*
 * Collects many single-method provider and callback roles into one class whose only state is the
 * int kind fixed at construction. The kind chooses what a(), get() and o() build, and any value a
 * method does not list falls to that method's default branch. The other methods ignore kind: they
 * create or recycle bitmaps, wrap a SHA-256 digest, derive a version result, wrap a source with 30
 * and a scheduler, shorten stack traces and log a failure. Every method that returns an object
 * builds a new one per call, so calls and instances share nothing.
 */
package app.review;

// Moved here from ServiceFactory.java: roles of the first commit that nothing constructs or calls,
// library internals (Dagger and Firebase component providers, Glide's bitmap pool and model loader
// factory, RxJava functions, Play services task and module-version callbacks, a logger factory,
// crash-report stack trimming, data binding's weak listener) that the served libraries keep
// internal. This file stays out of the build (README).

import app.bridge.q_2;
import app.oblanex.b0_2;
import app.oblanex.s_2;
import app.oblanex.x1_2;
import app.oblanex.y1_2;
import adapter.delegates.DelegateAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import androidx.databinding.k;
import app.databinding.AppDataBinding;
import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;
import be.p_2;
import app.databinding.FormBaseBinding;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.telbelia.api.rest.model.Review;
import com.telbelia.api.rest.model.ReviewType;
import app.playservices.AppComponent;
import glide.registry.a0_2;
import glide.registry.t;
import glide.registry.u_2;
import glide.registry.z_2;
import app.filter.AccountListQuery;
import g7.d0_2;
import ui.Account2;
import ui.EntryRecord;
import ui.RecordType;
import app.ui.MultiTypeHolder;
import app.listeners2.AccountPickCallback;
import app.listeners2.NonScrollingLayoutManager;
import app.listeners2.ReviewAdapter;
import app.listeners2.ReviewItemView;
import app.listeners2.ReviewViewHolder;
import app.ui.adapters.AccountSelectionAdapter;
import app.ui.adapters.EntryAndBudgetRowsAdapter;
import app.ui.adapters.RowTypeDelegate;
import app.account.AccountSelection;
import app.pdf.ViewUtils;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.slf4j.ILoggerFactory;

public class ServiceFactoryInternals implements a7.b_2, c9.b_2, bc.h_2, wa.e_2, ad.a, e5.b_2, u7.a, p_2, ILoggerFactory,
        da.d_2, wa.d_2, u_2, cl.b_2 {
    /**
     * Read only by a(), get() and o(): a() lists 3 and 4, get() lists 2, and o() lists 14, 15 and
     * 16.
     */
    public final int kind;

    /**
     * Any int is accepted; an unlisted kind is not an error but selects each switch's default.
     */
    public ServiceFactoryInternals(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        switch (this.kind) {
            case 3:
                return new s_2();
            case 4:
                return new b0_2();
            default:
                {
                    // The default branch starts a new single-thread executor on every call, built
                    // with the thread factory y1_2(0), and hands it to ba.a.b before returning it.
                    ExecutorService executorSerialExecutor = Executors.newSingleThreadExecutor(new y1_2(0));
                    ba.a.b(executorSerialExecutor);
                    return executorSerialExecutor;
                }
        }
    }

    @Override
    public void a(String value) {
    }

    @Override
    public Object apply(Object o) {
        // A ClassCastException is thrown here if o is not a yk.a.
        yk.a source = (yk.a) o;
        TimeUnit unit = TimeUnit.SECONDS;
        yk.f_2 scheduler = sl.f_2.a;
        el.b_2.a(unit, "unit is null");
        el.b_2.a(scheduler, "scheduler is null");
        // Math.max clamps the count to zero or more, so 30 stays 30; unit is only null-checked and
        // is not passed on.
        return new hl.c_2(source, Math.max(0L, 30L), scheduler);
    }

    @Override
    public Bitmap b(int width, int height, Bitmap.Config config) {
        // Neither b nor c reuses an earlier bitmap; each call allocates a new one of the requested
        // size and config.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void d(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void e(int level) {
    }

    @Override
    public void f(wa.p_2 task) {
    }

    @Override
    public b7.g_2 g(Context context, String str, da.c_2 versions) {
        // The remote count is asked first; if it is nonzero, d becomes 1 and the local count is
        // never queried, so b keeps what the constructor set. Example: remote 0 and local 5 give c
        // = 0, b = 5, d = -1; both 0 leave d as constructed.
        b7.g_2 result = new b7.g_2(1);
        int remoteVersion = versions.a(context, str, true);
        result.c = remoteVersion;
        if (remoteVersion != 0) {
            result.d = 1;
            return result;
        }
        int localVersion = versions.c(context, str);
        result.b = localVersion;
        if (localVersion != 0) {
            result.d = -1;
        }
        return result;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 2:
                // Each call gets its own new single-thread executor.
                return new q_2(Executors.newSingleThreadExecutor(), 0);
            default:
                {
                    d0_2 clock = new d0_2(10);
                    HashMap hashMap = new HashMap<>();
                    Set flags = Collections.EMPTY_SET;
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    // DEFAULT gets 30000 and 86400000 with no flags, HIGHEST 1000 and 86400000,
                    // VERY_LOW 86400000 twice with the DEVICE_IDLE flag.
                    g9.b_2 defaultValue = new g9.b_2(30000L, 86400000L, flags);
                    hashMap.put(x8.d_2.DEFAULT, defaultValue);
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    g9.b_2 highestValue = new g9.b_2(1000L, 86400000L, flags);
                    hashMap.put(x8.d_2.HIGHEST, highestValue);
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    g9.c_2[] idleFlags = {g9.c_2.DEVICE_IDLE};
                    Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                    if (veryLowFlags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    g9.b_2 veryLowValue = new g9.b_2(86400000L, 86400000L, veryLowFlags);
                    hashMap.put(x8.d_2.VERY_LOW, veryLowValue);
                    // Three keys are put, so this throws IllegalStateException whenever x8.d_2
                    // declares a constant beyond DEFAULT, HIGHEST and VERY_LOW.
                    if (hashMap.keySet().size() < x8.d_2.values().length) {
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                    new HashMap<>();
                    return new g9.a(clock, hashMap);
                }
        }
    }

    @Override
    public Object h() {
        try {
            // Every Java platform must provide SHA-256, so the checked exception is only rethrown
            // unchecked.
            return new b7.h_2(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collapses repeated frame sequences, keeping at most ten copies of each repetition.
     */
    @Override
    public StackTraceElement[] i(StackTraceElement[] elements) {
        // lastPositions keeps the latest index of each frame, so length measures the distance back
        // to its nearest earlier occurrence.
        HashMap lastPositions = new HashMap<>();
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        int count = 0;
        // repeats counts the original block as 1, and copies are made only while it is below 10.
        // Example: a 2-frame block repeated 15 times (30 frames) keeps 10 copies, so 20 frames
        // remain.
        int repeats = 1;
        int last;
        for (int index = 0; index < elements.length; index = last + 1) {
            StackTraceElement element = elements[index];
            Integer previous = (Integer) lastPositions.get(element);
            copied: {
                if (previous != null) {
                    int start = previous;
                    int length = index - start;
                    // The candidate block must fit in the remaining frames; a partial repeat at
                    // the end is copied frame by frame instead.
                    if (index + length <= elements.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= length) {
                                int span = index - previous.intValue();
                                if (repeats < 10) {
                                    System.arraycopy(elements, index, trimmed, count, span);
                                    count += span;
                                    repeats++;
                                }
                                span--;
                                // Sets the loop to resume just past the matched block, whether or
                                // not it was copied.
                                last = span + index;
                                break copied;
                            }
                            if (!elements[start + offset].equals(elements[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                trimmed[count] = elements[index];
                count++;
                // A frame that does not start a repeat resets repeats, so the next repeated block
                // again gets up to ten copies.
                repeats = 1;
                last = index;
            }
            lastPositions.put(element, index);
        }

        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(trimmed, 0, result, 0, count);
        // When nothing was dropped, the caller gets back the same array it passed in, not the
        // copy. Example: A B A B A B has 3 copies of its block, keeps all 6 frames, and so returns
        // elements itself.
        if (count < elements.length) {
            return result;
        }
        return elements;
    }

    @Override
    public void j() {
    }

    @Override
    public void k(Exception exc) {
        x1_2.e.e(String.format("Could not sync active asset packs. %s", exc));
    }

    @Override
    public t m(z_2 factory) {
        return new a0_2(factory.b(d7.j_2.class, InputStream.class), 1);
    }

    public m_2 createWeakListener(AppDataBinding binding, int localFieldId, ReferenceQueue queue) {
        // The k built here is not kept: only its b field is returned, cast to m_2.
        k listener = new k(binding, localFieldId, queue);
        return (m_2) listener.b;
    }

    @Override
    public Object o() {
        // Returns a new empty collection on every call: kind 14 a LinkedHashSet, 15 an ArrayList,
        // 16 a ConcurrentHashMap, any other a LinkedHashMap.
        switch (this.kind) {
            case 14:
                return new LinkedHashSet<>();
            case 15:
                return new ArrayList<>();
            case 16:
                return new ConcurrentHashMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }
}
