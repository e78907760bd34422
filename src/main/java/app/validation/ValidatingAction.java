/*
 * Runs one validation step. execute calls prepare, then createResult, keeps the result in a field,
 * and shows its first message as a short toast when there is one. The default result is empty, so
 * nothing is shown unless a subclass adds messages.
 */
package app.validation;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class ValidatingAction implements Serializable {

    public static final BigDecimal MIN_AMOUNT = new BigDecimal(-1000000000000000L);
    public static final BigDecimal MAX_AMOUNT = new BigDecimal(1000000000000000L);

    public ValidationResult result;

    public void prepare() {
    }

    public ValidationResult createResult(Context context) {
        return new ValidationResult();
    }

    public final void execute(Context context) {
        prepare();

        result = createResult(context);

        if (result.hasMessages()) {
            showResult(context, result);
        }
    }

    public void showResult(Context context, ValidationResult value) {
        Toast.makeText(context, value.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
