/*
 * Backs a list of plate-number prefix choices: each row shows the name of one Province from the
 * list held by a PlateNumberPrefix, and tapping a row's text passes that row's position to a
 * VlpPrefixListener. getCount, getItem, getItemId, getView and the click handler each build an
 * AspectJ join point from a static part prepared when the class loads, then hand it to a matching
 * advice method. That advice first runs the real work in an Impl method (or, for clicks, calls the
 * listener). It then looks up "declaring class@method name" in the shared GAConfig.GACMap and, on
 * a hit, sends an NCMessage through NCMediator and writes a log line. Tracking never changes the
 * value handed back to the caller.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.PlateNumberPrefix;
import com.dravotix.android.mongo.service.models.Province;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds no selection state of its own; the chosen position is only passed on to the listener, so
 * any stored choice or highlight lives with the listener.
 */
public class VlpPrefixAdapter extends BaseAdapter {
    /**
     * Static parts that describe each traced method's signature. They are created once in
     * preClinit and reused to build a fresh JoinPoint on every call, so they must exist before any
     * instance method runs, which the static initializer ensures.
     */
    private static JoinPoint.StaticPart getCountJp;
    private static JoinPoint.StaticPart getItemJp;
    private static JoinPoint.StaticPart getItemIdJp;
    private static JoinPoint.StaticPart getViewJp;
    private static JoinPoint.StaticPart listenerAccessJp;
    private static JoinPoint.StaticPart onClickJp;
    /**
     * Used only to get a LayoutInflater when getViewImpl has to create a new row.
     */
    private Context context;
    /**
     * Holds the same list object as plateNumberPrefix.plateNumberPrefixList, not a copy.
     * getCountImpl, getItemImpl and getItemIdImpl treat a null list as having no rows.
     */
    private List<Province> list;
    /**
     * Receives the tapped position, and is read back through getListener, so every click also
     * passes through that accessor's tracking.
     */
    private VlpPrefixListener listener;
    private PlateNumberPrefix plateNumberPrefix;

    /**
     * Stored as the row view's tag so that a recycled row finds its TextView again without calling
     * findViewById.
     */
    public static class ViewHolder {
        TextView vlp_prefix_name;
    }

    /**
     * The position passed in is the adapter position of the tapped row, which is also the index
     * into the province list.
     */
    public interface VlpPrefixListener {
        void onCheckPrefix(int position);
    }

    static {
        // Runs once when the class loads, before any constructor, so every static part is ready
        // for the first getCount or getView.
        preClinit();
    }

