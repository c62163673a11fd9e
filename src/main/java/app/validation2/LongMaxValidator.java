/*
 * Checks a Long against the Max annotation's value. initialize takes the limit and the formatted
 * message, and must be called before isValid.
 */
package app.validation2;

import app.validation.Validator;
import app.validation.constraint.Max;
import app.validation.message.MessageFormatter;

public class LongMaxValidator implements Validator<Max, Long> {
    private String message;
    private long maxValue;

    @Override
    public void initialize(String message, Max constraintAnnotation) {
        this.message = MessageFormatter.format(constraintAnnotation, message);
        this.maxValue = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Long value) {
        // null is valid. Any other value passes when it is at most the limit, so max 10 accepts 10
        // and rejects 11.
        if (value == null) {
            return true;
        } else {
            return value.compareTo(this.maxValue) > 0 ? false : true;
        }
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
