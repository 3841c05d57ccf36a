/*
 * Fills two long signal fields from a list returned by a reflected static method that takes the
 * environment's context.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class ReflectiveListLoader extends ReflectedSignalCollector {
    public List<Long> values;

    public ReflectiveListLoader(SignalEnvironment environment, String className, String methodName, SignalsProto.Builder builder, int index) {
        super(environment, className, methodName, builder, index, 31);
        this.values = null;
    }

    @Override
    public final void collectSignal() throws IllegalAccessException, InvocationTargetException {
        // Both fields are reset to -1 first, so they stay -1 unless a valid list is found.
        this.signals.setFirstValue(-1L);
        this.signals.setSecondValue(-1L);
        // The result is cached after the first non-null return; a null result means the method is
        // invoked again on the next call.
        if (this.values == null) {
            this.values = (List) this.method.invoke(null, this.environment.context);
        }
        // The reflected call is expected to return exactly two values.
        List<Long> values = this.values;
        if (values != null && values.size() == 2) {
            // The writes are made under the signals lock, so other code locking the same object
            // sees both values together.
            synchronized (this.signals) {
                this.signals.setFirstValue(this.values.get(0).longValue());
                this.signals.setSecondValue(this.values.get(1).longValue());
            }
        }
    }
}
