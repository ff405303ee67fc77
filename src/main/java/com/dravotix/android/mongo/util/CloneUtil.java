/*
 * Deep-copies a Serializable object by writing it to an in-memory byte stream and reading it back,
 * so the copy shares no object references with the argument.
 */
package com.dravotix.android.mongo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 管理对象复制的工具类
 */
public class CloneUtil {
    /**
     * 深拷贝对象
     *
     * @param t 要复制的对象
     */
    public static <T extends Serializable> T clone(final T t){
        // Stays null, and null is returned, when any step throws, for example on a
        // non-serializable field in the object graph; the exception is only printed.
        T clonedObj = null;
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final ObjectOutputStream outputStream1 = new ObjectOutputStream(outputStream);
            outputStream1.writeObject(t);
            outputStream1.close();

            final ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            final ObjectInputStream inputStream1 = new ObjectInputStream(inputStream);
            clonedObj = (T)inputStream1.readObject();
            inputStream1.close();
        }catch (final Exception e){
            e.printStackTrace();
        }

        return clonedObj;
    }
}
