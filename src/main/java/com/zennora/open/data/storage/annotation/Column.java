/*
 * Runtime field annotation that ReflectUtils copies into ColumnInfo. An empty name means the
 * field's own name is used, and every flag defaults to false.
 */
package com.zennora.open.data.storage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean primaryKey() default false;

    boolean autoIncrement() default false;

    boolean notNull() default false;

    boolean backupKey() default false;

    boolean classifyKey() default false;
}
