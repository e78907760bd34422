package util;

import android.content.Context;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import app.pdf.MoneyFormatter;
import ui.Amount;

/** Small static helpers for texts and values shown in views. */
public final class CurrencyTextUtils {
    private CurrencyTextUtils() {
    }

    /** Sets the text only when it changed, as data binding does. */
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... values) {
        return Arrays.asList(values);
    }

    /**
     * Shows the part of a split total that no row covers yet, in the entry's currency: red when
     * the rows exceed the total, green when they match it.
     */
    public static void showRemaining(TextView view, MoneyFormatter formatter, BigDecimal remaining, Amount currency, Context context) {
        view.setText(formatter.formatCurrency(remaining, currency.name, -1));
        int color = remaining.signum() < 0 ? R.color.telbelia_red : remaining.signum() == 0 ? R.color.telbelia_green : R.color.telbelia_text_grey_dark;
        view.setTextColor(context.getColor(color));
    }
}
