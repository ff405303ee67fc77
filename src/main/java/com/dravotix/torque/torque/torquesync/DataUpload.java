package com.dravotix.torque.torque.torquesync;

import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/**
 * One type of local data (action, trips, speedup, exam_reports) to post to /syncdata: the records
 * and their JSON text.
 */
public class DataUpload extends TorqueBaseObject {
    private static final long serialVersionUID = -3391062093470853236L;

    private String appId;
    private String type;
    private String jsonString;
    private List<TorqueBaseObject> datas;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public List<TorqueBaseObject> getDatas() {
        return datas;
    }

    public void setDatas(List<TorqueBaseObject> datas) {
        this.datas = datas;
    }
}
