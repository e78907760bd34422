package androidx.databinding;

/** The binding component under its machine-made name; see DataBindingComponent. */
public interface d_2 {
}
