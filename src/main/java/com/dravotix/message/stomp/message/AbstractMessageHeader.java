package com.dravotix.message.stomp.message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers of a STOMP frame, kept in the order they were added; a repeated name keeps its first
 * value, as STOMP 1.2 reads it.
 */
public class AbstractMessageHeader implements Serializable {
    private static final long serialVersionUID = 2093442911462342125L;

    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public String getHeaderValue(String name) {
        return headers.get(name);
    }

    public void addHeader(String name, String value) {
        if (!headers.containsKey(name)) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
