/*
 * Holds a user's profile as public mutable fields; it is Serializable, and toString renders every
 * field, token included, as JSON through Gson.
 */
package com.dravotix.android.mongo.handlers.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo implements Serializable{
    public int assetId;
    public String username;
    public String carYear;
    public String token;
    public String tel;
    public String isAuth;
    public String UID;
    public int carMdmId;

    @Override
    public String toString() {
        return new Gson().toJson(this);

    }
}
