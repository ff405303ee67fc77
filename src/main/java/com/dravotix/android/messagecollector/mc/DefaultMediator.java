package com.dravotix.android.messagecollector.mc;

import android.content.Context;

import com.dravotix.android.messagecollector.IMessageCollector;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.mc.model.MCMessage;

/**
 * 
 * 默认mediator
 * 
 * 
 */
public class DefaultMediator implements IMessageCollector
{
    private static DefaultMediator defaultMediator;
    
    /**
     * Created lazily. The class lock makes the first creation happen only once across threads.
     */
    public static DefaultMediator sharedInstance()
    {
        synchronized (DefaultMediator.class)
        {
            if (defaultMediator == null)
            {
                defaultMediator = new DefaultMediator();
            }
            return defaultMediator;
        }
    }
    
    /**
     * Each event is appended to the current message file through DefaultManager.
     */
    @Override
    public void onEvent(NCMessage msg)
    {
        // 此处需要将NCMessage转换为MCMessage
        MCMessage mcmsg = new MCMessage(msg);
        // 写入其他信息
        DefaultManager.sharedInstance().writeMessages(mcmsg);
    }
    
    @Override
    public void onException(Context context, String pageName, Throwable t)
    {
        // Only the page name and the throwable's message are kept, not the stack trace.
        NCMessage msg = new NCMessage(pageName, "", NCType.Exception, t.getMessage());
        MCMessage mcmsg = new MCMessage(msg);
        // 写入其他信息
        DefaultManager.sharedInstance().writeMessages(mcmsg);
    }
    
}
