package graphics;

/** Colour filter applied to a drawn image. */
public interface ImageFilter {
}
