package com.garlalio.android.expensoor.util;

import java.math.BigDecimal;

public class Config {
	/** Largest entry amount, in the stored hundredths. */
	public static final BigDecimal EXPENSE_AMOUNT_MAX = new BigDecimal("99999999999");
	/** Largest budget limit, in the stored hundredths. */
	public static final BigDecimal BUDGET_AMOUNT_MAX = new BigDecimal("99999999999");
}
