/*
 * Builds a constraint's error text by reading the annotation's message() element reflectively and
 * putting the field name in place of its %s.
 */
package app.validation.message;

import java.lang.annotation.Annotation;

public final class MessageFormatter {
    /**
     * Fills the field name into the constraint's message().
     */
    public static String format(Annotation constraintAnnotation, String fieldName) {
        try {
            String message = (String) constraintAnnotation.annotationType().getMethod("message").invoke(constraintAnnotation);
            return String.format(message, fieldName);
        } catch (ReflectiveOperationException e) {
            // Taken when the annotation type has no message() element or it cannot be invoked.
            return fieldName + " is invalid";
        }
    }
}
