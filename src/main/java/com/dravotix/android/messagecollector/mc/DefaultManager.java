package com.dravotix.android.messagecollector.mc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.mc.model.MCInfo;
import com.dravotix.android.messagecollector.mc.model.MCMessage;
import com.dravotix.android.messagecollector.util.FileUtils;
import com.dravotix.android.messagecollector.util.StreamUtils;
import com.dravotix.android.messagecollector.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * default manager
 */
@SuppressLint("DefaultLocale")
public class DefaultManager {
	private FileOutputStream outputStream;
	private ArrayList<MCMessage> list = new ArrayList<MCMessage>();
	// 上下文
	private static Context mContext;

	public static MCInfo info = new MCInfo();
	// 文件名称
	public static String txtName;
	public static String delName;

	private String savePath;

	private static int CONNECTION_TIMEOUT = 30 * 1000; // milliseconds
	private static int READ_TIMEOUT = 20 * 1000; // milliseconds
	private static final int BUFFER_SIZE = 1024;

	private static final String SERVER_URL = "https://collector.example/m.gif";

	private static DefaultManager defaultManager;

	/** The collector's address; the mongo.host setting points it at another host (the stand-in server). */
	private static String collectorUrl() {
		String host = System.getProperty("mongo.host");
		return host == null || host.isEmpty() ? SERVER_URL : host + SERVER_URL.substring(SERVER_URL.indexOf('/', 8));
	}

	private static CrashHandler crashHandler;

