package unnamed;

import com.google.common.base.Function;

import java.util.Map;

/** Reads one part of a map entry. */
public enum EntryFunction implements Function<Map.Entry<?, ?>, Object> {
    VALUE {
        @Override
        public Object apply(Map.Entry<?, ?> entry) {
            return entry.getValue();
        }
    }
}
