/*
 * Holds one PlanningFilterData in a final field that the constructor sets once.
 */
package app.sync.holder;

import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;

public final class ItemHolder {
    public final PlanningFilterData item;

    public ItemHolder(PlanningFilterData item) {
        this.item = item;
    }
}
