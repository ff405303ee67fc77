package com.dravotix.message.stomp.message;

/**
 * abstract body message header， 包含content-type 字段
 */
public class AbstractBodyMessageHeader extends AbstractMessageHeader {
    /**
     * Header name as it appears in STOMP frames; the getter and setter both use it, so they stay
     * in step.
     */
    public static final String CONTENT_TYPE = "content-type";
    private static final long serialVersionUID = -4546439038775868974L;

    public String getContentType() {
        return this.getHeaderValue(CONTENT_TYPE);
    }

    /**
     * Sets the content-type header value for this instance.
     *
     * @param contentType content type value to assign to this header instance.
     */
    public void setContentType(String contentType) {
        this.addHeader(CONTENT_TYPE, contentType);
    }
}
