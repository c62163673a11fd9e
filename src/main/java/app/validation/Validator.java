package app.validation;

import java.lang.annotation.Annotation;

/**
 * Checks one field's value against the constraint annotation it carries.
 */
public interface Validator<A extends Annotation, T> {
    /**
     * BeanValidator calls this once with the field's name before any isValid.
     */
    void initialize(String fieldName, A constraintAnnotation);

    boolean isValid(T value);

    String getMessage();
}
