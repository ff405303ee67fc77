package com.dravotix.android.hybrid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Bridge接口标注<br>
 * 通过注释此注解来标识一个方法是一个Bridge接口
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Convention {

	/**
	 * 默认命名空间，使用时可指定命名空间，避免命名冲突等命名空间问题
	 * 
	 * @return 命名空间字符串
	 */
	String namespace() default "";

}