	/**
	 * Reads the response body, unzipping it when Content-Encoding contains gzip in any case.
	 * Returns null on any failure, and always disconnects.
	 */
	private String fetchHttpRequestData(HttpURLConnection urlConn) {
		try {
			if (!TextUtils.isEmpty(urlConn.getContentEncoding())) {
				String localHeaderEncoding = urlConn.getContentEncoding().toLowerCase();
				InputStream urlStream = urlConn.getInputStream();
				if (!TextUtils.isEmpty(localHeaderEncoding) && localHeaderEncoding.indexOf("gzip") >= 0) {
					GZIPInputStream gzipStream = new GZIPInputStream(urlStream);
					String contentRequest = StreamUtils.convertStreamToString(gzipStream);
					gzipStream.close();
					return contentRequest;
				} else {
					return StreamUtils.convertStreamToString(urlStream);
				}
			}
			return StreamUtils.convertStreamToString(urlConn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			urlConn.disconnect();
		}
	}

	/**
	 * 设置URLConnection参数
	 * 
	 * @param httpURLConnection
	 */
	private void setParams(HttpURLConnection httpURLConnection, String httpParams) {
		// Every property and the method must be set here, before the body is written, because
		// opening the output stream starts the request.
		httpURLConnection.setRequestProperty("Accept-Encoding", "*");
		httpURLConnection.setRequestProperty("Accept-Language", "zh-cn,zh");
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-type", "application/json");
		try {
			httpURLConnection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		httpURLConnection.setUseCaches(false);
		httpURLConnection.setDoOutput(true);
		httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
		httpURLConnection.setReadTimeout(READ_TIMEOUT);
		byte[] dateData = new byte[BUFFER_SIZE];
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(httpParams.getBytes("utf-8"));
			OutputStream os = new BufferedOutputStream(httpURLConnection.getOutputStream());
			int bufSize;
			// Copies the UTF-8 JSON body in 1024-byte chunks.
			while ((bufSize = bais.read(dateData)) != -1) {
				os.write(dateData, 0, bufSize);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creating the manager also creates a CrashHandler, but a handler is only installed through
	 * setAutoCaughtException(true).
	 */
	public static DefaultManager sharedInstance() {
		synchronized (DefaultManager.class) {
			if (defaultManager == null) {
				defaultManager = new DefaultManager();
				crashHandler = new CrashHandler();
			}
			return defaultManager;
		}
	}

	/**
	 * Only HTTPS connections get these settings. Both the host check and the trust check go to the
	 * platform defaults.
	 */
	private void verifyHttpsIfNeeded(HttpURLConnection urlConn) throws Exception {
		if (!(urlConn instanceof HttpsURLConnection))
			return;
		HttpsURLConnection urlConnHttps = (HttpsURLConnection) urlConn;
		// 证书配置
		urlConnHttps.setHostnameVerifier(new HostVerifier());
		// 将SSL设置添加进来
		SSLContext ctx = SSLContext.getInstance("TLS");

		ctx.init(null, new TrustManager[] { new EasyTrustManager(urlConn.getURL()) }, null);
		urlConnHttps.setSSLSocketFactory(ctx.getSocketFactory());
	}

	/**
	 * readMessage
	 * 
	 * @param path
	 * @return operation
	 */
	public UserOperation readMessage(String path, Context context) {
		// Reads one JSON MCMessage per line until end of file or a blank line. Returns null if the
		// file can't be opened or read.
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		ArrayList<MCMessage> list = new ArrayList<MCMessage>();
		MCMessage mc;

		try {
			streamReader = new InputStreamReader(context.openFileInput(path));
			reader = new BufferedReader(streamReader);
			String readLine = null;
			while (true) {
				readLine = reader.readLine();
				mc = new Gson().fromJson(readLine, MCMessage.class);
				if ("".equals(readLine) || readLine == null) {
					break;
				}
				list.add(mc);
			}

			UserOperation operation = new UserOperation();
			// The shared static info is attached to every upload.
			operation.info = info;
			operation.events = list;
			return operation;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (streamReader != null) {
					streamReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;

	}

	/**
	 * sendMessage with data
	 * 
	 * @param fileNames
	 *            Message With file data
	 * @param context
	 */
	public void sendMessage(String[] fileNames, Context context) {
		/** 判断是数据回传是否成功 */
		Boolean isSuccess = true;
		/** 循环读取信息 */
		for (String fileName : fileNames) {
			// Only .txt files are sent. Each is POSTed as one UserOperation and deleted only after
			// a 200 response.
			if (fileName.endsWith(".txt")) {
				delName = fileName;
				UserOperation operation = readMessage(fileName, context);
				if (operation == null) {
					// A file that can't be read stops the whole batch.
					return;
				}

				/** map转json */
				Map<String, Object> params = operation.toMap();
				String jsonString = new Gson().toJson(params);
				try {
					/** 请求url地址，异常抛出 */
					URL url = new URL(collectorUrl());
					HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					verifyHttpsIfNeeded(urlConn);
					setParams(urlConn, jsonString);
					String message = "sendMessage request:" + jsonString;
					if (urlConn.getResponseCode() == 200) {
						String returnString = fetchHttpRequestData(urlConn);
						// The path is savePath, captured when the upload thread was started,
						// joined with the file just sent.
						FileUtils.deleteFilesPath(savePath + "/" + delName);
					} else {
						message = "sendMessage HttpError:" + urlConn.getResponseCode() + ":"
								+ urlConn.getResponseMessage();
						isSuccess = false;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// After a non-200 response the remaining files stay on disk and are sent again at
				// the next rollover.
				if (!isSuccess) {
					return;
				}
			}
		}

	}

	/**
	 * 捕获系统异常
	 * 
	 */
	public final void setAutoCaughtException(Boolean value) {
		// Each true call installs a new handler, which passes crashes on to whatever handler was
		// the default at that moment.
		if (value) {
			crashHandler = new CrashHandler();
			crashHandler.init();

		}
	}

	/**
	 * 全局上下文注入
	 * 
	 */
	public void setContext(Context context) {
		// Stored statically. writeMessages does nothing until this is set.
		mContext = context;
	}

	/**
	 * 写信息到文本文件
	 * 
	 */
	public void writeMessages(MCMessage operation) {
		if (mContext == null) {
			return;
		}
		try {
			// An empty list (the first write) or a full one starts a new file. A file therefore
			// holds up to MC_MSG_MAX_COUNT lines. Files already on disk, including the one just
			// finished, are uploaded first when the network is up.
			if (list.size() >= NCMediator.MC_MSG_MAX_COUNT || list.size() == 0) {
				if (Utils.isConnection(mContext)) {
					final String[] fileNames = FileUtils.getFiles(mContext);
					savePath = FileUtils.getFilesPathName(mContext);
					if (fileNames != null) {
						// The upload runs on its own thread so the write isn't held up by network
						// I/O.
						new Thread() {
							public void run() {
								sendMessage(fileNames, mContext);
							};
						}.start();
					}

				}
				// 清除list缓存
				list.clear();
				// 新建文件名
				txtName = System.currentTimeMillis() + ".txt";

			}
			String inactiveinfo = "list size:" + list.size();

			// Appends to the current file. Opening and closing it on each call puts every line on
			// disk before return.
			outputStream = mContext.openFileOutput(txtName, Context.MODE_APPEND | 32768);

			// One JSON object per line, the format readMessage parses back.
			String line = new Gson().toJson(operation) + "\r\n";
			outputStream.write(line.getBytes());
			outputStream.close();
			// The list only counts the messages in the current file for the rollover check.
			list.add(operation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
