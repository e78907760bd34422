/*
 * Divides with DECIMAL128 (34 significant digits), so results such as 1/3 are rounded instead of
 * throwing ArithmeticException. Also gives a null-tolerant sign test.
 */
package com.garlalio.android.expensoor.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * BigDecimal helpers: division that never throws on non-terminating results.
 */
public class Decimal {
	public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
		return dividend.divide(divisor, MathContext.DECIMAL128);
	}

	public static BigDecimal divide(BigDecimal dividend, double divisor) {
		// valueOf takes the double's shortest decimal text, so 0.1 becomes exactly 0.1.
		return divide(dividend, BigDecimal.valueOf(divisor));
	}

	public static boolean isPositive(BigDecimal value) {
		return value != null && value.signum() > 0;
	}
}
