package validation;

import validation.annotation.Bound;
import app.validation.Validator;
import app.validation.message.MessageFormatter;

/**
 * Checks an Integer against the Bound value as a lower bound; values below it fail, values at or
 * above it pass.
 */
public class IntRangeValidator implements Validator<Bound, Integer> {
    private String message;
    private long value;

    @Override
    public void initialize(String fieldName, Bound constraintAnnotation) {
        message = MessageFormatter.format(constraintAnnotation, fieldName);
        value = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Integer numericType) {
        boolean isValid = true;
        if(numericType == null)
            return true;

        // a bound at or above Integer.MAX_VALUE rejects every value
        if(value >= Integer.MAX_VALUE)
            return false;

        // Compared as long, so bounds outside the int range need no narrowing.
        if(numericType.longValue() < value)
            isValid = false;

        return isValid;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
