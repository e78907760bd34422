package factories;

import java.math.BigDecimal;
import java.util.HashMap;

import app.items.ScheduledItem;
import app.keypad.KeypadMode;
import app.keypad.KeypadSettings;
import app.ui.keypad.ExchangeRateDisplayView;
import ui.EntryRecord;
import ui.RecordType;
import ui.Amount;

/**
 * The keypad for an exchange rate: it shows the rate, the amount in the entry's currency and that
 * amount in the account's currency; any of the three may be typed, and the rate comes back.
 */
public final class KeypadSettingsFactory {
    private KeypadSettingsFactory() {
    }

    public static KeypadSettings create(Amount rate, BigDecimal amount, Amount accountCurrency) {
        HashMap modes = new HashMap();
        modes.put(KeypadMode.MODE_DEFAULT, ExchangeRateDisplayView.class);
        ScheduledItem item = new ScheduledItem(accountCurrency, rate.rate, null);
        item.rate = amount;
        item.counterpart = rate;
        return new KeypadSettings(modes, EntryRecord.typeToCode(RecordType.TRANSACTION), item);
    }
}
