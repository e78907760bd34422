package androidx.databinding;

/**
 * The app's binding component: the runtime names it, the app supplies it. No binding adapter here
 * needs an instance, so it declares no getters. d_2 is its machine-made name.
 */
public interface DataBindingComponent extends d_2 {
}
