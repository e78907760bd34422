/*
 * Serializable pair of a day ordinal and its ordinal display properties, stored in a fragment
 * argument Bundle.
 */
package app.accountsdrawer;

import java.io.Serializable;

import com.garlalio.android.expensoor.utils.OrdinalHelper.OrdinalProperties;

public final class DayOption implements Serializable
{
    private static final long serialVersionUID = -1200900559578687788L;
    public int dayOrdinal;
    public OrdinalProperties dayLabel;
}
