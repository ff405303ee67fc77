/*
 * Reflection helper that reads one type argument of a parameterized type, plus two logging hooks
 * whose bodies are empty, so calls to them have no effect.
 */
package com.dravotix.android.lb.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public class LbTools {
	
	
	public static void log(String string) {
	}
	
	public static void loge(String string) {
	}

	/**
	 * Returns the type argument at index, or the first upper bound when that argument is a
	 * wildcard. For Map<String, ? extends Number>, index 1 gives Number. For List<String>, index 1
	 * throws "Index 1 not in range [0,1)".
	 */
	public static Type getUpperBound4ParameterizedType(int index , ParameterizedType type) throws IllegalArgumentException{
            final Type[] actualTypeArguments = type.getActualTypeArguments();
            if (index < 0 || index >= actualTypeArguments.length) {
                throw new IllegalArgumentException("Index " + index + " not in range [0,"
                        + actualTypeArguments.length + ") for " + type);
            }
            Type t2 = actualTypeArguments[index];
            return (t2 instanceof WildcardType) ? ((WildcardType)t2).getUpperBounds()[0] : t2;
		
        
    }
}
