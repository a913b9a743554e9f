/*
 * Runtime-retained annotation for classes that holds one int, which is 0 when the annotation omits
 * it.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface DefaultOrder {
    int value() default 0;
}
