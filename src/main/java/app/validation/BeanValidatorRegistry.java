/*
 * Validates beans and caches one BeanValidator per runtime class in a static concurrent map, so
 * each class's validator is built only on first use. A null bean is rejected with
 * KfsValidationException, and classes whose validator reports no need for validation are skipped.
 */
package app.validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.validator.BeanValidator;

public class BeanValidatorRegistry {
    private static final Map<Class<?>, BeanValidator<?>> validators = new ConcurrentHashMap<>();

    /**
     * The containsKey check and the put are separate steps. Two first calls at the same moment may
     * each build a validator, and the later put is the one kept.
     */
    private static BeanValidator<?> getValidator(Class<?> clazz) throws KfsValidationException {
        // 检查哈希表是否存在对应类型的验证器
        if (validators.containsKey(clazz)) {
            // 如果当前类原先已创建过验证器，直接返回
            return validators.get(clazz);
        } else {
            // 如果当前类型原先未创建验证器，则新建验证器，存入validators后返回
            BeanValidator<?> validator = new BeanValidator<>(clazz);
            validators.put(clazz, validator);
            return validator;
        }
    }

    public static <T> void validate(T clazzObj) throws KfsValidationException {
        if (null == clazzObj) {
            throw new KfsValidationException("validate bean is null");
        }
        // The lookup uses the runtime class, not T, so subclasses get their own validator.
        BeanValidator validator = getValidator(clazzObj.getClass());
        if (!validator.needsValidation()) {
            return;
        }
        validator.validate(clazzObj);
    }
}
