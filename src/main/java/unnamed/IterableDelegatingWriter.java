package unnamed;

/**
 * Applies the wrapped writer to every element of an iterable value.
 */
public class IterableDelegatingWriter extends ParamWriter {

    public final ParamWriter delegate;

    public IterableDelegatingWriter(ParamWriter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void apply(RequestSink out, Object value) {
        Iterable<?> iterable = (Iterable<?>) value;
        // A null iterable writes nothing. Each element, null included, goes to the delegate in
        // iteration order.
        if (iterable == null) return;
        for (Object v : iterable) {
            delegate.apply(out, v);
        }
    }
}
