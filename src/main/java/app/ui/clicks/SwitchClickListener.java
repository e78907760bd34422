/*
 * Click handler that forwards the held host and the clicked view to one of two static U0 calls. An
 * action of 0 selects U0.a, and any other value selects U0.b.
 */
package app.ui.clicks;

import android.view.View;

import com.pelleza.internal.U0;

public final class SwitchClickListener implements View.OnClickListener {

    public final U0 host;
    public final int action;

    public SwitchClickListener(U0 host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> U0.a(host, view);
            default -> U0.b(host, view);
        }
    }
}
