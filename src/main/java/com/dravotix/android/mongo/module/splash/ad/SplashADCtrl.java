/*
 * Fetches, downloads and caches one splash-screen ad. requestAdInfo reads the cached record
 * through getAdInfo, which also deletes it once expired. It sends that record's advertId with the
 * city to the repository. It then takes the first returned ad and hands it to downloadPic or
 * downloadVideo according to fileType. When a download completes, cacheAdInfo stores the record
 * under CACHE_KEY and the callback fires. The record and the asset files share one cache folder,
 * so clearADCache wipes both, and the three static Disposable fields let onDisapose cancel the
 * latest network work.
 */
package com.dravotix.android.mongo.module.splash.ad;

import android.text.TextUtils;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.util.CXFileUtil;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.cache.CXCacheFileManager;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.api.CXFileApi;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.request.AdvInfoRequestModel;
import com.dravotix.cxj.repository.remote.model.response.AdvInfo;
import com.dravotix.cxj.repository.remote.model.response.AdvInfoModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * @desc: 闪屏广告控制器
 */
public class SplashADCtrl {

    private static final String TAG = "cx_splash_mod";
    /**
     * Key under which the AdvInfo record is stored in the cache folder; getAdInfo reads it as an
     * object and isExpired reads it as a string.
     */
    private static final String CACHE_KEY = "SPLASH_AD_INFO";
    /**
     * Fixed file names mean every new download replaces the previous asset of the same kind
     * instead of adding another file.
     */
    private static final String CACHE_VIDEO_FILE_NAME = "ad.mp4";
    private static final String CACHE_PIC_FILE_NAME = "adPic.jpg";

    /**
     * Each field holds only the most recent subscription of its kind; a second requestAdInfo
     * overwrites the reference, so onDisapose can cancel only the latest one.
     */
    private static Disposable mAdInfoDisposable;
    private static Disposable mVideoDisposable;
    private static Disposable mPicDisposable;

    /**
     * 资源下载状态回调接口
     */
    public interface AdDownloadCallBack {
        /**
         * Called only after the asset file has finished downloading and the record has been
         * written by cacheAdInfo.
         */
        void onSuccess(AdvInfo advInfo);

        /**
         * Called for an empty ad list, an unknown fileType, a request or download error, or an
         * exception while starting the download; a null response or an updateStatus other than "1"
         * calls neither method.
         */
        void onFailure();
    }

