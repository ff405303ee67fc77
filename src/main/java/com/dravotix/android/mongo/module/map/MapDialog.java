/*
 * Offers a bottom sheet for routing to one destination, either through an installed map app or
 * through a web route page built from the device's current position. builder inflates the view and
 * shows only the map entries whose packages are installed. The constructor subscribes to
 * location-sync events through optLocation. A query click sets locating and starts a location
 * request whose callbacks post that event. The subscriber acts only while locating is true, and on
 * success it calls findRoute. Dismissing disposes the subscription, show() subscribes again, and
 * close or cancel outcomes go to the optional listener.
 */
package com.dravotix.android.mongo.module.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.dravotix.android.mongo.module.event.FindRouteEvent;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.service.CxjLocationManager;
import com.dravotix.android.mongo.service.location.CxjLocationSyncCityEvent;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXValueUtil;
import com.dravotix.android.util.rx.RxBus;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class MapDialog
{
    public static final String TAG="cx_MapDialog";

    public Context context;
    public Dialog dialog;
    public TextView baiduTv;
    public TextView gaodeTv;
    public TextView cancelTv;
    public TextView queryTv;
    public Display display;
    /**
     * True only from a query click until the first location result, error or completion. While it
     * is false the subscriber ignores events, so events from other location requests do not
     * trigger routing.
     */
    public boolean locating=false;
    public MapInfo mapInfo;
    /**
     * Set by isAvailable during builder; they decide whether each map entry is shown and given a
     * click listener.
     */
    public boolean hasBaidu;
    public boolean hasGaoDe;
    /**
     * Subscription to CxjLocationSyncCityEvent; disposed on dismiss and replaced by optLocation.
     */
    public Disposable disposable=null;
    /**
     * Null when the two-argument constructor is used, in which case setReturnValue does nothing;
     * when set, close receives one of the DIALOG_ values.
     */
    public MapDialogCloseListener mListener;
    /**
     * DIALOG_CLOSE is reported after a map launch or route dispatch, and DIALOG_CANCEL from the
     * dialog's cancel listener.
     */
    public static final int DIALOG_CLOSE=0;
    public static final int DIALOG_CANCEL=1;

    public static final String BAIDU_MAP_PACKAGE_NAME    = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_PACKAGE_NAME    = "com.autonavi.minimap";

    public static final int BAIDU=0;
    public static final int GAODE=1;

    /**
     * display must be set before builder, which reads its width. optLocation subscribes at once,
     * so show() will not subscribe again while this subscription is live.
     */
    public MapDialog(Context context,MapInfo mapInfo)
    {
        this.context=context;
        this.mapInfo=mapInfo;
        display = ((WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        builder();
        optLocation();
    }

    public interface MapDialogCloseListener<T>
    {
        void close(T t);
    }

    /**
     * The listener is assigned only after the delegated constructor has built the dialog and
     * subscribed.
     */
    public MapDialog(Context context, MapInfo mapInfo, MapDialogCloseListener<Integer> mListener)
    {
        this(context,mapInfo);
        this.mListener=mListener;
    }

    /**
     * Returns silently when CXValueUtil.isValid rejects the context. Only destination fields are
     * filled, so the origin fields stay empty and the map URIs leave out their origin parameters.
     */
    public static void show(@Nullable Context context, String toName, String toLatitude, String toLongitude)
    {
        if(!CXValueUtil.isValid(context))
        {
            return;
        }

        MapInfo mapInfo=new MapInfo();
        mapInfo.to=toName;
        mapInfo.tolatitude=toLatitude;
        mapInfo.tolongitude=toLongitude;
        MapDialog mapDialog=new MapDialog(context,mapInfo,new MapDialogCloseListener<Integer>()
        {
            @Override
            public void close(Integer integer)
            {

            }
        });
        mapDialog.show();
    }

    /**
     * Takes longitude first, matching the start=lon,lat order. With 116.4 and 39.9 the URI carries
     * start=116.4,39.9. If any step throws, the message is toasted and the dialog stays open.
     */
    private void findRoute(double fromLongitude,double fromLatitude)
    {
        try
        {
            // Only the destination name is URI-encoded; the coordinates are appended as given.
            String uri="http://m.amap.com/navi/?start="+fromLongitude+","+fromLatitude+"&dest="+mapInfo.tolongitude+","+mapInfo.tolatitude+"&destName="+Uri.encode(mapInfo.to)+"&naviBy=car&key=YOUR_AMAP_KEY";
            CXLogUtil.d(TAG,uri);

            setReturnValue(DIALOG_CLOSE);

            FindRouteEvent event=new FindRouteEvent();
            event.uri=uri;
            // A registered FindRouteEvent subscriber takes the URI; otherwise WebUtil opens it as
            // a page.
            if(EventBus.getDefault().hasSubscriberForEvent(FindRouteEvent.class))
            {
                EventBus.getDefault().post(event);
            }else
            {
                WebUtil.INSTANCE.openWebPageByUrl(context,uri);
            }

            dismiss();
        }catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only BAIDU and GAODE; any other value does nothing. Each branch dismisses and
     * reports DIALOG_CLOSE only after startActivity returns. If the target app cannot be started,
     * the exception message is toasted and the dialog stays open.
     */
    private void startMap(int which)
    {
        switch (which)
        {
            case BAIDU:
            {
                try
                {
                    CXLogUtil.d(TAG,"mapInfo"+ CXJsonUtil.toJson(mapInfo));
                    // Intent.parseUri turns this intent: URI into an Intent aimed at the package.
                    // Origin is added only when from is non-empty. With tolatitude "39.9" and
                    // tolongitude "116.4" the text is destination=39.9,116.4.
                    String uri="intent://map/direction?"
                            +(TextUtils.isEmpty(mapInfo.from)?"":"origin="+mapInfo.from+"&")
                            +"destination="+mapInfo.getBaiduLongLati()
                            +"&mode=driving&coord_type=gcj02&src=Autohome|GasStation#Intent;scheme=bdapp;package="+BAIDU_MAP_PACKAGE_NAME+";end";
                    CXLogUtil.d(TAG,uri);
                    Intent intent = Intent.parseUri(uri, 0);
                    context.startActivity(intent); //启动调用

                    dismiss();
                    setReturnValue(DIALOG_CLOSE);
                }catch (Exception e)
                {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case GAODE:
            {
                try
                {
                    CXLogUtil.d(TAG,"mapInfo"+ CXJsonUtil.toJson(mapInfo));
                    // Each parameter appears only when its field is non-empty. From the static
                    // show, only dlat, dlon and dname follow sourceApplication before the fixed
                    // dev, m and t flags.
                    String uri = "androidamap://route?sourceApplication=CXJAPP&"
                            + (TextUtils.isEmpty(mapInfo.fromlatitude) ? "" : "slat=" + mapInfo.fromlatitude + "&")
                            + (TextUtils.isEmpty(mapInfo.fromlongitude) ? "" : "slon=" + mapInfo.fromlongitude + "&")
                            + (TextUtils.isEmpty(mapInfo.from) ? "" : "sname=" + mapInfo.from + "&")
                            + (TextUtils.isEmpty(mapInfo.tolatitude) ? "" : "dlat=" + mapInfo.tolatitude + "&")
                            + (TextUtils.isEmpty(mapInfo.tolongitude) ? "" : "dlon=" + mapInfo.tolongitude + "&")
                            + (TextUtils.isEmpty(mapInfo.to) ? "" : "dname=" + Uri.encode(mapInfo.to))
                            + "&dev=0&m=0&t=2";
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    // Restricting the intent to this package means startActivity throws when the
                    // app is absent rather than offering another handler.
                    intent.setPackage(GAODE_MAP_PACKAGE_NAME);
                    context.startActivity(intent);

                    dismiss();
                    setReturnValue(DIALOG_CLOSE);
                }catch (Exception e)
                {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    public void builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_map_view, null);

        queryTv=(TextView)view.findViewById(R.id.query_lines);
        queryTv.setOnClickListener(new CxjPreCheckOnClickListener()
        {
            @Override
            public void doClick(@NotNull View view)
            {
                // A disabled GPS only produces a toast; the location request still starts.
                if(!CommonUtil.isGPSEnabled(context))
                {
                    Toast.makeText(context,context.getString(R.string.tips_gps_disable),Toast.LENGTH_SHORT).show();
                }
                // locating is set before the request starts so that a result posted during
                // startLocation is still accepted. The cast requires the dialog's context to be an
                // Activity.
                locating=true;
                // The location manager answers through callbacks; they post the sync event this dialog listens to.
                CxjLocationManager.INSTANCE.startLocation(5000, l -> { RxBus.post(new CxjLocationSyncCityEvent(1)); return Unit.INSTANCE; },
                        (code, msg) -> { RxBus.post(new CxjLocationSyncCityEvent(0)); return Unit.INSTANCE; }, (Activity) context);
                // Disabling the entry blocks overlapping requests; the subscriber or onDismiss
                // enables it again.
                queryTv.setEnabled(false);

                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12551, "查看路线");
            }
        });

        baiduTv=(TextView)view.findViewById(R.id.baidu_tv);
        gaodeTv=(TextView)view.findViewById(R.id.gaode_tv);
        cancelTv=(TextView)view.findViewById(R.id.cancel_tv);

        // 设置对话框宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 对话框被取消时通知监听者
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CXLogUtil.d(TAG,"onCancel");

                // Dialog.cancel also dismisses, so the dismiss listener runs after this as well.
                setReturnValue(DIALOG_CANCEL);
            }
        });

        // 对话框关闭时停止接收定位结果，再次显示时重新订阅
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once disposed, the subscription must be recreated, which is why show() checks
                // isDisposed. Clearing locating makes a stale event after reopening be ignored.
                if(disposable!=null)
                {
                    disposable.dispose();
                }
                locating=false;
                queryTv.setEnabled(true);
            }
        });

        // 设置窗口的相关属性
        Window dialogWindow = dialog.getWindow();
        // With this gravity, the x and y offsets of 20 are measured from the left and bottom
        // edges.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x=20;
        params.y=20;
        dialogWindow.setAttributes(params);

        // Must run before the visibility checks below, which read hasBaidu and hasGaoDe.
        isAvailable(BAIDU_MAP_PACKAGE_NAME,GAODE_MAP_PACKAGE_NAME);

        if(hasBaidu)
        {
            baiduTv.setVisibility(TextView.VISIBLE);
            baiduTv.setOnClickListener(new CxjPreCheckOnClickListener()
            {
                @Override
                public void doClick(@NotNull View view)
                {
                    startMap(BAIDU);
                    CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12551, "百度地图");
                }
            });
        }else
        {
            baiduTv.setVisibility(TextView.GONE);
        }

        if(hasGaoDe)
        {
            gaodeTv.setVisibility(TextView.VISIBLE);
            gaodeTv.setOnClickListener(new CxjPreCheckOnClickListener()
            {
                @Override
                public void doClick(@NotNull View view)
                {
                    startMap(GAODE);
                    CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12551, "高德地图");
                }
            });
        }else
        {
            gaodeTv.setVisibility(TextView.GONE);
        }

        cancelTv.setOnClickListener(new CxjPreCheckOnClickListener()
        {
            @Override
            public void doClick(@NotNull View view)
            {
                // Uses cancel rather than dismiss so that the cancel listener reports
                // DIALOG_CANCEL.
                dialog.cancel();
                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12551, "取消");
            }
        });
    }

    /**
     * 获取周边app的已安装情况
     */
    private void isAvailable(String baiduPackage,String gaodePackage)
    {
        // Both flags are reset first. Each becomes true only when an installed package name equals
        // the given name exactly, and a null package list leaves both false.
        hasBaidu=false;
        hasGaoDe=false;

        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // 逐一比对已安装程序的包名
        if (pinfo != null)
        {
            for (int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                if(pn.equals(baiduPackage))
                {
                    hasBaidu=true;
                }

                if(pn.equals(gaodePackage))
                {
                    hasGaoDe=true;
                }
            }
        }
    }

    private void setReturnValue(int value)
    {
        if(mListener!=null)
        {
            mListener.close(value);
        }
    }

    /**
     * Reports nothing to the listener; the dismiss listener still disposes the subscription and
     * re-enables the query entry.
     */
    public void dismiss()
    {
        if(dialog!=null)
        {
            dialog.dismiss();
        }
    }

    public void show()
    {
        if(dialog!=null)
        {
            // A live subscription from the constructor is kept. After a dismiss has disposed it,
            // optLocation subscribes again before showing.
            if(disposable==null||disposable.isDisposed())
            {
                optLocation();
            }
            dialog.show();
        }
    }

    private void optLocation()
    {
        // The previous subscription is disposed first, so at most one subscriber from this dialog
        // is active.
        if(disposable!=null)
        {
            disposable.dispose();
        }
        disposable= RxBus.toObservable(CxjLocationSyncCityEvent.class).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CxjLocationSyncCityEvent>()
                {
                    @Override
                    public void accept(CxjLocationSyncCityEvent event) throws Exception
                    {
                        if(locating)
                        {
                            // Result 1 is what the success callback in builder posts, and 0 is
                            // what its failure callback posts.
                            if(event.getResult()==1)
                            {
                                // Reads the location cached by CxjLocationManager; jingDu goes to
                                // findRoute's longitude parameter and weiDu to its latitude.
                                LocationInfo locationInfo= CxjLocationManager.getLocationInfo();
                                double jd=locationInfo.jingDu;
                                double wd=locationInfo.weiDu;
                                CXLogUtil.d(TAG,""+locationInfo.address);

                                queryTv.setEnabled(true);
                                findRoute(jd,wd);
                            }else
                            {
                                Toast.makeText(context,"当前无法获得位置信息，请移动至开阔地后再试",Toast.LENGTH_SHORT).show();

                                queryTv.setEnabled(true);
                            }

                            // Cleared after handling so later events are ignored until the next
                            // query click.
                            locating=false;
                        }
                    }
                },
                new Consumer<Throwable>()
                {
                    @Override
                    public void accept (Throwable e)throws Exception
                    {
                        // The error and completion handlers give the same failure feedback, but
                        // only if a query is pending.
                        if(locating)
                        {
                            Toast.makeText(context,"当前无法获得位置信息，请移动至开阔地后再试",Toast.LENGTH_SHORT).show();

                            queryTv.setEnabled(true);

                            locating=false;
                        }
                    }

                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        if(locating)
                        {
                            Toast.makeText(context,"当前无法获得位置信息，请移动至开阔地后再试",Toast.LENGTH_SHORT).show();

                            queryTv.setEnabled(true);

                            locating=false;
                        }
                    }
                });
    }
}
