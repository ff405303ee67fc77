// Stand-in for the AMap location SDK (com.amap.api.location, not served, native code): answers each request with
// the newest fix Android's LocationManager knows (gps, network or passive), placed in the nearest city of a small table
// of city centres (within 80 km: province, city, its area code and the city as the address; farther, no place);
// error 12 without the location permission, 4 when no provider has a fix. Continuous mode repeats at the option's interval.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        started = true;
        handler.post(this::deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        Location best = lastKnown();
        return best == null ? null : place(best);
    }

    /** City centres: province, city, area code, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"北京市", "北京市", "010", 39.904, 116.407}, {"上海市", "上海市", "021", 31.230, 121.474},
            {"江苏省", "南京市", "025", 32.060, 118.797}, {"江苏省", "苏州市", "0512", 31.299, 120.585},
            {"浙江省", "杭州市", "0571", 30.274, 120.155}, {"广东省", "广州市", "020", 23.129, 113.264},
            {"广东省", "深圳市", "0755", 22.543, 114.058},
    };

    /** The fix, placed in the nearest city of the table when it lies within 80 km of its centre. */
    private static AMapLocation place(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        Object[] nearest = null;
        float best = 80_000;
        for (Object[] c : CITIES) {
            float[] metres = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), (double) c[3], (double) c[4], metres);
            if (metres[0] < best) {
                best = metres[0];
                nearest = c;
            }
        }
        if (nearest != null) {
            location.setProvince((String) nearest[0]);
            location.setCity((String) nearest[1]);
            location.setCityCode((String) nearest[2]);
            location.setAddress(nearest[0].equals(nearest[1]) ? (String) nearest[1] : nearest[0] + "" + nearest[1]);
        }
        return location;
    }

    private Location lastKnown() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        return best;
    }

    private void deliver() {
        if (!started) return;
        AMapLocation result;
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Location fix = lastKnown();
        if (!permitted) {
            result = failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        } else if (fix == null) {
            result = failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败");
        } else {
            result = place(fix);
        }
        if (option.isOnceLocation()) started = false;
        else handler.postDelayed(this::deliver, Math.max(1000, option.getInterval()));
        if (listener != null) listener.onLocationChanged(result);
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
