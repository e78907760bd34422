package app.api;

import android.content.Context;

import api.requests.ApiRequestB;
import app.bank.sync.BankAccountKey;
import app.bank.sync.BankObservableFactory;
import app.disposable.ResourceObserver;
import app.wrap.BackendHolder;

/** Account requests to the server, run in the background and answered on the main thread. */
public final class AccountService {
    public final ApiRequestB api;

    public AccountService(Context context) {
        this.api = new ApiRequestB(context, 0);
    }

    /** Moves the source account's entries to the target account (POST /entries/manage), then deletes the source account. */
    public void moveData(ResourceObserver observer, MoveDataRequest request) {
        new BankObservableFactory(new BackendHolder(api), 2).subscribe(observer, new BankAccountKey(request.sourceId, request.targetId));
    }
}
