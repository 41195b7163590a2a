package rxhttp.wrapper.param;

/** Stand-in for RxHttp's form request (not served by any registry): add puts a field into the form. */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String path) {
        super(path);
    }

    public RxHttpFormParam add(String key, Object value) {
        form.put(key, String.valueOf(value));
        return this;
    }
}
