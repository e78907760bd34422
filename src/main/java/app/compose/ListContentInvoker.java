package app.compose;

import app.compose.h1_2;
import app.compose.j1_2;

/**
 * Calls h1_2.a again with the captured arguments and the composer it is handed.
 */
public final class ListContentInvoker implements jm.e_2 {
    public final f1.o_2 modifier;
    public final j1_2 state;
    public final z0.d_2 content;
    public final jm.e_2 header;
    public final jm.f_2 body;
    public final jm.e_2 footer;
    public final int position;
    public final boolean enabled;
    public final m1.j0_2 shape;
    public final float elevation;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;
    public final long fifthColor;
    public final z0.d_2 innerContent;

    /**
     * The flags argument is not stored; invoke always derives its flags from 385.
     */
    public ListContentInvoker(f1.o_2 modifier, j1_2 state, z0.d_2 content, jm.e_2 header, jm.f_2 body, jm.e_2 footer, int position, boolean enabled, m1.j0_2 shape, float elevation, long firstColor, long secondColor, long thirdColor, long fourthColor, long fifthColor, z0.d_2 innerContent, int flags) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.position = position;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
        this.fifthColor = fifthColor;
        this.innerContent = innerContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r0.m_2 composer = (r0.m_2) obj;
        ((Integer) obj2).getClass();
        // getClass on the second argument throws NullPointerException for null; its value is
        // otherwise ignored.
        int updatedFlags = r0.n_2.z(385);

        h1_2.a(this.modifier, this.state, this.content, this.header, this.body, this.footer, this.position, this.enabled, this.shape, this.elevation, this.firstColor, this.secondColor, this.thirdColor, this.fourthColor, this.fifthColor, this.innerContent, composer, updatedFlags);

        return wl.a0_2.a;
    }
}
