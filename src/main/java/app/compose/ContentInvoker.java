package app.compose;

import app.compose.e1_2;
import app.compose.j1_2;
import app.compose.n_2;
import app.compose.r0_2;

public final class ContentInvoker implements jm.f_2 {
    public final r0_2 layoutState;
    public final h0.w_2 insets;
    public final long firstColor;
    public final long secondColor;
    public final int position;
    public final z0.d_2 content;
    public final z0.d_2 innerContent;
    public final jm.e_2 header;
    public final jm.e_2 footer;
    public final jm.f_2 body;
    public final j1_2 state;

    public ContentInvoker(r0_2 layoutState, h0.w_2 insets, long firstColor, long secondColor, int position, z0.d_2 content, z0.d_2 innerContent, jm.e_2 header, jm.e_2 footer, jm.f_2 body, j1_2 state) {
        this.layoutState = layoutState;
        this.insets = insets;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.position = position;
        this.content = content;
        this.innerContent = innerContent;
        this.header = header;
        this.footer = footer;
        this.body = body;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        f1.o_2 modifier = (f1.o_2) obj;
        r0.m_2 composer = (r0.m_2) obj2;
        int changedFlags = (Integer) obj3;
        // When bits 2 and 4 are both clear, one is set from composer.f(modifier): 4 when it
        // returns true, 2 otherwise.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.f(modifier) ? 4 : 2;
        }

        // Skips the body when nothing changed and the composer allows skipping.
        if (composer.O(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            // The non-short-circuit | makes both f calls run on every pass; with || the insets
            // check would be skipped once layoutState changed.
            boolean changed = composer.f(this.layoutState) | composer.f(this.insets);
            Object cached = composer.L();
            if (changed || cached == r0.i_2.a) {
                // The cached object is rebuilt when layoutState or insets changes, or when the
                // slot holds r0.i_2.a.
                cached = new b0.i0_2(12, this.layoutState, this.insets);
                composer.f0(cached);
            }
            f1.o_2 adjustedModifier = h0.h0_2.e(modifier, (jm.c_2) cached);
            z0.d_2 contentLambda = z0.i_2.c(-1761194824,
                    new e1_2(
                            this.position,
                            this.content,
                            this.innerContent,
                            this.header,
                            this.layoutState,
                            this.footer,
                            this.body,
                            this.state
                    ),
                    composer);
            n_2.f(adjustedModifier, null, this.firstColor, this.secondColor, 0.0f, contentLambda, composer, 1572864, 50);
        } else {
            com.garlalio.android.expensoor.R();
        }

        return wl.a0_2.a;
    }
}
