/*
 * Carries the outcome of one server call: a numeric code, an info message, the raw JSON text, the
 * parsed JSON object, and either a single parsed model object or a list of them. Callers fill it
 * through the setters and read it back, and isVailed is the success check.
 */
package com.dravotix.torque.net;

import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

import org.json.JSONObject;

public class Response {

    public static final String TAG = Response.class.getSimpleName();

    /**
     * Only this code makes isVailed return true. The other three constants mark failure cases.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = 400;
    public static final int CODE_DEVICE_REGISTERED = 401;
    public static final int CODE_ACCOUNT_NOT_FOUND = 402;


    private JSONObject mJsonObject;
    private List<TorqueBaseObject> mLists;
    private TorqueBaseObject object;
    /**
     * Defaults to 0, which equals CODE_OK, so a Response whose code was never set counts as valid.
     */
    private int mCode;
    private String mInfo;
    private String mJsonStr;

    public String getmJsonStr() {
        return mJsonStr;
    }

    public boolean isVailed() {
        return this.mCode == CODE_OK;
    }

    public void setmJsonStr(String mJsonStr) {
        this.mJsonStr = mJsonStr;
    }


    public JSONObject getmJsonObject() {
        return mJsonObject;
    }

    public void setmJsonObject(JSONObject mJsonObject) {
        this.mJsonObject = mJsonObject;
    }

    public List<TorqueBaseObject> getmLists() {
        return mLists;
    }

    public void setmLists(List<TorqueBaseObject> mLists) {
        this.mLists = mLists;
    }

    public TorqueBaseObject getObject() {
        return object;
    }

    public void setObject(TorqueBaseObject object) {
        this.object = object;
    }

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public String getmInfo() {
        return mInfo;
    }

    public void setmInfo(String mInfo) {
        this.mInfo = mInfo;
    }
}
