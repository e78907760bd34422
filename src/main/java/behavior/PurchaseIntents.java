package behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ExchangeRate;
import app.recycler.Money;
import app.services.ServiceBundle;
import com.garlalio.android.expensoor.R;
import sections.SectionHelper;
import stickyheaders.StickyHeaderDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Argument checks of the style and layout code. */
public final class PurchaseIntents {
    private PurchaseIntents() {
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException for a negative value. */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative: " + value);
        }
        return value;
    }

    /** Writes the bitmap as a JPEG to the cache and returns its content URI for other apps. */
    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "shared_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the image", e);
        }
        return FileProvider.getUriForFile(context, "com.garlalio.android.expensoor.cache_directory_provider", file);
    }

    /** The change payload of the row at position when its section opens (expand) or closes. */
    public static ServiceBundle buildItems(boolean expand, RecyclerView list, StickyHeaderDecoration decoration, int position) {
        return transition(list.getContext(), expand);
    }

    /** The change of the row at position towards the look of its section's current state. */
    public static ServiceBundle buildTransition(Context context, StickyHeaderDecoration decoration, int position) {
        return transition(context, SectionHelper.isSectionStart(decoration, SectionHelper.getRealPosition(decoration, position)));
    }

    /** Open: background light to lightest and the divider fading in; closed: the reverse. */
    private static ServiceBundle transition(Context context, boolean open) {
        int light = context.getColor(R.color.light);
        int lightest = context.getColor(R.color.lightest);
        int white = context.getColor(R.color.white);
        return new ServiceBundle(new Money(open ? light : lightest, open ? lightest : light), new Money(white, white), null,
                new ExchangeRate(open ? 0f : 1f, open ? 1f : 0f), null);
    }

    /** Opens the share sheet for the image at uri. */
    public static void shareBitmap(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
