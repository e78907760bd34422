package app.navigation;

/**
 * Route handed from the launcher to the main screen with a push notification's extras; the main
 * screen routes the push only when one is given.
 */
public final class Navigator {
}
