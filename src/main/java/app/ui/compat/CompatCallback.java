package app.ui.compat;

/** The result of a compat call, as handed to its delegating callback. */
public class CompatCallback {
}
