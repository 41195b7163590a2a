package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;

import k.f.i.v;

/**
 * Stand-in for RxHttp/RxLife's observable (not served by any registry): a(observer) subscribes, sending the
 * request off the main thread and handing the parsed answer, or the error, to the observer on the main thread,
 * unless the owner of g(h_2) has been destroyed by then.
 */
public final class f_2<T> {
    private final v request;
    private final Class<T> type;
    private h_2 life;

    public f_2(v request, Class<T> type) {
        this.request = request;
        this.type = type;
    }

    public f_2<T> g(h_2 life) {
        this.life = life;
        return this;
    }

    public void a(g.a.a.g.a<T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = new Gson().fromJson(request.post(), type);
                main.post(() -> {
                    if (alive()) {
                        observer.f(result);
                        observer.a();
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (alive()) observer.b(e);
                });
            }
        }).start();
    }

    private boolean alive() {
        return life == null || life.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
