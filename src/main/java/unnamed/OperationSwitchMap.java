/*
 * Filled once at class load, sized to the number of Operation values. Ordinals 0 to 6 map to 6, 7,
 * 3, 1, 2, 4, 5, and any further slot stays 0. Each store has its own try, so a NoSuchFieldError
 * skips only that entry.
 */
package unnamed;

// Maps operation ordinals to the case numbers used by the generated messages.
public final class OperationSwitchMap {
    public static final int[] ordinalMap = new int[EnumState.Operation.allValues().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
