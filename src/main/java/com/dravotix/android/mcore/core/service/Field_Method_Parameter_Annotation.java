/*
 * Runtime-retained annotation for fields, methods and parameters that carries a list of strings
 * readable through reflection.
 */
package com.dravotix.android.mcore.core.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Field_Method_Parameter_Annotation {
    // Required element, since no default value is given.
    String[] args();
}
