package visit;

/**
 * A screen whose view model is built for it.
 */
public interface VisitTarget {
}
