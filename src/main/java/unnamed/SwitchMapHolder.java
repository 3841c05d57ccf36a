/*
 * Holds a lookup table sized to the number of EnumState.Kind values, filled once at class load
 * with case numbers 1 to 7 at fixed positions. Each write is wrapped in a NoSuchFieldError catch.
 * Any position not written keeps the default value 0.
 */
package unnamed;

public final class SwitchMapHolder {
   public static final int[] switchMap = new int[EnumState.Kind.allValues().length];

   static {
       try {
           switchMap[3] = 1;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[4] = 2;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[2] = 3;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[5] = 4;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[6] = 5;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[0] = 6;
       } catch (NoSuchFieldError e1) {
       }
       try {
           switchMap[1] = 7;
       } catch (NoSuchFieldError e1) {
       }
   }
}
