package app.net;

import zn.d_2;

public final class CallTimeout extends d_2 {
    public final RealCall call;

    public CallTimeout(RealCall call) {
        this.call = call;
    }

    @Override
    public final void j() {
        this.call.cancel();
    }
}