    /**
     * Builds each static part from a Factory bound to this class. The method name and declaring
     * type given in each signature are what the advice methods read back to form the GAConfig
     * lookup key, so changing these strings changes which map entry a method matches.
     */
    private static void preClinit() {
        Factory factory = new Factory("VlpPrefixAdapter.java", VlpPrefixAdapter.class);
        getCountJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCount", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "", "", "", "int"), 33);
        getItemJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItem", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "int", "position", "", "java.lang.Object"), 41);
        getItemIdJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemId", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "int", "position", "", "long"), 49);
        // Parameter types and names are colon-separated lists that follow getView's three
        // parameters in order.
        getViewJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 57);
        // traced under the name of the listener accessor used by the click handler
        listenerAccessJp = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter", "arg0", "", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter$VlpPrefixListener"), 22);
        // The declaring type named here is the anonymous listener class, and the click lookup key
        // in onClickAdvice is built from it.
        onClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter$1", "android.view.View", "v", "", "void"), 73);
    }

    /**
     * plateNumberPrefix must be non-null, or reading its list throws. A null list inside it just
     * gives an adapter with no rows.
     */
    public VlpPrefixAdapter(Context context, PlateNumberPrefix plateNumberPrefix, VlpPrefixListener listener) {
        this.context = context;
        this.plateNumberPrefix = plateNumberPrefix;
        this.list = plateNumberPrefix.plateNumberPrefixList;
        this.listener = listener;
    }

    /**
     * Hands back the listener through getListenerAdvice, so reading the listener is itself a
     * traced event. The join point has no this or target; its only argument is the adapter.
     */
    private static VlpPrefixListener getListener(VlpPrefixAdapter vlpPrefixAdapter) {
        JoinPoint makeJP = Factory.makeJP(listenerAccessJp, null, null, vlpPrefixAdapter);
        return (VlpPrefixListener) getListenerAdvice(vlpPrefixAdapter, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The advice returns a boxed Integer, which Conversions.intValue unboxes. With a null list the
     * count is 0, so no rows are shown.
     */
    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountJp, this, this);
        return Conversions.intValue(getCountAdvice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    @Override
    public Object getItem(int position) {
        // The position is boxed into the join point's arguments so the trace carries it, while the
        // raw int goes straight on to getItemImpl.
        JoinPoint makeJP = Factory.makeJP(getItemJp, this, this, Conversions.intObject(position));
        return getItemAdvice(this, position, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Row ids equal positions: position 3 gives id 3, and a null list gives 0.
     */
    @Override
    public long getItemId(int position) {
        JoinPoint makeJP = Factory.makeJP(getItemIdJp, this, this, Conversions.intObject(position));
        return Conversions.longValue(getItemIdAdvice(this, position, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Arguments are packed in declaration order (position, convertView, parent) to match the
        // getViewJp signature.
        JoinPoint makeJP = Factory.makeJP(getViewJp, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        return (View) getViewAdvice(this, position, convertView, parent, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Plain field read; getListenerAdvice calls it before doing any tracking.
     */
    private static final VlpPrefixListener getListenerImpl(VlpPrefixAdapter vlpPrefixAdapter, JoinPoint thisJoinPoint) {
        return vlpPrefixAdapter.listener;
    }

    /**
     * A null list counts as 0 rows rather than throwing.
     */
    private static final int getCountImpl(VlpPrefixAdapter vlpPrefixAdapter, JoinPoint thisJoinPoint) {
        return vlpPrefixAdapter.list != null ? vlpPrefixAdapter.list.size() : 0;
    }

    /**
     * Returns null for a null list. Otherwise List.get throws IndexOutOfBoundsException for any
     * position outside 0 to size minus 1.
     */
    private static final Object getItemImpl(VlpPrefixAdapter vlpPrefixAdapter, int position, JoinPoint thisJoinPoint) {
        return vlpPrefixAdapter.list != null ? vlpPrefixAdapter.list.get(position) : null;
    }

    /**
     * Only whether the list is null matters here; its contents are not read.
     */
    private static final long getItemIdImpl(VlpPrefixAdapter vlpPrefixAdapter, int position, JoinPoint thisJoinPoint) {
        return vlpPrefixAdapter.list != null ? (long) position : 0;
    }

    /**
     * Binds one row in three steps: reuse or inflate the row view, attach a click listener for
     * this position, then write the province name.
     */
    private static final View getViewImpl(VlpPrefixAdapter vlpPrefixAdapter, int position, View convertView, ViewGroup viewGroup, JoinPoint thisJoinPoint) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder stored as the tag. Otherwise the holder stored here earlier is read back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the view that is returned.
            convertView = LayoutInflater.from(vlpPrefixAdapter.context).inflate(R.layout.item_for_city_simple_choose, null);
            holder.vlp_prefix_name = (TextView) convertView.findViewById(R.id.tv_item_for_simple_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These final copies let the anonymous listener capture the adapter and the position for
        // this particular bind.
        final VlpPrefixAdapter adapter = vlpPrefixAdapter;
        final int clickedPosition = position;
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it shows now, not the one it showed before.
        holder.vlp_prefix_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join point's this and target are the anonymous listener itself, and its
                // single argument is the tapped view.
                JoinPoint makeJP = Factory.makeJP(onClickJp, this, this, v);
                onClickAdvice(adapter, clickedPosition, v, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
            }
        });
        // position indexes the same list whose size getCount reported, and Province.name becomes
        // the visible label.
        Province item = vlpPrefixAdapter.list.get(position);
        holder.vlp_prefix_name.setText(item.name);
        return convertView;
    }

    /**
     * Follows the tracking pattern that every advice method below repeats: compute the real result
     * first, then report, then return that result unchanged.
     */
    private static final Object getListenerAdvice(VlpPrefixAdapter vlpPrefixAdapter, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object listenerImpl = getListenerImpl(vlpPrefixAdapter, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is the declaring class name, '@', then the method name. So this accessor is
        // reported only when the map holds
        // "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter@access$0". The
        // listener is read before any tracking, and the returned value is the same on every path.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            // get runs after containsKey, so a key that is present but maps to null reaches the
            // parse-error log below instead of sending an event.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            // The log text has the form "class - method & code", for example "X - access$0 &
            // P01@page".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                // indexOf greater than 0 means an '@' that is not the first character. Example:
                // "P01@page" splits into "P01" and "page". A code with no '@', or one starting
                // with '@', goes to the else branch and is sent whole.
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    // Only the exact lowercase text "page" after the '@' picks NCType.Page:
                    // "P01@page" sends a Page event with id "P01", while "P01@tap" sends an
                    // Operation event with id "P01".
                    if ("page".equals(code.split("@")[1])) {
                        // The event description comes from TraceAspect's getDescByCode for the id,
                        // called on the aspect instance passed in.
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    // Logged at error level whatever the event type, with the description appended
                    // after " = ".
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                // Returns the same value as the final return; returning early only skips the
                // parse-error log.
                return listenerImpl;
            }
            // Reached only when the key exists but maps to null. The message names the class and
            // method and asks the reader to check that the GAConfig entry follows its rules.
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return listenerImpl;
    }

    /**
     * Delivers the click before any tracking: the listener, fetched through the traced
     * getListener, gets the position captured at bind time, and only then is the click reported.
     * Returns null because onClick is void.
     */
    private static final Object onClickAdvice(VlpPrefixAdapter vlpPrefixAdapter, int position, View v, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj = null;
        // One tap can therefore send two events, one for the access$0 key and one for the onClick
        // key, if both keys are configured.
        getListener(vlpPrefixAdapter).onCheckPrefix(position);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The declaring type is the anonymous listener class, so the key for clicks is
        // "com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter$1@onClick", not the
        // adapter's own name.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                return obj;
            }
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return obj;
    }

    /**
     * The boxed count is computed before any reporting and returned unchanged on every path.
     */
    private static final Object getCountAdvice(VlpPrefixAdapter vlpPrefixAdapter, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Boxing lets every advice method share the Object return type; getCount unboxes the value
        // again.
        Object intObject = Conversions.intObject(getCountImpl(vlpPrefixAdapter, proceedingJoinPoint));
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key here is the adapter class name followed by "@getCount". A list view asks for the
        // count often, so a configured entry for it fires on each query.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                return intObject;
            }
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return intObject;
    }

    private static final Object getItemIdAdvice(VlpPrefixAdapter vlpPrefixAdapter, int position, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object longObject = Conversions.longObject(getItemIdImpl(vlpPrefixAdapter, position, proceedingJoinPoint));
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                return longObject;
            }
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return longObject;
    }

    /**
     * Same flow for getItem. A null item from a null list is returned as is, and the report is
     * sent whether or not an item was found.
     */
    private static final Object getItemAdvice(VlpPrefixAdapter vlpPrefixAdapter, int position, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object itemImpl = getItemImpl(vlpPrefixAdapter, position, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                return itemImpl;
            }
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return itemImpl;
    }

    private static final Object getViewAdvice(VlpPrefixAdapter vlpPrefixAdapter, int position, View convertView, ViewGroup parent, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object viewImpl = getViewImpl(vlpPrefixAdapter, position, convertView, parent, proceedingJoinPoint);
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                String str;
                if (code.indexOf("@") > 0) {
                    str = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(str, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    } else {
                        NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                } else {
                    str = code;
                    NCMediator.onEvent(new NCMessage(str, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, str)).toString());
                }
                return viewImpl;
            }
            LogUtils.e("TraceAspect", new StringBuilder(new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString()).toString());
        }
        return viewImpl;
    }
}
