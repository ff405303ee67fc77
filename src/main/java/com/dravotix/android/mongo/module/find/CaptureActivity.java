/*
 * A scan screen: it accepts text scan results that CharacterParser.isTopURL approves, opens them
 * as a web page and closes itself. Any other result shows an "unknown" toast and returns false.
 */
package com.dravotix.android.mongo.module.find;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoCaptureActivity;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.util.CharacterParser;
import com.dravotix.android.util.CXToastUtil;

public class CaptureActivity extends MongoCaptureActivity {

    private void openBrowser(String url) {
        WebUtil.INSTANCE.openWebPageByUrl(this, url);
        // The scanner closes once the page opens, so returning from the web page does not land
        // back on the camera.
        finish();
    }

    @Override
    public boolean onCapture(int type, String content) {
        // The beep and vibration happen for every result, including ones that are then rejected.
        playBeepAndVibrate();
        // 类型 3 为文本结果
        if (3 == type && CharacterParser.isTopURL(content)) {
            openBrowser(content);
            return true;
        }
        CXToastUtil.show(getResources().getString(R.string.str_unknow));
        return false;
    }

    @Override
    public String getPageName() {
        return "a_扫一扫_扫一扫";
    }
}
