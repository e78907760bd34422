package app.compose;

import app.compose.h_2;

/**
 * Calls h_2.c again with the captured arguments; the flags constructor argument is not stored.
 */
public final class TextInvoker implements jm.e_2 {
    public final f1.o_2 modifier;
    public final jm.e_2 header;
    public final jm.f_2 body;
    public final long firstColor;
    public final long secondColor;
    public final float elevation;

    public TextInvoker(f1.o_2 modifier, jm.e_2 header, jm.f_2 body, long firstColor, long secondColor, float elevation, int flags) {
        this.modifier = modifier;
        this.header = header;
        this.body = body;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r0.m_2 composer = (r0.m_2) obj;
        ((Integer) obj2).getClass();
        // getClass on the second argument throws for null; the flags always come from 391.
        int updatedFlags = r0.n_2.z(391);

        h_2.c(this.modifier, this.header, this.body, this.firstColor, this.secondColor, this.elevation, composer, updatedFlags);

        return wl.a0_2.a;
    }
}
