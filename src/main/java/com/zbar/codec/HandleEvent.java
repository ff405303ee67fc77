/*
 * Integer codes for Message.what, shared by the capture and decode handlers. Every value is
 * distinct, so one switch can tell them apart.
 */
package com.zbar.codec;

public class HandleEvent {
    public static final int AUTO_FOCUS = 0;
    public static final int PREVIEW_DECODE = 1;
    public static final int DECODE_FRAME = 2;
    public static final int decode_succeeded = 3;
    public static final int RESTART_PREVIEW = 4;
    public static final int quit = 5;
    public static final int DECODE_LOCAL_PICTURE = 7;
    //解码失败
    public static final int decode_failed = 8;
    public static final int LOCAL_PICTURE_RESULT = 9;
}
