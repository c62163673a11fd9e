/*
 * Runs the bean validator over objects with annotated fields and checks which ones pass. A
 * rejection must raise a validation exception whose message names the field and the broken bound.
 * The test also drives the minimum and maximum validators directly at Integer.MAX_VALUE.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import org.junit.Test;

import app.validation.constraint.Max;
import app.validation2.IntegerMaxValidator;
import validation.IntRangeValidator;
import validation.annotation.Bound;

public class BeanValidatorRegistryTest {

    /**
     * count must be at least 1 and price at most 100. Both are boxed so that null can be passed.
     */
    static class Order {
        @Bound(1) Integer count;
        @Max(100) Long price;

        Order(Integer count, Long price) {
            this.count = count;
            this.price = price;
        }
    }

    @Test
    public void checksEachConstrainedFieldOfABean() throws Exception {
        BeanValidatorRegistry.validate(new Order(1, 100L));
        // Null fields pass, so the constraints apply only to values that are present. A bean with
        // no annotated fields also passes.
        BeanValidatorRegistry.validate(new Order(null, null));
        BeanValidatorRegistry.validate("no constraints");
        // 0 is one below the minimum of 1, and 101 is one above the maximum of 100.
        assertRejected(new Order(0, 5L), "count is below its minimum");
        assertRejected(new Order(3, 101L), "price is above its maximum");
        // A null bean is rejected with its own message rather than passing.
        assertRejected(null, "validate bean is null");
    }

    @Test
    public void boundsAtIntegerMaxRejectAllForMinimumAndAcceptAllForMaximum() {
        IntRangeValidator min = new IntRangeValidator();
        // initialize takes a field name and the annotation read from the matching Holder field.
        min.initialize("n", Holder.field("min").getAnnotation(Bound.class));
        IntegerMaxValidator max = new IntegerMaxValidator();
        max.initialize("n", Holder.field("max").getAnnotation(Max.class));
        assertFalse(min.isValid(Integer.MAX_VALUE));
        assertTrue(max.isValid(Integer.MAX_VALUE));
    }

    /**
     * These fields exist only to carry annotations with extreme bounds. field turns a missing name
     * into an AssertionError.
     */
    static class Holder {
        @Bound(Integer.MAX_VALUE) int min;
        @Max(Integer.MAX_VALUE) int max;

        static java.lang.reflect.Field field(String name) {
            try {
                return Holder.class.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Passes only when validate throws a validation exception with exactly this message.
     */
    private static void assertRejected(Object bean, String message) {
        try {
            BeanValidatorRegistry.validate(bean);
            fail();
        } catch (KfsValidationException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
