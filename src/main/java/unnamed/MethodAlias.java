/*
 * Runtime-retained method annotation holding an array of alias strings that reflection can read.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target(ElementType.METHOD)

@Documented
public @interface MethodAlias {
    /**
     * Has no default, so every use must supply it.
     */
    String[] value();
}
