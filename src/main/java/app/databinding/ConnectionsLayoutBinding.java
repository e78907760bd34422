/*
 * Abstract base that exposes the connections screen's views as typed final fields, filled once by
 * ConnectionsLayoutBindingImpl from its mapped slot array. Most fields are plain views;
 * errorIncluded is a nested binding that the subclass links to itself and to which it forwards
 * invalidation, pending checks and execution.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ConnectionsLayoutBinding extends AppDataBinding {

    public final Button connectionsButton;
    public final Button makeActionButton;
    public final Button saltEdgeButton;
    public final ImageView monsterImage;
    public final LinearLayout actionViewsLayout;
    public final RelativeLayout contentLayout;
    /**
     * A child binding rather than a view; the subclass fills it from slot 2.
     */
    public final ErrorStateBaseBinding errorIncluded;
    /**
     * The root of the layout, taken from slot 0.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final ProgressBar loaderProgress;
    public final RecyclerView connectionsList;
    public final TextView detailsText;
    public final TextView infoText;
    public final TextView titleText;
    public static final int layoutId = 0;

    /**
     * Parameter order differs from field order; the subclass passes slots by position (15, 14, 16,
     * 9, 13, 4, 2, 0, 3, 5, 8, 10, 7), so changing this signature means reordering that call.
     */
    public ConnectionsLayoutBinding(DataBindingComponent bindingComponent, View root, Button connectionsButton, Button makeActionButton, Button saltEdgeButton, ImageView monsterImage, LinearLayout actionViewsLayout, RelativeLayout contentLayout, ErrorStateBaseBinding errorIncluded, SwipeRefreshLayout refreshLayout, ProgressBar loaderProgress, RecyclerView connectionsList, TextView detailsText, TextView infoText, TextView titleText) {
        // The 1 matches the single localFieldId, 0, that ConnectionsLayoutBindingImpl.onFieldChange() handles.
        super(bindingComponent, root, 1);
        this.connectionsButton = connectionsButton;
        this.makeActionButton = makeActionButton;
        this.saltEdgeButton = saltEdgeButton;
        this.monsterImage = monsterImage;
        this.actionViewsLayout = actionViewsLayout;
        this.contentLayout = contentLayout;
        this.errorIncluded = errorIncluded;
        this.refreshLayout = refreshLayout;
        this.loaderProgress = loaderProgress;
        this.connectionsList = connectionsList;
        this.detailsText = detailsText;
        this.infoText = infoText;
        this.titleText = titleText;
    }
}
