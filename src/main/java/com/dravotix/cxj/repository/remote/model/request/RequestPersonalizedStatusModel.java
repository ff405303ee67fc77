/*
 * Holds a single integer status, supplied when the object is constructed.
 */
package com.dravotix.cxj.repository.remote.model.request;

/**
 *个性化推荐信息
 */

public class RequestPersonalizedStatusModel {
    public int status;

    public RequestPersonalizedStatusModel(int status) {
        this.status = status;
    }
}
