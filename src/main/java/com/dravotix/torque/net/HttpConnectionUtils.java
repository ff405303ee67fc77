/*
 * Runs one HTTP request and reports its progress to an Android Handler as messages. It sends
 * DID_START, then either DID_SUCCEED with the body String or a Bitmap, or DID_ERROR with the
 * exception. A verb method such as post or get stores the method, URL and payload in fields and
 * pushes this object onto ConnectionManager. When run() executes, it reads those fields, talks to
 * the shared SingleHttpClient and finally calls ConnectionManager.didComplete. The request lives
 * in instance fields, so each request needs its own instance.
 */
package com.dravotix.torque.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dravotix.torque.cache.SingleHttpClient;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpConnectionUtils implements Runnable {

    /**
     * These are the msg.what codes posted to the handler, and HttpHandler switches on them.
     */
    public static final int DID_START = 0;
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;
    /**
     * The order of these request kinds matters: run() reads every value below BITMAP as a text
     * body.
     */
    private static final int GET = 0;
    private static final int POST = 1;
    private static final int PUT = 2;
    private static final int DELETE = 3;
    private static final int POST_FILE = 4;
    private static final int DELETE_ALL = 5;
    private static final int BITMAP = 6;

    private int method;
    private String url;
    /**
     * data holds the form pairs for POST, PUT and DELETE_ALL and is null for GET, DELETE and
     * BITMAP. file is used only by POST_FILE.
     */
    private List<NameValuePair> data;
    private HashMap<String, String> cHash;
    private Handler handler;
    private DefaultHttpClient httpClient;
    private File file;

    private final static String TAG = HttpConnectionUtils.class
            .getSimpleName();

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor needs a thread that
     * has one.
     */
    public HttpConnectionUtils() {
        this(new Handler());
    }

    public HttpConnectionUtils(Handler _handler) {
        this.handler = _handler;
    }

    /**
     * The fields are set before the push, so the request is complete by the time ConnectionManager
     * receives it.
     */
    public void create(int method, String url, List<NameValuePair> data) {
        // 参数可能包含密码，不写入日志
        LogUtil.getInstance().d(TAG,
                "method:" + method + " ,url:" + url);
        this.method = method;
        this.url = url;
        this.data = data;
        ConnectionManager.getInstance().push(this);
    }

    public void createFile(int method, String url, File file) {
        this.method = method;
        this.url = url;
        this.file = file;
        ConnectionManager.getInstance().push(this);
    }

    public void get(String url) {
        create(GET, url, null);
    }

    public void post(String url, List<NameValuePair> data) {
        create(POST, url, data);
    }

    public void postFile(String url, File data) {
        createFile(POST_FILE, url, data);
    }

    public void put(String url, List<NameValuePair> data) {
        create(PUT, url, data);
    }

    public void delete(String url) {
        create(DELETE, url, null);
    }

    public void deleteAll(String url, List<NameValuePair> data) {
        create(DELETE_ALL, url, data);
    }

    public void bitmap(String url) {
        create(BITMAP, url, null);
    }

    @Override
    public void run() {
        // DID_START goes out before any network work, so the receiver can react even when the
        // request later fails.
        handler.sendMessage(Message.obtain(handler, DID_START));
        HttpResponse response = null;
        // The timeout is written into the shared client's own params, so it applies to every
        // request that client runs. It limits connection setup to 6000 ms and does not set a read
        // timeout.
        httpClient = SingleHttpClient.getInstance();
        final HttpParams httpParams = httpClient.getParams();
        // 获得http参数
        HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
        try {

            switch (method) {
                case GET:
                    response = httpClient.execute(new HttpGet(url));
                    break;
                case POST:
                    HttpPost httpPost = new HttpPost(url);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data,
                            HTTP.UTF_8);
                    httpPost.setEntity(entity);
                    // Only the POST branch adds the torquehead header. Its value is a JSON object
                    // with one key, userToken, taken from SDKConfig.mToken.
                    String token = SDKConfig.mToken;
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("userToken", token);
                    Gson gson = new Gson();
                    String tokenGson = gson.toJson(hashMap);
                    httpPost.addHeader("torquehead", "" + tokenGson);
                    response = httpClient.execute(httpPost);
                    break;
                case PUT:
                    HttpPut httpPut = new HttpPut(url);
                    httpPut.setEntity(new UrlEncodedFormEntity(data,
                            HTTP.UTF_8));
                    response = httpClient.execute(httpPut);
                    break;
                case DELETE:
                    HttpDelete httpDelete = new HttpDelete(url);
                    response = httpClient.execute(httpDelete);
                    break;
                case POST_FILE:
                    HttpPost httpPostFile = new HttpPost(url);
                    // 此类用于把多个要上传的文件内容合成一个文件，与ContentBody一起使用，它是AbstractHttpEntity的实现类
                    MultipartEntity mpEntity = new MultipartEntity();
                    // The server receives the file as the multipart part named "myfiles".
                    ContentBody cbFile = new FileBody(file);
                    mpEntity.addPart("myfiles", cbFile);
                    httpPostFile.setEntity(mpEntity);
                    response = httpClient.execute(httpPostFile);
                    break;
                case DELETE_ALL:
                    // Apache's HttpDelete cannot carry a body. MyHttpDelete extends the
                    // entity-enclosing base class, so this DELETE can send a form-encoded payload.
                    MyHttpDelete httpDeleteAll = new MyHttpDelete(url);
                    // UTF-8 is used here, as for POST and PUT.
                    HttpEntity deleteEntity = new UrlEncodedFormEntity(data,
                            HTTP.UTF_8);
                    httpDeleteAll.setEntity(deleteEntity);
                    response = httpClient.execute(httpDeleteAll);
                    break;
                case BITMAP:
                    response = httpClient.execute(new HttpGet(url));
                    // The bitmap is decoded inside the switch, so the text step below has to skip
                    // BITMAP.
                    processBitmapEntity(response.getEntity());
                    break;
                default:
                    // do nothing
            }

            // GET through DELETE_ALL (0–5) are read as text here. BITMAP already sent its result
            // above.
            if (method < BITMAP) {
                processEntity((response.getEntity()));
            }

        } catch (Exception e) {
            // Any exception in the request or while reading the body becomes DID_ERROR, carrying
            // the exception as msg.obj. No DID_SUCCEED follows.
            handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
        }
        // This sits outside the try, so ConnectionManager hears of completion on both the success
        // path and the error path.
        ConnectionManager.getInstance().didComplete(this);
    }

    private void processEntity(HttpEntity entity) throws IllegalStateException,
            IOException {
        // The body is decoded with the platform default charset. Lines are joined with no
        // separator, so "a\nb" arrives as "ab".
        BufferedReader br = new BufferedReader(new InputStreamReader(
                entity.getContent()));

        String result = "";
        String line;
        while ((line = br.readLine()) != null) {
            result += line;
        }
        Message msg = Message.obtain(handler, DID_SUCCEED, result);
        handler.sendMessage(msg);
    }

    private void processBitmapEntity(HttpEntity entity) throws IOException {
        // BufferedHttpEntity reads the whole body into memory before decoding. BitmapFactory
        // returns null for data it cannot decode, and that null is still sent as DID_SUCCEED.
        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
        Bitmap bm = BitmapFactory.decodeStream(bufHttpEntity.getContent());

        handler.sendMessage(Message.obtain(handler, DID_SUCCEED, bm));

    }
}
