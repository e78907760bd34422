package app.api;

import android.content.Context;

import api.requests.ApiRequestB;
import api.requests.ConnectionTask;
import app.disposable.ResourceObserver;
import io.reactivex.Single;
import model.ReviewRepository;

/** Account requests to the server, run in the background and answered on the main thread. */
public final class AccountService {
    public final ApiRequestB api;

    public AccountService(Context context) {
        this.api = new ApiRequestB(context, 0);
    }

    /** Moves the source account's entries to the target account (POST /entries/manage). */
    public void moveData(ResourceObserver observer, MoveDataRequest request) {
        Single.create(new ConnectionTask(api, request.sourceId, request.targetId, 1))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(ReviewRepository.MAIN)
                .subscribe(observer);
    }
}
