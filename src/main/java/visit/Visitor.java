package visit;

public interface Visitor {

    /**
     * The only callback; implementations receive the event passed in.
     */
    void accept(VisitEvent event);
}
