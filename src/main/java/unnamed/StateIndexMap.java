/*
 * Static lookup table sized to the number of EnumState.Kind constants, mapping ordinals 3, 4, 2,
 * 5, 6, 0, 1 to case numbers 1 through 7; for example, ordinal 0 maps to 6, and slots not assigned
 * stay 0.
 */
package unnamed;

public final class StateIndexMap {

   public static final int[] indexes = new int[EnumState.Kind.values().length];


   static {
      try {
         // Each assignment has its own try, so a caught error on one still lets the rest run.
         indexes[3] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[4] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[5] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[6] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[0] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         indexes[1] = 7;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
