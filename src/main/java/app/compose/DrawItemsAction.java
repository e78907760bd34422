/*
 * A placement callback that places five prebuilt lists of Placeables in a fixed order. Body items
 * go at bodyTop and top items at the origin. Raised, bottom and floating items are positioned by
 * offsets subtracted from layoutHeight. Only floating items get a nonzero x, taken from the
 * FabPlacement. Nothing is measured here; every position comes from the values passed to the
 * constructor.
 */
package app.compose;

import androidx.compose.material.FabPlacement;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

public final class DrawItemsAction implements kotlin.jvm.functions.Function1 {

    public final ArrayList bodyItems;
    public final ArrayList topItems;
    public final ArrayList raisedItems;
    public final ArrayList bottomItems;
    public final ArrayList floatingItems;
    public final int bodyTop;
    public final int layoutHeight;
    public final int raisedOffset;
    /**
     * bottomHeight and floatingOffset may be null; a null offset counts as 0, which puts the
     * item's top at layoutHeight, the bottom edge of the layout.
     */
    public final Integer bottomHeight;
    public final FabPlacement spacingValues;
    public final Integer floatingOffset;

    public DrawItemsAction(
            ArrayList bodyItems,
            ArrayList topItems,
            ArrayList raisedItems,
            ArrayList bottomItems,
            ArrayList floatingItems,
            int bodyTop,
            int layoutHeight,
            int raisedOffset,
            Integer bottomHeight,
            FabPlacement spacingValues,
            Integer floatingOffset) {
        this.bodyItems = bodyItems;
        this.topItems = topItems;
        this.raisedItems = raisedItems;
        this.bottomItems = bottomItems;
        this.floatingItems = floatingItems;
        this.bodyTop = bodyTop;
        this.layoutHeight = layoutHeight;
        this.raisedOffset = raisedOffset;
        this.bottomHeight = bottomHeight;
        this.spacingValues = spacingValues;
        this.floatingOffset = floatingOffset;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;

        // All items are placed with z-index 0f, so the lists are drawn in placement order: body,
        // top, raised, bottom, floating, each later list above the earlier ones.
        int size = this.bodyItems.size();
        for (int i = 0; i < size; i++) {
            scope.place((Placeable) this.bodyItems.get(i), 0, this.bodyTop, 0f);
        }
        int size2 = this.topItems.size();
        for (int i2 = 0; i2 < size2; i2++) {
            scope.place((Placeable) this.topItems.get(i2), 0, 0, 0f);
        }
        int size3 = this.raisedItems.size();
        for (int i3 = 0; i3 < size3; i3++) {
            // Example: layoutHeight 800 and raisedOffset 56 place each raised item with its top at
            // y = 744.
            scope.place((Placeable) this.raisedItems.get(i3), 0, this.layoutHeight - this.raisedOffset, 0f);
        }
        int size4 = this.bottomItems.size();
        for (int i4 = 0; i4 < size4; i4++) {
            Placeable item = (Placeable) this.bottomItems.get(i4);

            int bottomOffset = this.bottomHeight != null ? this.bottomHeight.intValue() : 0;

            scope.place(item, 0, this.layoutHeight - bottomOffset, 0f);
        }
        int size5 = this.floatingItems.size();
        for (int i5 = 0; i5 < size5; i5++) {
            Placeable item2 = (Placeable) this.floatingItems.get(i5);

            // x is the FabPlacement's left edge, or 0 without one; for example left 300,
            // floatingOffset 128 and layoutHeight 800 place the item at (300, 672).
            int left = this.spacingValues != null ? this.spacingValues.getLeft() : 0;
            int floatOffset = this.floatingOffset != null ? this.floatingOffset.intValue() : 0;

            scope.place(item2, left, this.layoutHeight - floatOffset, 0f);
        }

        return kotlin.Unit.INSTANCE;
    }
}
