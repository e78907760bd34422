package app.theme;

import m1.x_2;

/**
 * Colour values computed once at class load and shared as static constants.
 */
public abstract class Colors {
	public static final long primary = x_2.c(4_290_479_868L);
	public static final long secondary = x_2.c(4_284_612_846L);
	public static final long tertiary = x_2.c(4_281_794_739L);
	public static final long surface = x_2.c(4_278_442_693L);
}
