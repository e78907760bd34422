package app.sheet;

/** Settings of a location request: whether it is enabled, resolved, and its mode. */
public class Config {
    public boolean enabled;
    public boolean resolved;
    public int mode;
}
