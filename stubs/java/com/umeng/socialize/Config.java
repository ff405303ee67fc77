// Stand-in for the Umeng share SDK (not served; sharing and WeChat sign-in need the WeChat client): global share settings.
package com.umeng.socialize;

public class Config {
    /** Whether the share editor is shown before sharing. */
    public static boolean OpenEditor = false;
    /** Which mini program build a share opens: 0 release, 1 test, 2 preview. */
    public static int miniType = 0;

    public static void setMiniTest() {
        miniType = 1;
    }

    public static void setMiniPreView() {
        miniType = 2;
    }
}
