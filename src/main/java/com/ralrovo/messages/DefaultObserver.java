/*
 * An RxJava Observer that only logs each event it receives: subscription, item, error and
 * completion. The repository subscribes it to database updates whose outcomes are not otherwise
 * consumed.
 */
package com.ralrovo.messages;

import io.ralrovo.logger.Log;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {
        Log.i("DefaultObserver.onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DefaultObserver.onError.e = ", e);
    }

    @Override
    public void onNext(T response) {
        // The item is logged through its toString().
        Log.i("DefaultObserver.onNext. resp = " + response);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.i("DefaultObserver.onSubscribe. Disposable = " + disposable);
    }

}
