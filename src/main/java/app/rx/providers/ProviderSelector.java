package app.rx.providers;

import java.util.concurrent.Callable;

/**
 * Callable that returns one of the four shared schedulers by index: 0 gives the computation one, 1
 * the I/O one, 2 the new-thread one, and any other value the single-thread one. Calling it loads
 * the chosen provider class.
 */
public final class ProviderSelector implements Callable {

    public final int index;

    public ProviderSelector(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch(index) {
            case 0:
                return FirstProvider.instance;
            case 1:
                return SecondProvider.instance;
            case 2:
                return ThirdProvider.instance;
            default:
                return FourthProvider.instance;
        }
    }
}
