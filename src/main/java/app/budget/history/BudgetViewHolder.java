package app.budget.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import l5.z0_2;

@SuppressWarnings("PackageVisibleField")
public final class BudgetViewHolder extends z0_2 {

    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;

    public BudgetViewHolder(View itemView) {
        super(itemView);
    }

}
