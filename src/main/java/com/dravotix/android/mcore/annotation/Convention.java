package com.dravotix.android.mcore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Panel接口标注<br>
 * 通过注释此注解来标识一个方法是一个Panel接口
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Convention {

	/**
	 * 接口调用的超时时间（毫秒）。<br>
	 * 默认：20秒
	 */
	long term() default 20 * 1000;

	/**
	 * 默认命名空间，使用时可指定命名空间，避免命名冲突等命名空间问题
	 */
	String namespace() default "";

	/**
	 * Panel接口的标识列表(Tags List)
	 */
	String[] args() default {};

	/**
	 * 返回类型，默认为Void
	 */
	Class iret() default Void.class;

}
