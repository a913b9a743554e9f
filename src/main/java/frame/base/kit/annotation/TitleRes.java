package frame.base.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Title string resource of a page, read by reflection; used only when positive.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface TitleRes {
    // Put on the page class. RUNTIME retention keeps it visible to reflection.
    int value();
}
