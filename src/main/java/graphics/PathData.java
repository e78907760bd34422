package graphics;

/** A shape outline that can be drawn. */
public interface PathData {
}
