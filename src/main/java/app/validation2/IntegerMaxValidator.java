/*
 * Checks an Integer against the Max annotation's value. null counts as valid, and the formatted
 * message is available through getMessage.
 */
package app.validation2;

import app.validation.Validator;
import app.validation.constraint.Max;
import app.validation.message.MessageFormatter;

public class IntegerMaxValidator implements Validator<Max, Integer> {
    private String message;
    private long maxValue;

    @Override
    public void initialize(String message, Max constraintAnnotation) {
        this.message = MessageFormatter.format(constraintAnnotation, message);
        this.maxValue = constraintAnnotation.value();
    }

    @Override
    public boolean isValid(Integer value) {
        if (value == null) {
            return true;
        } else if (this.maxValue >= Integer.MAX_VALUE) {
            return true;
        } else {
            // The long limit is turned into an int by way of a string. A value equal to the limit
            // passes: with max 10, 10 is valid and 11 is not.
            return value.compareTo(Integer.parseInt(this.maxValue + "")) > 0 ? false : true;
        }
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
