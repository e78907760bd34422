package app.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import l5.z0_2;

/**
 * Row holder whose views are assigned by the adapter after inflation.
 */
public final class CurrencyRowHolder extends z0_2 {

    public ImageView editView;

    public TextView nameView;

    public TextView rateView;

    public CurrencyRowHolder(View view) {
        super(view);
    }
}
