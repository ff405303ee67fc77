package com.dravotix.torque.torque.model;

import java.util.List;

/**
 * What a Completion gets on success: a code (0 ok), a text result, and an object or list.
 */
public class TorqueResponse {
    private int code;
    private String result;
    private Object object;
    private List<TorqueBaseObject> objects;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public List<TorqueBaseObject> getObjects() {
        return objects;
    }

    public void setObjects(List<TorqueBaseObject> objects) {
        this.objects = objects;
    }
}
