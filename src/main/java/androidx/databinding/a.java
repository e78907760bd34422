package androidx.databinding;

/** Observable under its machine-made name. */
public interface a extends Observable {
}
