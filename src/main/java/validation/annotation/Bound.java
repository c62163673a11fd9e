package validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lower bound of an Integer or Long field; the message names the field through %s.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bound {
    long value();

    /**
     * %s receives the field name, giving for example "age is below its minimum".
     */
    String message() default "%s is below its minimum";
}
