package k.f.i;

/** Stand-in for RxHttp's form request (RxHttpFormParam), not served by any registry: o = postForm, d = add. */
public class t extends v {

    private t(String path) {
        super(path);
    }

    public static t o(String path) {
        return new t(path);
    }

    public t d(String key, Object value) {
        form.put(key, String.valueOf(value));
        return this;
    }
}
