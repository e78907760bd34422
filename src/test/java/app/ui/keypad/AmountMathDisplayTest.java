package app.ui.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keypad calculator's rules: precedence, left to right, a trailing operator, division by zero, and a malformed expression. */
@RunWith(RobolectricTestRunner.class)
public class AmountMathDisplayTest {
    private static double evaluate(String expression) {
        AmountMathDisplay display = new AmountMathDisplay(RuntimeEnvironment.getApplication(), null);
        display.expression = expression;
        return display.evaluateExpression();
    }

    @Test
    public void computesTheTypedExpression() {
        assertEquals(14.0, evaluate("2 + 3 * 4"), 0);
        assertEquals(3.0, evaluate("10 - 4 - 3"), 0);
        assertEquals(2.5, evaluate("10 / 4"), 0);
        // a half-typed expression counts up to its last number
        assertEquals(12.0, evaluate("12 + "), 0);
        assertEquals(0.0, evaluate("5 / 0"), 0);
    }

    @Test
    public void zeroByZeroCountsAsZero() {
        assertEquals(0.0, evaluate("0 / 0"), 0);
    }

    @Test
    public void rejectsUnbalancedBrackets() {
        assertThrows(IllegalArgumentException.class, () -> evaluate("(2 + 3"));
    }
}
