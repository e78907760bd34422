package app.animation;

/**
 * The list whose item animations an item animator runs.
 */
public interface AnimatorOwner {
}
