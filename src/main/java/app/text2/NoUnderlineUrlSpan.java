/*
 * A URL span drawn like a normal link in the link colour, but without the underline.
 */
package app.text2;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class NoUnderlineUrlSpan extends URLSpan {

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Must come after the super call, which turns the underline on.
        ds.setUnderlineText(false);
    }
    public NoUnderlineUrlSpan(String url) {
        super(url);
    }
}
