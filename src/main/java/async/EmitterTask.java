package async;

import emitter.Emitter;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A one-shot task that hands its result to an emitter; as a SingleOnSubscribe it runs once per
 * subscription of a Single.
 */
public interface EmitterTask extends SingleOnSubscribe<Object> {
    void execute(Emitter emitter);

    @Override
    default void subscribe(final SingleEmitter<Object> single) {
        execute(new Emitter() {
            @Override
            public void onSuccess(Object value) {
                single.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                single.onError(error);
            }

            @Override
            public boolean isDisposed() {
                return single.isDisposed();
            }
        });
    }
}
