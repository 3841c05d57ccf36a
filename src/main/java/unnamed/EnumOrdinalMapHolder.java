/*
 * Static lookup table sized from AdEnums.Type.values; slot 2 maps to 1, slot 3 to 2, and every
 * other slot stays 0.
 */
package unnamed;

public final class EnumOrdinalMapHolder {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[((int[]) AdEnums.Type.values.clone()).length];
        try {
            ordinalMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[3] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
