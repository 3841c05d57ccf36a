/*
 * Supplier that returns the same value on every get(). Two suppliers are equal when their values
 * are equal, and null is allowed as a value.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class ConstantSupplier<T> implements ValueSupplier<T>, Serializable {
   public final T instance;

   public ConstantSupplier(T value) {
      this.instance = value;
   }

   @Override
   public final T get() {
      return instance;
   }

   public final boolean equals(Object other) {
      if (other instanceof ConstantSupplier) {
         ConstantSupplier supplier = (ConstantSupplier)other;
         return Objects.equals(instance, supplier.instance);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return Arrays.hashCode(new Object[]{instance});
   }

   public final String toString() {
      // 22 is the combined length of "Suppliers.ofInstance(" and ")". For "abc", 25 is passed,
      // which is the exact length of the result.
      String text = String.valueOf(instance);
      return StringUtils.concat(text.length() + 22, "Suppliers.ofInstance(", text, ")");
   }
}
