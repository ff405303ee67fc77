package com.dravotix.android.messagecollector.mc;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义证书
 * 
 */
public class EasyTrustManager implements X509TrustManager
{
    /** 证书提供者。 */
    private X509TrustManager mTrustProvider = null;
    
    /**
     * Delegates every check to the platform's default X509 trust manager, built from the system
     * trust store.
     */
    public EasyTrustManager(URL url) throws NoSuchAlgorithmException, IOException, CertificateException, KeyStoreException, ArrayIndexOutOfBoundsException
    {
        // 创建“信任仓库管理工厂”实例，并指定信任库的默认实现算法
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // 使用系统默认信任仓库初始化信任仓库管理工厂
        tmFactory.init((KeyStore) null);
        // Takes the first trust manager. An empty array throws ArrayIndexOutOfBoundsException, and
        // a non-X509 one fails the cast.
        mTrustProvider = (X509TrustManager) tmFactory.getTrustManagers()[0];
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return this.mTrustProvider.getAcceptedIssuers();
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        this.mTrustProvider.checkClientTrusted(chain, authType);
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        // Untrusted chains throw CertificateException, so the handshake fails just as it would
        // with the default manager.
        this.mTrustProvider.checkServerTrusted(chain, authType);
    }
    
}
