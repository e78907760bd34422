package app.sheet;

import app.oblanex.ProtoReader;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import app.ui.delegate.MultiTypeDelegate;

import z3.ExtensionRegistry;
import z3.FieldSet;

/**
 * Keeps the view at its old screen position while layout moves it, by offsetting it by how far its
 * screen Y changed.
 */
public final class ToolbarTranslationCallback extends ProtoReader {
    public final int[] location;
    public final View view;
    public int translationY;
    public int lastY;

    public ToolbarTranslationCallback(View view) {
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void pushRegistry(ExtensionRegistry extensionRegistry) {
        // Clears any translation so that the next location reading is not offset by it.
        this.view.setTranslationY(0);
    }

    @Override
    public final void popRegistry(ExtensionRegistry extensionRegistry) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        this.lastY = location[1];
    }

    @Override
    public final FieldSet mergeFieldSet(FieldSet fieldSet, List list) {
        // Only the first entry with flag 8 set drives the translation.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ExtensionRegistry snapshot = (ExtensionRegistry) iterator.next();
            if ((snapshot.state.flags() & 8) != 0) {
                // Only one entry is applied per call; any later matching entries are ignored.
                float translation = ya.Interpolation.lerp(this.translationY, snapshot.state.progress(), 0);
                this.view.setTranslationY(translation);
                break;
            }
        }
        // fieldSet is returned unchanged; the only effect is on the view.
        return fieldSet;
    }

    @Override
    public final MultiTypeDelegate readExtension(ExtensionRegistry extensionRegistry, MultiTypeDelegate bounds) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        int currentY = location[1];
        // Example: lastY 300 and currentY 240 give 60, which moves the view back down to where it
        // was.
        int diff = this.lastY - currentY;
        view.setTranslationY(diff);
        this.translationY = diff;
        return bounds;
    }
}
