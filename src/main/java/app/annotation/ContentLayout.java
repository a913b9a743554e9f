/*
 * Runtime-retained annotation for classes that holds one required int, so the value can be read
 * reflectively while the app runs.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ContentLayout {
    int value();
}
