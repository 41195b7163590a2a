package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Stand-in for RxLife's observable (not served by any registry): subscribe runs the upstream off the main thread
 * and hands each value, the end or the error to the observer on the main thread, unless the owner has been
 * destroyed by then.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;
    private final Handler main = new Handler(Looper.getMainLooper());

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribeOn(Schedulers.io()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T value) {
                onMain(() -> observer.onNext(value));
            }

            @Override
            public void onError(Throwable e) {
                onMain(() -> observer.onError(e));
            }

            @Override
            public void onComplete() {
                onMain(observer::onComplete);
            }
        });
    }

    private void onMain(Runnable event) {
        main.post(() -> {
            // Events after destroy are only dropped here. RxLife itself also disposes the upstream
            // then.
            if (alive()) event.run();
        });
    }

    private boolean alive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
