package com.garlalio.android.expensoor.domain;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * One request of the domain layer: built as a Single, run on the io scheduler and answered on the
 * main thread. cancel() disposes every running execution.
 */
public abstract class UseCase<T, Params> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Single<T> buildUseCaseObservable(Params params);

    public void execute(DisposableSingleObserver<T> observer, Params params) {
        Handler main = new Handler(Looper.getMainLooper());
        disposables.add(buildUseCaseObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribeWith(observer));
    }

    public void cancel() {
        disposables.clear();
    }
}
