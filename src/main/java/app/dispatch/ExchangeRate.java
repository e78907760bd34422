package app.dispatch;

/** A pair of floats (first, second), e.g. the start and end alpha of a fade. */
public final class ExchangeRate {
    public final float first;
    public final float second;

    public ExchangeRate(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
