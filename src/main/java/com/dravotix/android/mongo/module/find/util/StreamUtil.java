/*
 * Holds static list helpers. groupBy splits a list into consecutive chunks of a fixed size.
 * homeServicesSelected keeps the services whose show status is "1". subList and subServicesList
 * cut a list down to a leading part. With null input, groupBy returns an empty list and the other
 * three return null.
 */
package com.dravotix.android.mongo.module.find.util;

import com.dravotix.cxj.repository.remote.model.response.home.HomeServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class StreamUtil {
    public static <T> List<List<T>> groupBy(List<T> list, int partSize) {
        List<List<T>> dataList = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            List<T> items;
            // Each index that is a multiple of partSize starts a new chunk, and other indexes join
            // chunk i / partSize. With partSize 3 and 7 items, chunks start at 0, 3 and 6, giving
            // sizes 3, 3 and 1. A partSize of 0 throws ArithmeticException.
            if (i % partSize == 0) {
                items = new ArrayList<>();
                dataList.add(items);
            } else {
                items = dataList.get(i / partSize);
            }
            items.add(list.get(i));
        }
        return dataList;
    }
    public static  List<HomeServiceInfo> homeServicesSelected(List<HomeServiceInfo> listAllServices) {

        List<HomeServiceInfo> listSelectedServices = new ArrayList<>();
        if (listAllServices == null) {
            return null;
        }
        for (int i = 0; i < listAllServices.size(); i++) {
            if (listAllServices.get(i).homePShowStatus.equals("1")) {
                listSelectedServices.add(listAllServices.get(i));
            }
        }
        return listSelectedServices;
    }
    public static <T> List<T> subList(List<T> services, int start, int end){
        if (services == null) {
            return null;
        } else if (end < services.size()){
            return  services.subList(start, end);
        } else {
            return services;
        }
    }
    public static <T> List<T> subServicesList(List<T> services){
        if (services == null) {
            return null;
        } else if (services.size() >= 10){
            return  services.subList(0, 10);
        } else if (services.size() >= 5) {
            return  services.subList(0, 5);
        } else {
            return services;
        }
    }
}
