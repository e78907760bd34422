package graphics;

/** A bitmap that can be drawn. */
public interface Image {
}
