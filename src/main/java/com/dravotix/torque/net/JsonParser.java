/*
 * Turns a server reply into a Response. The reply is an object with a "status" object (errorCode,
 * errorMessage) and a "result" value. initParse reads the status first, and only when errorCode is
 * 0 and a class is given does it decode "result" with Gson. It decodes either one TorqueBaseObject
 * subclass instance or a list of them, as jsonType selects.
 */
package com.dravotix.torque.net;

import com.google.gson.Gson;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public final static String TAG = JsonParser.class.getSimpleName();
    /**
     * These select whether "result" holds one object or an array of objects.
     */
    public static final int JSONOBJECT = 0x100;
    public static final int JSONARRAY = 0x101;

    /**
     * Unparsable text is logged and yields an empty list, not null. Each element must be a JSON
     * object, since it is re-serialized and decoded into clazz.
     */
    public static List<TorqueBaseObject> parseJsonArray(String jsonArray,
            Class clazz) {
        JSONArray array = null;
        try {
            array = new JSONArray(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<TorqueBaseObject> objs = new ArrayList<TorqueBaseObject>();
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                TorqueBaseObject object = (TorqueBaseObject) gson.fromJson(
                        obj.toString(), clazz);
                objs.add(object);
            }

        }
        return objs;
    }

    public static TorqueBaseObject parseJsonObject(String jsonObject,
            Class clazz) {
        Gson gson = new Gson();
        TorqueBaseObject object = (TorqueBaseObject) gson.fromJson(jsonObject,
                clazz);
        return object;
    }

    public static Response initParse(String response) {
        return initParse(response, JSONOBJECT, null);
    }

    /**
     * Returns null when the response or its "status" fails to parse. A missing status gives "",
     * which throws in new JSONObject. With errorCode 0, JSONARRAY and a two-element "result", the
     * Response carries the code, the message and a list of two objects.
     */
    public static Response initParse(String response, int jsonType, Class clazz) {
        Response responseResult = new Response();
        String result = "";
        JSONObject jObject;
        JSONObject statusJson = null;
        try {
            jObject = new JSONObject(response);
            responseResult.setmJsonObject(jObject);
            // optString returns the JSON text of an object or array value. That text is what
            // parseJsonObject or parseJsonArray decode again.
            result = jObject.optString("result");
            String status = jObject.optString("status");
            statusJson = new JSONObject(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (statusJson == null) {
            responseResult = null;
        } else {
            int errorCode = statusJson.optInt("errorCode");
            String errorMsg = statusJson.optString("errorMessage");
            responseResult.setmCode(errorCode);
            responseResult.setmInfo(errorMsg);
            // On a nonzero errorCode, or with no class, the Response carries only the code and
            // message, with no object or list.
            if (clazz != null && errorCode == 0) {
                switch (jsonType) {
                    case JSONOBJECT:
                        TorqueBaseObject object = parseJsonObject(result, clazz);
                        responseResult.setObject(object);
                        break;
                    case JSONARRAY:
                        List<TorqueBaseObject> objList = parseJsonArray(result,
                                clazz);
                        responseResult.setmLists(objList);
                        break;
                }
            }
        }
        return responseResult;

    }
}
