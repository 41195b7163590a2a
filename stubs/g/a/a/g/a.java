package g.a.a.g;

/** Stand-in for the RxJava observer that RxHttp hands its answer to (decompiled names): f = onNext, b = onError, a = onComplete. */
public abstract class a<T> {
    public abstract void f(T value);

    public abstract void b(Throwable e);

    public abstract void a();
}
