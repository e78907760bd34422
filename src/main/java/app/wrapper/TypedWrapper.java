package app.wrapper;

import java.io.IOException;

import async.EmitterTask;
import emitter.Emitter;
import errors.ApiException;
import http.HttpResult;
import network.NetworkUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One class for several small holders, told apart by kind. Kind 0: a binding's include table
 * (which layouts sit at which binding slots), read by app.databinding.AppDataBinding.m. Other kinds
 * hold up to three values for their owner (kind 10: a registry's table, key and provider; kind 12:
 * the bank web login's API, access token and page url).
 */
public final class TypedWrapper implements EmitterTask {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public String[][] layouts;
    public int[][] indexes;
    public int[][] layoutIds;
    public Object scope;

    public TypedWrapper(int bindingCount) {
        this.kind = 0;
        this.layouts = new String[bindingCount][];
        this.indexes = new int[bindingCount][];
        this.layoutIds = new int[bindingCount][];
    }

    /** A bank connections refresh manager: the mapper, its subscriptions (also the scope) and the ids being refreshed. */
    public TypedWrapper(Object mapper) {
        this(mapper, new io.reactivex.disposables.CompositeDisposable(), new java.util.HashMap<>(), 1);
        this.scope = second;
    }

    public TypedWrapper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Records the includes of the view at slot index: their layout names, slots and layout ids. */
    public void setArrays(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }

    /** Kind 12: signs the web login in with the access token and emits the session cookie the server sets. */
    @Override
    public void execute(Emitter emitter) {
        Request request = new Request.Builder().url(NetworkUtils.buildUrl("/oauth2/login/mobile"))
                .header("Authorization", "Bearer " + second).post(RequestBody.create(new byte[0], null)).build();
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(new HttpResult(response.code(), response.message(), response.headers().toMultimap(), response.body().string()));
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response.header("Set-Cookie", ""));
            }
        } catch (IOException | ApiException e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
