/*
 * Holds a pair of start and end date text views.
 */
package app.accountsdrawer;

import android.widget.TextView;

public final class DateLabels
{
    public TextView startLabel;
    public TextView endLabel;
}
