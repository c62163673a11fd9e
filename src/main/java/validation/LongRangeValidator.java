/*
 * Checks a Long against the lower bound taken from a Bound annotation. A null value passes, and
 * any other value passes when it is at least the bound. The message is formatted once in
 * initialize, which must run before isValid or getMessage.
 */
package validation;

import validation.annotation.Bound;
import app.validation.Validator;
import app.validation.message.MessageFormatter;

public class LongRangeValidator implements Validator<Bound, Long> {
    private String message;
    private long value;

    @Override
    public void initialize(String fieldName, Bound constraintAnnotation) {
        message = MessageFormatter.format(constraintAnnotation, fieldName);
        value = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Long numericType) {
        boolean isValid = true;
        if(numericType == null)
            return true;

        // compareTo unboxes and compares numerically; for example, with a bound of 10, the value 9
        // fails and the value 10 passes.
        if(numericType.compareTo(value) < 0)
            isValid = false;

        return isValid;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
