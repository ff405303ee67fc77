/*
 * Gives City and other subclasses a Serializable base type.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 对象属性描述类
 *
 */
public class GicBean implements Serializable{

    private static final long serialVersionUID = 1L;

}
