package vip.qufenqian.crayfish.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback split in three: an HTTP success, with or without a body, goes to onSuccess,
 * any other response to onError, and no response at all to onFailure.
 */
public abstract class DrResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }

    protected abstract void onSuccess(Response<T> response);

    protected void onError(Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
    }
}
