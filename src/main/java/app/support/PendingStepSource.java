package app.support;

/**
 * A source whose next step (a.q) runs once the task it waited for has succeeded.
 */
public class PendingStepSource {
    public final Step a;

    public PendingStepSource(Step step) {
        this.a = step;
    }

    public interface Step {
        void q();
    }
}
