package com.dravotix.android.messagecollector.mc;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 域名验证，使用系统默认的域名验证。
 * 
 */
public class HostVerifier implements HostnameVerifier
{
    
    @Override
    public boolean verify(String host, SSLSession session)
    {
        // Gives the same result as the platform's default host check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
    
}
