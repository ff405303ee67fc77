package com.dravotix.android.c;

import com.dravotix.android.spruce.service.ServiceMediator;

/**
 * The device and app facts sent with each request (ServiceMediator.httpHeader), under the name
 * its older callers use.
 */
public class HttpHeaderProvider {

    public static ServiceMediator.HttpHeader instance() {
        return ServiceMediator.httpHeader;
    }
}
