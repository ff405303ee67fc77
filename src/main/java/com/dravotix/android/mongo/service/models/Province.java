/*
 * Serializable pair of a province's full name and its index code, set through public fields.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 省份定义。(省份全名和省份字符索引，省份索引是省份全名的首字母等)
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 1814232846966700263L;

    public String name;        // 省份全名
    public String spellIndex;  // 省份索引码
}
