/*
 * Scans a class and its superclasses once, in the constructor, and pairs each field carrying Max
 * or Bound on an int or long type with a matching validator. validate reads each recorded field
 * from a bean in that order and throws KfsValidationException with the message of the first
 * validator that fails. fields and fieldValidators are parallel lists: index i of one belongs with
 * index i of the other.
 */
package app.validator;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.validation.Validator;
import app.validation.constraint.Max;
import app.validation2.IntegerMaxValidator;
import app.validation2.LongMaxValidator;
import validation.IntRangeValidator;
import validation.LongRangeValidator;
import validation.annotation.Bound;

/**
 * Finds the constrained fields of one class once, and checks an instance's values against them.
 */
public class BeanValidator<T> {
    private final List<Field> fields = new ArrayList<>();
    private final List<Validator> fieldValidators = new ArrayList<>();

    public BeanValidator(Class<T> clazz) {
        // Inherited fields are checked too; the walk stops before Object, or at null when the
        // class has no superclass.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                for (Annotation annotation : field.getAnnotations()) {
                    // A field carrying both Max and Bound gets two entries, one per annotation;
                    // other types, such as String, get none.
                    Validator validator = newValidator(annotation, field.getType());
                    if (validator != null) {
                        validator.initialize(field.getName(), annotation);
                        // Lets validate read private fields.
                        field.setAccessible(true);
                        fields.add(field);
                        fieldValidators.add(validator);
                    }
                }
            }
        }
    }

    private static Validator newValidator(Annotation annotation, Class<?> type) {
        boolean isLong = type == Long.class || type == long.class;
        boolean isInt = type == Integer.class || type == int.class;
        if (annotation instanceof Max) {
            return isLong ? new LongMaxValidator() : isInt ? new IntegerMaxValidator() : null;
        }
        if (annotation instanceof Bound) {
            return isLong ? new LongRangeValidator() : isInt ? new IntRangeValidator() : null;
        }
        return null;
    }

    /**
     * False when no field is constrained, so callers can skip validate.
     */
    public boolean needsValidation() {
        return !fields.isEmpty();
    }

    public void validate(T bean) throws KfsValidationException {
        for (int i = 0; i < fields.size(); i++) {
            Object value;
            try {
                // Primitive fields come back boxed, for example an int 5 as Integer 5, which is
                // why int and Integer share one validator.
                value = fields.get(i).get(bean);
            } catch (IllegalAccessException e) {
                throw new KfsValidationException(e.getMessage());
            }
            if (!fieldValidators.get(i).isValid(value)) {
                throw new KfsValidationException(fieldValidators.get(i).getMessage());
            }
        }
    }
}
