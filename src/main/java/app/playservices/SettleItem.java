package app.playservices;

/** One location setting to resolve: its name and whether it is required. */
public final class SettleItem {
    public final String name;
    public final boolean required;

    public SettleItem(String name, boolean required) {
        this.name = name;
        this.required = required;
    }
}
