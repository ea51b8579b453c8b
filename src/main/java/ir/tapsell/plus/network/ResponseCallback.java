/*
 * Adapts OkHttp's Callback to three typed outcomes: a parsed success body, a parsed error body, or
 * a throwable. Subclasses fix R and E as type arguments, which the constructor reads back for
 * Gson.
 */
package ir.tapsell.plus.network;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<R, E> implements Callback {

    private Type successType, errorType;

    /**
     * The cast works only for a direct parameterized subclass such as an anonymous new
     * ResponseCallback<A, B>() {}. A raw subclass, or one extending a non-generic subclass, throws
     * ClassCastException here.
     */
    protected ResponseCallback() {
        // type arguments of the concrete subclass, used to parse the response body
        successType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        errorType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];

    }

    public abstract void onSuccess(Call call, R response);

    public abstract void onHttpError(Call call, E response);

    public abstract void onThrowable(Call call, Throwable error);

    @Override
    public final void onFailure(Call call, IOException error) {
        onThrowable(call, error);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            // A response without a body returns here, and no callback method runs.
            if (body == null)
                return;
            // Any other code, a redirect OkHttp did not follow included, is an HTTP error.
            if (response.isSuccessful())
                onSuccess(call, new Gson().fromJson(body.string(), successType));
            else {
                onHttpError(call, new Gson().fromJson(body.string(), errorType));
            }
        } catch (Throwable t) {
            // Parse failures and exceptions thrown by onSuccess or onHttpError themselves also end
            // in onThrowable.
            t.printStackTrace();
            onThrowable(call, t);
        }
    }


}
