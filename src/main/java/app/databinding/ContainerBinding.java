/*
 * Holds two references fixed at construction by a subclass: a nested LoadingBaseBinding stored as
 * toolbar and a FrameLayout stored as frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public abstract class ContainerBinding extends AppDataBinding {
    
    public final LoadingBaseBinding toolbar;
    public final FrameLayout frame;
    
    public ContainerBinding(DataBindingComponent component, View view, LoadingBaseBinding toolbarBinding, FrameLayout frameLayout) {
        super(component, view, 1);
        this.toolbar = toolbarBinding;
        this.frame = frameLayout;
    }
}
