/*
 * Shows a bottom-anchored sheet for navigating to the destination held in a MapInfo. The user can
 * either launch an installed map app (the BAIDU and GAODE entries, each shown only when its
 * package is found) or look up the device location and open a web route. The constructor builds
 * the views with builder() and then subscribes to LocationEvent through optLocation(). The query
 * button starts the location daemon and sets locating, and the subscriber turns the next location
 * event into a findRoute call. Dismissing the dialog disposes that subscription and show() renews
 * it, while launches report DIALOG_CLOSE and cancellation reports DIALOG_CANCEL to the optional
 * listener.
 */
package com.dravotix.android.mongo.module.nav;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.event.FindRouteEvent;
import com.dravotix.android.mongo.event.LocationEvent;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.service.CxjLocationManager;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXValueUtil;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class MapDialog {
    private static final String TAG = "cx_MapDialog";
    private Display display;
    public Context context;
    public Dialog dialog;
    private TextView queryTv;
    private TextView baiduTv;
    private TextView gaodeTv;
    private TextView cancelTv;
    public MapInfo mapInfo;
    @Nullable
    private MapDialog.MapDialogCloseListener mListener;

    /**
     * True only between a query click and the first location outcome; every handler in optLocation
     * returns early while it is false, so LocationEvents arriving with no pending query are
     * dropped.
     */
    private boolean locating = false;
    /**
     * Subscription to LocationEvent on RxBus: created in optLocation, disposed by the dismiss
     * listener, and recreated by show() once disposed.
     */
    private Disposable disposable = null;

    /**
     * Set by isAvailable during builder(); each decides whether its map entry is shown and
     * clickable.
     */
    public boolean hasBaidu;
    public boolean hasGaoDe;

    private static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    private static final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * Codes sent to the close listener: DIALOG_CLOSE after a map app or route page is launched,
     * DIALOG_CANCEL when the dialog is cancelled.
     */
    public static final int DIALOG_CLOSE = 0;
    public static final int DIALOG_CANCEL = 1;


    /**
     * Selectors for startMap; any other value reaches the default case and does nothing.
     */
    private static final int BAIDU = 0;
    private static final int GAODE = 1;

    /**
     * Disposes any earlier subscription before creating a new one, so only one set of handlers
     * reacts to LocationEvent. The next, error and completion paths are all gated on locating and
     * all re-enable the query button. Only a success event goes on to read the stored location
     * from CxjLocationManager and pass its coordinates to findRoute.
     */
    private void optLocation() {
        if (null != disposable) {
            disposable.dispose();
        }
        disposable = RxBus.toObservable(LocationEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocationEvent>() {
                               @Override
                               public void accept(LocationEvent event) throws Exception {
                                   if (!locating) {
                                       return;
                                   }
                                   // a failed location result gets the same toast and reset as the error handler
                                   if (event.getResult() == 0) {
                                       Toast.makeText(context, "当前无法获得位置信息，请移动至开阔地后再试", Toast.LENGTH_SHORT).show();
                                       queryTv.setEnabled(true);
                                       locating = false;
                                       return;
                                   }
                                   queryTv.setEnabled(true);
                                   // The event is used only for its result code; the coordinates
                                   // come from the manager's stored location info.
                                   LocationInfo info = CxjLocationManager.getLocationInfo();
                                   CXLogUtil.d(TAG, "" + info.address);
                                   findRoute(info.jingDu, info.weiDu);
                                   // Cleared after findRoute, which may already have dismissed the
                                   // dialog and reset the flag in onDismiss.
                                   locating = false;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (!locating) {
                                    return;
                                }
                                Toast.makeText(context, "当前无法获得位置信息，请移动至开阔地后再试", Toast.LENGTH_SHORT).show();
                                queryTv.setEnabled(true);
                                locating = false;

                            }

                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                if (!locating) {
                                    return;
                                }
                                Toast.makeText(context, "当前无法获得位置信息，请移动至开阔地后再试", Toast.LENGTH_SHORT).show();
                                queryTv.setEnabled(true);
                                locating = false;

                            }
                        });
    }

    /**
     * Order matters: display must be set before builder() sizes the view, and builder() creates
     * the dialog whose dismiss listener disposes the subscription that optLocation() then creates.
     */
    public MapDialog(Context context, MapInfo mapInfo) {
        this.context = context;
        this.mapInfo = mapInfo;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        builder();
        optLocation();
    }

    /**
     * mListener is assigned after the delegated constructor returns; nothing during construction
     * calls setReturnValue, so no code is missed.
     */
    public MapDialog(Context context, MapInfo mapInfo, @Nullable MapDialog.MapDialogCloseListener<Integer> listener) {
        this(context, mapInfo);
        mListener = listener;
    }

    /**
     * Builds a web navigation URI from the given start, longitude first, and the destination in
     * mapInfo, then reports DIALOG_CLOSE. It either posts a FindRouteEvent for an EventBus
     * subscriber to open or, with none registered, opens the page itself through WebUtil. Example:
     * lng 121.5 and lat 31.2 give from=121.5,31.2, in the query. Any exception is shown as a toast
     * and leaves the dialog open.
     */
    private void findRoute(double lng, double lat) {
        try {
            String urlFrom = String.format("%s,%s,", lng, lat);
            String urlTo = String.format("%s,%s,", mapInfo.tolongitude, mapInfo.tolatitude);
            String uri = "https://uri.amap.com/navigation?" +
                    "from=" + urlFrom +
                    "&coordinate=gaode&to=" + urlTo +
                    "&src=chexiangjia&mode=car&policy=0&callnative=1"
                    ;
            CXLogUtil.d(TAG, uri);
            setReturnValue(DIALOG_CLOSE);

            FindRouteEvent findRouteEvent = new FindRouteEvent();
            findRouteEvent.uri = uri;
            // Checking for a subscriber first keeps the URI from going unused when nothing listens
            // for FindRouteEvent.
            if (EventBus.getDefault().hasSubscriberForEvent(FindRouteEvent.class)) {
                EventBus.getDefault().post(findRouteEvent);
            } else {
                WebUtil.INSTANCE.openWebPageByUrl(context, uri);
            }

            dismiss();
        } catch (Exception exception) {
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets both flags, then compares every installed package name against the two names and sets
     * the matching flag on an exact match; a null package list leaves both false.
     */
    private void isAvailable(String baiduPackageName, String gaodePackageName) {
        hasBaidu = false;
        hasGaoDe = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();

        if (packageInfos != null) {
            int size = packageInfos.size();
            for (int i = 0; i < size; i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals(baiduPackageName)) {
                    hasBaidu = true;
                }
                if (packageName.equals(gaodePackageName)) {
                    hasGaoDe = true;
                }
            }
        }
    }

    private void setReturnValue(int action) {
        if (null != mListener) {
            mListener.close(action);
        }
    }

    /**
     * Launches a map app with an explicit intent. The BAIDU branch parses an intent: URI, adding
     * origin only when mapInfo.from is non-empty and using getBaiduLongLati as the destination.
     * The GAODE branch adds each start and end parameter only when its field is non-empty; with
     * only the to* fields set, the URI carries dlat, dlon and dname but no slat, slon or sname. On
     * success the dialog is dismissed and DIALOG_CLOSE is reported; a parse failure or missing
     * activity shows the exception message and keeps the dialog.
     */
    private void startMap(int type) {
        switch (type) {
            case BAIDU: {
                try {
                    CXLogUtil.d(TAG, "mapInfo" + CXJsonUtil.toJson(mapInfo));
                    String uri = "intent://map/direction?" +
                            (TextUtils.isEmpty(mapInfo.from) ? ""
                                    : "origin=" + mapInfo.from + "&") +
                            "destination=" + mapInfo.getBaiduLongLati() +
                            "&mode=driving&coord_type=gcj02" +
                            "&src=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    CXLogUtil.d(TAG, uri);
                    Intent intent = Intent.parseUri(uri, 0);
                    context.startActivity(intent);
                    dismiss();
                    setReturnValue(DIALOG_CLOSE);
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case GAODE: {
                try {
                    CXLogUtil.d(TAG, "mapInfo" + CXJsonUtil.toJson(mapInfo));
                    String uri = "androidamap://route?sourceApplication=CXJAPP&" +
                            (TextUtils.isEmpty(mapInfo.fromlatitude) ? ""
                                    : "slat=" + mapInfo.fromlatitude + "&") +
                            (TextUtils.isEmpty(mapInfo.fromlongitude) ? ""
                                    : "slon=" + mapInfo.fromlongitude + "&") +
                            (TextUtils.isEmpty(mapInfo.from) ? ""
                                    : "sname=" + mapInfo.from + "&") +
                            (TextUtils.isEmpty(mapInfo.tolatitude) ? ""
                                    : "dlat=" + mapInfo.tolatitude + "&") +
                            (TextUtils.isEmpty(mapInfo.tolongitude) ? ""
                                    : "dlon=" + mapInfo.tolongitude + "&") +
                            (TextUtils.isEmpty(mapInfo.to) ? ""
                                    : "dname=" + Uri.encode(mapInfo.to)) +
                            "&dev=0&m=0&t=2";
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(uri));
                    // Limiting the intent to this package keeps the URI from resolving to another
                    // handler.
                    intent.setPackage("com.autonavi.minimap");
                    context.startActivity(intent);
                    dismiss();
                    setReturnValue(DIALOG_CLOSE);
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Inflates the sheet, wires the query, map and cancel buttons, installs the cancel and dismiss
     * listeners and positions the window. Map entries stay hidden unless isAvailable found their
     * package.
     */
    public void builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_view, null);

        queryTv = (TextView) view.findViewById(R.id.query_lines);
        queryTv.setOnClickListener(new CxjPreCheckOnClickListener() {
            @Override
            public void doClick(@NotNull View v) {
                // A disabled GPS only produces a warning; the location request still starts.
                if(! CommonUtil.isGPSEnabled(context)){
                    Toast.makeText(context, context.getString(R.string.tips_gps_disable), Toast.LENGTH_SHORT).show();
                }
                CxjLocationManager.INSTANCE.startLocationDaemon(30000, 5000, new Function1<Location, Unit>() {
                    @Override
                    public Unit invoke(Location location) {
                        // A non-zero result marks success for the optLocation handler; 0 takes the
                        // failure path.
                        RxBus.post(new LocationEvent(1));
                        return Unit.INSTANCE;
                    }
                }, null, null);
                locating = true;
                // The button stays disabled until a location outcome in optLocation or a dismiss
                // re-enables it, which blocks overlapping queries.
                queryTv.setEnabled(false);
                CXTraceUtil.note(TraceContext.instance(),"store_list_map_nav_select","查看路线");
            }
        });
        baiduTv = (TextView) view.findViewById(R.id.baidu_tv);
        gaodeTv = (TextView) view.findViewById(R.id.gaode_tv);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);

        // Minimum width equals the display width so the sheet spans the screen.
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // Runs when the dialog is cancelled, e.g. by cancelTv's dialog.cancel(); the dialog is
        // then dismissed, so onDismiss also runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CXLogUtil.d(TAG, "onCancel");
                setReturnValue(DIALOG_CANCEL);
            }
        });

        // Location results stop with the dialog; show() subscribes again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                disposable.dispose();
                // Resetting locating and the button lets a reopened dialog start a fresh query.
                locating = false;
                queryTv.setEnabled(true);
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Anchors the window bottom-left, with x and y as 20-pixel offsets from those edges.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 20;
        lp.y = 20;
        dialogWindow.setAttributes(lp);

        isAvailable(BAIDU_MAP_PACKAGE_NAME,GAODE_MAP_PACKAGE_NAME);


        // Click listeners are attached only to entries that are made visible.
        if (hasBaidu) {
            baiduTv.setVisibility(View.VISIBLE);
            baiduTv.setOnClickListener(new CxjPreCheckOnClickListener() {
                @Override
                public void doClick(@NotNull View v) {
                    startMap(BAIDU);
                    CXTraceUtil.note(TraceContext.instance(),"store_list_map_nav_select","百度地图");
                }
            });
        } else {
            baiduTv.setVisibility(View.GONE);
        }

        if (hasGaoDe) {
            gaodeTv.setVisibility(View.VISIBLE);
            gaodeTv.setOnClickListener(new CxjPreCheckOnClickListener() {
                @Override
                public void doClick(@NotNull View v) {
                    startMap(GAODE);
                    CXTraceUtil.note(TraceContext.instance(),"store_list_map_nav_select","高德地图");
                }
            });
        } else {
            gaodeTv.setVisibility(View.GONE);
        }

        cancelTv.setOnClickListener(new CxjPreCheckOnClickListener() {
            @Override
            public void doClick(@NotNull View v) {
                // cancel() rather than dismiss() so the cancel listener reports DIALOG_CANCEL.
                dialog.cancel();
                CXTraceUtil.note(TraceContext.instance(),"store_list_map_nav_select","取消");
            }
        });
    }

    /**
     * Does nothing when dialog is null; otherwise the dismiss listener disposes the location
     * subscription.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Renews the LocationEvent subscription if a previous dismiss disposed it, so a reshown
     * instance still reacts to queries.
     */
    public void show() {
        if (null != dialog) {
            if (disposable.isDisposed()) {
                optLocation();
            }
            dialog.show();
        }
    }

    /**
     * Returns without showing when CXValueUtil.isValid rejects the context. Otherwise it fills a
     * MapInfo with destination fields only and shows a new dialog whose close listener ignores the
     * code. The start fields stay empty, so the GAODE URI omits slat, slon and sname.
     */
    public static void show(@Nullable Context context, String toAddress, String toLat, String toLon) {
        if (!CXValueUtil.isValid(context)) {
            return;
        }
        MapInfo mapInfo = new MapInfo();
        mapInfo.to = toAddress;
        mapInfo.tolatitude = toLat;
        mapInfo.tolongitude = toLon;
        MapDialog mapDialog = new MapDialog(context, mapInfo, new MapDialog.MapDialogCloseListener<Integer>() {
            @Override
            public void close(Integer data) {

            }
        });
        mapDialog.show();
    }

    /**
     * Outcome callback; MapDialog passes the Integer codes DIALOG_CLOSE or DIALOG_CANCEL.
     */
    public interface MapDialogCloseListener<T> {
        void close(T data);
    }
}
