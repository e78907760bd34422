package wa;

/**
 * A source whose next step (a.q) runs once the task it waited for has succeeded.
 */
public class i_2 {
    public final Step a;

    public i_2(Step step) {
        this.a = step;
    }

    public interface Step {
        void q();
    }
}
