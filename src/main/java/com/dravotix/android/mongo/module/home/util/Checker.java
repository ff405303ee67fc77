/*
 * Validates home feed models before use, returning false and logging the first field found blank.
 * Each overload checks its fields in a fixed order and stops at the first failure, so one call
 * logs at most one error.
 */
package com.dravotix.android.mongo.module.home.util;

import android.util.Log;

import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.HomePageItem;

public class Checker {

    public static final String TAG = "Checker";

    public static boolean checkArticleParmas(HomePageItem item) {
        // A field counts as blank when it is empty or only whitespace; the length test
        // short-circuits the empty case before trim runs.
        if (item.getTitleUrl().length() == 0 || item.getTitleUrl().trim().equals("")) {
            Log.e(TAG, "titleUrl为空");
            return false;
        } else if (item.getArticleId().length() == 0 || item.getArticleId().trim().equals("")) {
            Log.e(TAG, "articleId为空");
            return false;
        } else if (item.getArtColumn().length() == 0 || item.getArtColumn().trim().equals("")) {
            Log.e(TAG, "ArtColumn为空");
            return false;
        }
        return true;
    }
    
    public static boolean checkArticleParmas(HomeColumn column) {
        if (column.getArtColumn().length() == 0 || column.getArtColumn().trim().equals("")) {
            Log.e(TAG, "ArtColumn为空");
            return false;
        }
        return true;
    }

    /**
     * Reads the banner's public fields directly but keeps the same titleUrl, articleId, artColumn
     * order as the item overload.
     */
    public static boolean checkArticleParmas(HomeBannerInfo info) {
        if (info.titleUrl.length() == 0 || info.titleUrl.trim().equals("")) {
            Log.e(TAG, "titleUrl为空");
            return false;
        } else if (info.articleId.length() == 0 || info.articleId.trim().equals("")) {
            Log.e(TAG, "articleId为空");
            return false;
        } else if (info.artColumn.length() == 0 || info.artColumn.trim().equals("")) {
            Log.e(TAG, "ArtColumn为空");
            return false;
        }
        return true;
    }
}
