package com.dravotix.android.messagecollector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据统计注解，给需要统计的方法添加此注解。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataCollector
{
    /**
     * Kept at runtime so it can be read by reflection; both values are empty when not given.
     */
    String page() default "";
    
    String method() default "";
}
