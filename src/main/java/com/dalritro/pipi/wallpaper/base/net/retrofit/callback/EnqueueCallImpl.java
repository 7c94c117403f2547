/*
 * Wraps one Retrofit Call and reports its outcome through three LiveData streams: the body, a
 * NetworkError, and a NetworkState of LOADING, SUCCESS or ERROR. Each observe method creates its
 * stream lazily, and the handlers write only to streams that exist, so observers must be
 * registered before clear() starts the request. clear() enqueues the call and hands every outcome
 * to the callback executor before any LiveData write. LiveData setValue must run on the main
 * thread, so that executor has to run there. unobserve ties release() to a lifecycle's ON_DESTROY,
 * which cancels the call and drops all three streams.
 */
package com.dalritro.pipi.wallpaper.base.net.retrofit.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.NetworkResultLiveData;
import unnamed.StringDecoder;

/**
 * 异步网络调用回调实现
 *
 */
public class EnqueueCallImpl<T> implements NetworkResultLiveData<T> {

    /**
     * Null until the first matching observe call, and null again after release().
     */
    public MutableLiveData<T> resultLiveData;
    public MutableLiveData<NetworkError> errorLiveData;
    public MutableLiveData<NetworkState> stateLiveData;

    /**
     * Runs the success and error handlers, so LiveData is never written from Retrofit's own
     * callback thread.
     */
    private final Executor callbackExecutor;
    /**
     * A Retrofit Call can be enqueued only once, so clear() can start a request at most once per
     * instance.
     */
    public final Call<T> call;

    public EnqueueCallImpl(Executor callbackExecutor, Call<T> call) {
        this.callbackExecutor = callbackExecutor;
        this.call = call;
    }

    @Override
    public NetworkResultLiveData<T> observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        // Reuses an existing stream, so several observers share one value.
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        resultLiveData.observe(owner, observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> observeForever(@NonNull Observer<T> observer) {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        resultLiveData.observeForever(observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> observeErrorFor(@NonNull LifecycleOwner owner, @NonNull Observer<NetworkError> observer) {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData<>();
        }
        errorLiveData.observe(owner, observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> observeError(@NonNull Observer<NetworkError> observer) {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData<>();
        }
        errorLiveData.observeForever(observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> observeStateFor(@NonNull LifecycleOwner owner, @NonNull NetworkObserver<NetworkState> observer) {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        stateLiveData.observe(owner, observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> observeState(@NonNull NetworkObserver<NetworkState> observer) {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        stateLiveData.observeForever(observer);
        return this;
    }

    @Override
    public NetworkResultLiveData<T> unobserve(@NonNull LifecycleOwner lifecycleOwner) {
        // Registers a one-shot lifecycle observer; nothing is released until the owner reaches
        // ON_DESTROY.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Detaches itself first so no observer stays on the destroyed lifecycle.
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    release();   // auto clear request
                }
            }
        });
        return this;
    }

    @Override
    public void clear() {
        // LOADING is set synchronously on the calling thread, before the request is enqueued.
        if (stateLiveData != null) {
            stateLiveData.setValue(NetworkState.LOADING);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callbackExecutor.execute(() -> handleError(t));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T result = response.body();

                // A non-2xx status and a 2xx response with a null body both count as failure. Each
                // goes to onFailure with a NetworkError carrying the HTTP code, so a 404 gives
                // code 404 and an empty 200 gives code 200.
                if (response.isSuccessful() && result != null) {
                    callbackExecutor.execute(() -> handleSuccess(result));
                } else {
                    NetworkError error = new NetworkError(StringDecoder.decode(""));
                    error.setCode(response.code());
                    // Routing through onFailure gives HTTP errors the same executor hop and error
                    // mapping as transport errors.
                    onFailure(call, error);
                }
            }

            private void handleError(Throwable error) {
                if (stateLiveData != null) {
                    stateLiveData.setValue(NetworkState.ERROR);
                }
                if (errorLiveData != null) {
                    // A NetworkError passes through unchanged and keeps its code. An
                    // UnknownHostException becomes a fresh message-only error with code 0, and any
                    // other throwable is wrapped as the cause, also with code 0.
                    if (error instanceof NetworkError) {
                        errorLiveData.setValue((NetworkError) error);
                    } else if (error instanceof UnknownHostException) {
                        errorLiveData.setValue(new NetworkError(StringDecoder.decode("")));
                    } else {
                        errorLiveData.setValue(new NetworkError(error));
                    }
                }
            }

            private void handleSuccess(T result) {
                // State is set before the result, so a state observer sees SUCCESS ahead of the
                // value.
                if (stateLiveData != null) {
                    stateLiveData.setValue(NetworkState.SUCCESS);
                }
                if (resultLiveData != null) {
                    resultLiveData.setValue(result);
                }
            }
        });
    }

    /**
     * Handlers that run after this find the streams null and post nothing; a later observe call
     * creates new streams.
     */
    public void release() {
        call.cancel();
        resultLiveData = null;
        errorLiveData = null;
        stateLiveData = null;
    }

}
