package ir.tapsell.sdk.network;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit callback that hands a 2xx body to onSuccess and any other reply's error body, read
 * as E, to onError.
 */
public abstract class ResponseCallback<T, E> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T data);

    public abstract void onError(Call<T> call, E error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful means a 2xx code; the body may still be null and is passed on as is.
        if (response.isSuccessful()) {
            onSuccess(call, response.body());
            return;
        }
        E error = null;
        try {
            // The error type comes from this class's generic superclass, so a subclass must extend
            // it directly with concrete types, e.g. new ResponseCallback<Foo, ErrorResponse>() {}.
            error = new Gson().fromJson(response.errorBody().charStream(),
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1]);
        } catch (Exception e) {
            // An unreadable error body is passed on as null.
        }
        // Reached even when the body could not be parsed, with error null.
        onError(call, error);
    }
}
