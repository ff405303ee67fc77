/*
 * Serializable holder of a user's session token, IDs, phone, car and registration details.
 */
package com.dravotix.android.mongo.service.models;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable{
    public String token;
    public String UID;
    public String username;
    public String tel;
    public int carMdmId;
    public String carYear;
    public String isAuth;
    public int assetId;
    public String license;
    public String regTime;

    public UserInfo() {
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; Gson's defaults leave null fields out of the JSON.
        return new Gson().toJson(this);
    }
}
