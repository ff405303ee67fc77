package com.dravotix.android.mongo.module.message;

import android.text.TextUtils;

import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.event.MessageRcvdShowRedDotEvent;
import com.dravotix.cxj.repository.CXRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import io.reactivex.functions.Consumer;

/**
 * Message helpers: the unread flag behind the red dots, and the date shown above each message.
 */
public class MUtils {

    /**
     * Asks the server whether the signed-in user has unread messages, stores the answer as the
     * user's new-message flag and tells the red dots to refresh. Does nothing when signed out.
     */
    public static void syncMsgReadState() {
        final CXBUserCenter center = CXBUserCenter.getInstance();
        if (!center.isLogin()) {
            return;
        }
        CXRepository.INSTANCE.hasUnReadMessage(center.getUserCode()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasUnread) {
                center.setNfyMsgFlg(hasUnread);
                EventBus.getDefault().post(new MessageRcvdShowRedDotEvent());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                CXLogUtil.e(MModuleManager.INSTANCE.getSMoudle(), "syncMsgReadState: " + throwable.getMessage());
            }
        });
    }

    /**
     * The day of a message's createDate as yyyy-MM-dd; createDate is either epoch milliseconds or a
     * date text starting with the day.
     */
    public static String fmtDateTime(String createDate) {
        if (TextUtils.isEmpty(createDate)) {
            return "";
        }
        if (createDate.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(createDate)));
        }
        return createDate.length() > 10 ? createDate.substring(0, 10) : createDate;
    }
}
