/*
 * Plain holder for a prompt message and its version string.
 */
package com.dravotix.cxj.repository.remote.model.response;

public class PrivacyProtocolModel{

    public String promptMsg;
    public String version;
}
