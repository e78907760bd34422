/*
 * Holds delay settings. Every instance gets the same fixed initial delay of 100, a cap of 3000 and
 * a factor of 2.0, plus one mutable current delay.
 */
package app.export2;

public final class DelayParameters {
    public final long initialDelay;
    /**
     * This is the only mutable field, and the constructor leaves it at 0. It takes part in equals,
     * hashCode and toString, so an instance's hash changes whenever this field is updated.
     */
    public long currentDelay;
    public final long maxDelay;
    public final double factor;

    public DelayParameters() {
        this.initialDelay = 100L;
        this.maxDelay = 3000L;
        this.factor = 2.0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DelayParameters)) {
            return false;
        }
        DelayParameters other = (DelayParameters) o;
        // Double.compare treats two NaN factors as equal and treats 0.0 and -0.0 as different,
        // unlike ==.
        return initialDelay == other.initialDelay
                && currentDelay == other.currentDelay
                && maxDelay == other.maxDelay
                && Double.compare(factor, other.factor) == 0;
    }

    @Override
    public int hashCode() {
        long factorBits = Double.doubleToLongBits(factor);
        // Each long is folded to an int by XORing its upper and lower 32 bits, as Long.hashCode
        // does, and the results are combined with the usual multiply-by-31 scheme.
        int result = (int) (initialDelay ^ (initialDelay >>> 32));
        result = result * 31 + (int) (currentDelay ^ (currentDelay >>> 32));
        result = result * 31 + (int) (maxDelay ^ (maxDelay >>> 32));
        return result * 31 + (int) (factorBits ^ (factorBits >>> 32));
    }

    @Override
    public String toString() {
        return "DelayParameters(initialDelay=" + initialDelay + ", currentDelay=" + currentDelay
                + ", maxDelay=" + maxDelay + ", factor=" + factor + ")";
    }
}
