package values;

import kotlin.jvm.functions.Function0;

/** A result with a weight (NaN when no weight is given). It is always specified. */
public final class WeightedResult implements ResultHolder {
    public final Object content;
    public final float weight;

    public WeightedResult(Object content, float weight) {
        this.content = content;
        this.weight = weight;
    }

    @Override
    public ResultHolder orElse(Function0 fallback) {
        return this;
    }
}
