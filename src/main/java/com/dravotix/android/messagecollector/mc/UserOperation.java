package com.dravotix.android.messagecollector.mc;

import com.dravotix.android.messagecollector.mc.model.MCInfo;
import com.dravotix.android.messagecollector.mc.model.MCMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserOperation implements Serializable
{
    
    public MCInfo info;
    
    public ArrayList<MCMessage> events;

    /**
     * Builds the upload body as {"info": info map, "events": list of event maps}. Both fields must
     * be set, or this throws.
     */
    public Map<String, Object> toMap()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("info", this.info.toMap());
        ArrayList<Map<String, String>> m_params = new ArrayList<Map<String,String>>();
        for (MCMessage mcMessage : this.events) 
        {
            m_params.add(mcMessage.toMap());
        }
        params.put("events", m_params);
        return params;
    }
    
    @Override
    public String toString()
    {
    	
        return "UserOperation [info=" + info + ", events=" + events + "]";
    }
}
