package app.compose;

public final class ContentHolder {

    /**
     * Both arguments are ignored; instances hold no state.
     */
    public ContentHolder(ac.k1_2 config, boolean isPro) {}
}
