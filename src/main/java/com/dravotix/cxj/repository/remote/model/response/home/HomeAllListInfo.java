/*
 * Gathers banner entries, service entries and plain service-aim strings into one Serializable
 * holder whose lists all start empty, and whose toString writes every field out as JSON through
 * Gson.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeAllListInfo implements Serializable {
    public ArrayList<HomeBannerInfo> banner = new ArrayList<>();
    public ArrayList<HomeServiceInfo> serviceEnter = new ArrayList<>();
    public ArrayList<String> serviceAim = new ArrayList<>();

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
