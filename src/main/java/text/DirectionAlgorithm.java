package text;

/**
 * How the direction of a text is found; a heuristic without one answers its default.
 */
public interface DirectionAlgorithm {
}