    /**
     * 请求app闪屏广告信息：
     * 从本地缓存获取当前的adInfo，如果缓存中存在则默认使用缓存中的值，否则会为空
     * 提交请求到服务端，将本地缓存的adinfoId和城市信息上传给服务器，服务器返回list，第一条为需要使用的adInfo信息
     * <p>
     * 根据adInfo类型，分别调用下载视频或图片资源的方法
     */
    public static void requestAdInfo(String cityName, String cityCode, final AdDownloadCallBack cb) {
        // getAdInfo returns null when nothing is cached or the cached ad has passed its endDate,
        // and in the second case it has already cleared the cache folder.
        final AdvInfo adInfo = (AdvInfo) getAdInfo();
        CXLogUtil.d(TAG, "请求ADInfo:" + (adInfo == null ? "null" : adInfo.toString()));
        // Empty or null city values are sent as "" so the request model always receives strings.
        if (TextUtils.isEmpty(cityName)) { cityName = ""; }
        if (TextUtils.isEmpty(cityCode)) { cityCode = ""; }

        // Stays "" when no unexpired ad is cached; otherwise the cached ad's id travels with the
        // request.
        String advertId = "";
        if (adInfo != null) { advertId = adInfo.advertId; }

        AdvInfoRequestModel model = new AdvInfoRequestModel(cityName, cityCode, advertId);
        mAdInfoDisposable = CXRepository.INSTANCE.requestADInfo(model)
                .subscribe(new Consumer<AdvInfoModel>() {
                    @Override
                    public void accept(@NonNull AdvInfoModel advInfoModel) throws Exception {
                        CXLogUtil.d(TAG, "requestADInfo: 请求AdInfo -> success: " + CXJsonUtil.toJson(advInfoModel));
                        // 判断返回的 advModel是否为空
                        if (advInfoModel == null) {
                            CXLogUtil.e(TAG, "requestADInfo: resp advModel is null~");
                            return;
                        }
                        // adInfo更新标识符
                        String updateStatus = advInfoModel.updateStatus;

                        // Any other status ends the handler here, so the existing cached ad and
                        // files stay untouched and no callback is invoked.
                        if (!"1".equals(updateStatus)) {
                            CXLogUtil.e(TAG, "requestADInfo: updateStatus!= 1 , do not need cache adinfo~");
                            return;
                        }

                        // 判断返回的advertVos是否为空(集合中的第一个对象为需要展示的广告)
                        List<AdvInfo> advertVos = advInfoModel.advertVos;
                        // Only the first element is used; any further ads in the list are ignored.
                        if (advertVos != null && advertVos.size() >= 1) {
                            AdvInfo adInfo = advertVos.get(0);
                            // 如果file type 为 0（图片） 则下载图片
                            if ("0".equals(adInfo.fileType)) {
                                downloadPic(adInfo, cb);
                            }
                            // 如果file type 为 1 （视频） 则下载视频
                            else if ("1".equals(adInfo.fileType)) {
                                downloadVideo(adInfo, cb);
                            } else {
                                CXLogUtil.e(TAG, "req adinfo failed~ file type not valid~");
                                if (cb != null) cb.onFailure();
                            }
                        } else {
                            CXLogUtil.e(TAG, "requestADInfo: req adinfo failed~ resp not valid~");
                            if (cb != null) cb.onFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                        CXLogUtil.e(TAG, e.getDisplayMessage());
                        cb.onFailure();
                    }
                });
    }

    /**
     * 下载视频
     */
    private static void downloadVideo(final AdvInfo adInfo, final AdDownloadCallBack cb) {
        CXLogUtil.d(TAG, "begin to dl splash video:" + adInfo.filePath);
        try {
            // The video always goes to the one fixed path, and any old file there is deleted first
            // so the download starts on an empty target.
            File file = new File(getCacheVideoPath());
            if (file.exists()) { file.delete(); }
            mVideoDisposable = CXRepository.INSTANCE.download(adInfo.filePath, file)
                    .subscribe(new Consumer<CXFileApi.ProgressInfo>() {
                        @Override
                        public void accept(@NonNull CXFileApi.ProgressInfo progressInfo) throws Exception {
                            // Progress is bytesRead divided by contentLength, times 100 and
                            // truncated; for example 512 of 2048 bytes gives 0.25 × 100 = 25.
                            CXLogUtil.d(TAG, "Splash video dl progress：" + (int) (progressInfo.getBytesRead() * 1.0f / progressInfo.getContentLength() * 100f) + "‰");
                        }
                    }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                                    CXLogUtil.e(TAG, e.getDisplayMessage());
                                    if (cb != null) cb.onFailure();
                                }
                            }, new Action() {
                                // The record is cached only in the completion action, so a ad
                                // record written here always has its finished asset next to it for
                                // isCachedAdValid to find.
                                @Override
                                public void run() throws Exception {
                                    cacheAdInfo(adInfo);
                                    if (cb != null) cb.onSuccess(adInfo);
                                }
                            }
                    );
        } catch (Exception e) {
            CXLogUtil.e(TAG, "dl ad res failed~ -> " +e.getLocalizedMessage());
            e.printStackTrace();
            if (cb != null) cb.onFailure();
        }
    }

    /**
     * 下载图片
     */
    private static void downloadPic(final AdvInfo adInfo, final AdDownloadCallBack cb) {
        CXLogUtil.d(TAG, "begin to dl splash pic:" + adInfo.filePath);
        try {
            File file = new File(getCachePicPath());
            if (file.exists()) file.delete();
            // The picture is fetched from adInfo.pic, while the log line above prints filePath.
            mPicDisposable = CXRepository.INSTANCE.download(adInfo.pic, file)
                    .subscribe(new Consumer<CXFileApi.ProgressInfo>() {
                        @Override
                        public void accept(@NonNull CXFileApi.ProgressInfo progressInfo) throws Exception {
                            CXLogUtil.d(TAG, "Splash ad pic dl progress：" +
                                    (int) (progressInfo.getBytesRead() * 1.0f / progressInfo.getContentLength() * 100f) +
                                    "‰");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                            CXLogUtil.e(TAG, e.getDisplayMessage());
                            if (cb != null) cb.onFailure();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            cacheAdInfo(adInfo);
                            if (cb != null) cb.onSuccess(adInfo);
                        }
                    });
        } catch (Exception e) {
            CXLogUtil.e(TAG, "dl ad res failed~ -> " +e.getLocalizedMessage());
            e.printStackTrace();
            if (cb != null) cb.onFailure();
        }
    }


    /**
     * 清除闪屏广告素材缓存：当缓存的视频素材失效/缓存的图片素材失效时
     */
    public static void clearADCache() {
        // The record key is removed first, then the whole cache directory, which also deletes both
        // asset files.
        CXCacheFileManager.get(getCachePath()).remove(CACHE_KEY);
        CXFileUtil.deleteDirectory(getCachePath());
    }

    /**
     * 读取cache的闪屏广告信息，若有缓存，判断缓存是否过期
     *
     * @return 返回缓存到本地的adinfo
     */
    public static Object getAdInfo() {
        CXLogUtil.d(TAG, "call getAdInfo()");
        // getAsObject deserializes the stored AdvInfo written by cacheAdInfo; the cast relies on
        // nothing else being stored under this key.
        AdvInfo adInfo = (AdvInfo) CXCacheFileManager.get(getCachePath()).getAsObject(CACHE_KEY);
        CXLogUtil.d(TAG, "ADInfo: " + (adInfo == null ? "null" : adInfo.toString()));
        CXLogUtil.d(TAG, "CurrentTime: "+System.currentTimeMillis());
        if (adInfo == null) {
            return null;
        } else if (Long.parseLong(adInfo.endDate) < System.currentTimeMillis()) {
            CXLogUtil.d(TAG, "adinfo.endDate < currentTime");
            clearADCache();
            return null;
        }
        return adInfo;
    }

    /**
     * The record and both assets live in this one application cache folder.
     */
    public static String getCachePath() {
        return MongoApplication.getInstance().getCXJAppCacheFolder();
    }

    public static String getCacheVideoPath() {
        return getCachePath() + File.separator + CACHE_VIDEO_FILE_NAME;
    }

    public static String getCachePicPath() {
        return getCachePath() + File.separator + CACHE_PIC_FILE_NAME;
    }

    /**
     * 检查是否存在视频广告的缓存地址
     */
    private static boolean isExistCacheVideo() {
        // Accepts any file ending in .mp4, not only CACHE_VIDEO_FILE_NAME.
        File adCacheFolder = new File(SplashADCtrl.getCachePath());
        if (!adCacheFolder.exists()) {
            return false;
        }
        File[] contents = adCacheFolder.listFiles();
        if (contents == null) {
            return false;
        }
        for (File c : contents) {
            if (c.getName().endsWith(".mp4")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查是否存在图片广告的缓存地址
     */
    private static boolean isExistCachePic() {
        // Unlike the video check, the picture check looks at the exact fixed path.
        File pic = new File(SplashADCtrl.getCachePicPath());
        return pic.exists();
    }


    /**
     * 将广告信息缓存到本地
     */
    public static void cacheAdInfo(AdvInfo advInfo) {
        CXLogUtil.d(TAG, "cache adinfo:" + (advInfo == null ? "null" : advInfo.toString()));
        if (advInfo == null) {
            return;
        }
        // Records without an endDate are never stored, so getAdInfo never parses an empty endDate
        // written by this method.
        if (TextUtils.isEmpty(advInfo.endDate)) {
            return;
        }
        // Remaining lifetime is computed only for the log; the cache put receives no expiry.
        long expired = Long.parseLong(advInfo.endDate) - System.currentTimeMillis();
        CXCacheFileManager.get(getCachePath()).put(CACHE_KEY, advInfo);
        CXLogUtil.d(TAG, "cache [adinfo]:" + advInfo.toString() + " expired:[" + expired + " ms]");
    }


    /**
     * 检查本地缓存的广告信息是否仍是有效的广告
     * 1. 判断showTime的类型和value是否有效
     * 2. 判断fileType的类型和value是否有效
     * 3. 判断文件类型，视频：检查视频资源是否存在，图片：检查图片资源是否存在
     */
    public static boolean isCachedAdValid(final AdvInfo mAdvInfo) {
        // All checks run even after one fails, so every problem is logged, and a single failure
        // clears the whole ad cache.
        boolean adValid = true;
        // 判断当前广告信息中的ShowTime是否有效
        if (TextUtils.isEmpty(mAdvInfo.showTime) || !mAdvInfo.showTime.matches("^\\d+$")) {
            CXLogUtil.e(TAG, "showTime [" + mAdvInfo.showTime + "] invalid~");
            adValid = false;
        }
        // 判断当前广告信息中的fileType是否有效
        if (TextUtils.isEmpty(mAdvInfo.fileType) || (!"0".equals(mAdvInfo.fileType) && !"1".equals(mAdvInfo.fileType))) {
            CXLogUtil.e(TAG, "fileType [" + mAdvInfo.fileType + "] invalid~");
            adValid = false;
        }
        // 检查缓存中是否包含已经下载的视频资源
        if ("1".equals(mAdvInfo.fileType) && !isExistCacheVideo()) {
            CXLogUtil.e(TAG, "has adinfo,file type is video, but do not find video res. in cache folder~");
            adValid = false;
        }
        // 检查缓存中是否包含已经下载的图片资源
        if ("0".equals(mAdvInfo.fileType) && !isExistCachePic()) {
            CXLogUtil.e(TAG, "has adinfo,file type is pic, but do not find pic res. in cache folder~");
            adValid = false;
        }
        // 缓存文件不可用：需要清除广告素材缓存
        if (!adValid) {
            clearADCache();
        }
        return adValid;
    }

    /**
     * 取消和网络相关的观察者
     */
    public static void onDisapose() {
        if (mAdInfoDisposable != null) {
            mAdInfoDisposable.dispose();
        }
        if (mVideoDisposable != null) {
            mVideoDisposable.dispose();
        }
        if (mPicDisposable != null) {
            mPicDisposable.dispose();
        }
    }

    /**
     * 本地缓存的广告信息是否过期
     */
    public static boolean isExpired() {
        // Only checks whether anything is stored under the key; it does not compare endDate the
        // way getAdInfo does.
        String content = CXCacheFileManager.get(getCachePath()).getAsString(CACHE_KEY);
        if (TextUtils.isEmpty(content)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得本地缓存闪屏广告的视频资源文件
     */
    public static File getCachedVideoFile() {
        File adCacheFolder = new File(SplashADCtrl.getCachePath());
        if (!adCacheFolder.exists()) {
            return null;
        }

        File[] contents = adCacheFolder.listFiles();
        if (contents == null) {
            return null;
        }

        // Returns the first .mp4 in listFiles order, which File does not guarantee; normally only
        // ad.mp4 is present.
        for (File c : contents) {
            if (c.getName().endsWith(".mp4")) {
                return c;
            }
        }

        return null;
    }
}
