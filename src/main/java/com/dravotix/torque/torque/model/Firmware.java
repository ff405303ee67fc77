package com.dravotix.torque.torque.model;

/**
 * Reply of /firmware/checkFirmwareUpdate: resultCode 0 latest, 1 a newer firmware at url.
 */
public class Firmware extends TorqueBaseObject {
    private static final long serialVersionUID = 2750018512342356110L;

    private int resultCode;
    private String version;
    private String url;

    public int getResultCode() {
        return resultCode;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
