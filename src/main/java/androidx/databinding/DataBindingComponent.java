package androidx.databinding;

/**
 * The app's binding component: the runtime names it, the app supplies it. No binding adapter here
 * needs an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
