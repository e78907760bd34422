package androidx.databinding;

/** Observable.OnPropertyChangedCallback under its machine-made name: a is onPropertyChanged. */
public abstract class f_2 extends Observable.OnPropertyChangedCallback {
    public abstract void a(a observable, int propertyId);

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        a(sender instanceof a ? (a) sender : null, propertyId);
    }
}
