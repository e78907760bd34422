package androidx.fragment.app;

/** A fragment under the short name its subclasses and holders use. */
public class l0_2 extends Fragment {
}
