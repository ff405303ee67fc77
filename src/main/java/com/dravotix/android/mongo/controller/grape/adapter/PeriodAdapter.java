/*
 * Backs a pick list of MaintPeriod rows. It highlights the row at checkId and styles each row by
 * whether any of its MaintTime entries has workStationAvailable above zero. Each public method
 * builds an AspectJ JoinPoint from a static part prepared in the static initializer and hands it
 * to a matching static Advice method. Each Advice method first runs its Body method for the real
 * result, then looks up "declaringType@methodName" in GAConfig.GACMap; on a hit it sends an
 * NCMessage through NCMediator and writes a log line. setCheck stores the selected index that
 * getView later reads, and getView calls hasLaborPeriod once per row.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.MaintPeriod;
import com.dravotix.android.mongo.service.models.MaintTime;

import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 日期选项Adapter
 */
public class PeriodAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter. The constructor keeps the caller's reference, so the Body methods
     * read whatever the list holds when they run. getCount treats null as empty, and getItem
     * returns null for it.
     */
    private List<MaintPeriod> list;
    /**
     * Position of the selected row, set by setCheck and compared against each position in getView.
     * The starting value -1 matches no position, so no row is highlighted until setCheck finds its
     * argument in list.
     */
    private int checkId = -1;

    /**
     * Used to inflate row layouts and to resolve color resources in getViewBody.
     */
    private Context context;

    /**
     * Static join point descriptions, one per traced public method, filled in by initJoinPoints.
     * Each public method passes its own to Factory.makeJP, so the advice can read the method
     * signature from it.
     */
    private static JoinPoint.StaticPart joinPointGetCount;
    private static JoinPoint.StaticPart joinPointGetItem;
    private static JoinPoint.StaticPart joinPointGetItemId;
    private static JoinPoint.StaticPart joinPointGetView;
    private static JoinPoint.StaticPart joinPointHasLaborPeriod;
    private static JoinPoint.StaticPart joinPointSetCheck;
    private static JoinPoint.StaticPart joinPointGetCheckId;

    /**
     * Neither argument is checked here; context is first used when getView inflates a row.
     */
    public PeriodAdapter(List<MaintPeriod> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Builds a join point with no arguments and unboxes the Integer returned by
        // getCountAdvice; the count itself comes from getCountBody.
        JoinPoint point = Factory.makeJP(joinPointGetCount, this, this);
        return Conversions.intValue(getCountAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    @Override
    public Object getItem(int position) {
        // The position is boxed into the join point so the trace carries it, and the advice
        // returns getItemBody's result unchanged.
        JoinPoint point = Factory.makeJP(joinPointGetItem, this, this, Conversions.intObject(position));
        return getItemAdvice(this, position, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public long getItemId(int position) {
        // The advice hands back a boxed long, which is unboxed here for the BaseAdapter contract.
        JoinPoint point = Factory.makeJP(joinPointGetItemId, this, this, Conversions.intObject(position));
        return Conversions.longValue(getItemIdAdvice(this, position, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three arguments go into the join point in declaration order, matching the parameter
        // names recorded for joinPointGetView in initJoinPoints.
        JoinPoint point = Factory.makeJP(joinPointGetView, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        return (View) getViewAdvice(this, position, convertView, parent, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Caches the four child views of one inflated dialog_period row. It is kept as the row's tag,
     * so recycled rows skip findViewById.
     */
    private class ViewHolder{
        LinearLayout period_layout;
        TextView period_timearea;
        TextView period_dayofweek;
        TextView period_desc;
    }

    /**
     * 判断列表中是否有 MaintTime 的 workStationAvailable 大于 0
     */
    public boolean hasLaborPeriod(List<MaintTime> list){
        // getViewBody also calls this for every row. Each bound row therefore makes its own GACMap
        // lookup for this method, besides the one for getView.
        JoinPoint point = Factory.makeJP(joinPointHasLaborPeriod, this, this, list);
        return Conversions.booleanValue(hasLaborPeriodAdvice(this, list, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    /**
     * Only changes checkId and refreshes no view, so the new highlight appears the next time
     * getView runs for the affected rows.
     */
    public void setCheck(MaintPeriod mpArg){
        JoinPoint point = Factory.makeJP(joinPointSetCheck, this, this, mpArg);
        setCheckAdvice(this, mpArg, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * Returns -1 while nothing has been selected.
     */
    public int getCheckId(){
        JoinPoint point = Factory.makeJP(joinPointGetCheckId, this, this);
        return Conversions.intValue(getCheckIdAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    static {
        // Runs once when the class is loaded, so every join point static part exists before any
        // instance method builds a JoinPoint from it.
        initJoinPoints();
    }

    // 各方法的 AspectJ 连接点, 供 TraceAspect 埋点使用
    private static void initJoinPoints() {
        // The declaring type and method name recorded in each signature are what the advice
        // methods read back to build the GACMap key, so they must match the real class and method
        // names.
        Factory factory = new Factory("PeriodAdapter.java", PeriodAdapter.class);
        joinPointGetCount = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCount", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "", "", "", "int"), 30);
        joinPointGetItem = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItem", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "int", "position", "", "java.lang.Object"), 38);
        joinPointGetItemId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemId", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "int", "position", "", "long"), 46);
        // Parameter types and names are colon-separated, in the same order as the argument array
        // built in getView.
        joinPointGetView = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 51);
        joinPointHasLaborPeriod = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hasLaborPeriod", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "java.util.List", "list", "", "boolean"), 90);
        joinPointSetCheck = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCheck", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "com.dravotix.android.mongo.service.models.MaintPeriod", "mpArg", "", "void"), 100);
        joinPointGetCheckId = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCheckId", "com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter", "", "", "", "int"), 108);
    }

    /**
     * Runs the body first, so the returned count never depends on the reporting below. The key is
     * the declaring type name, '@', then the method name, e.g.
     * com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter@getCount; with no GACMap
     * entry, nothing is sent or logged.
     */
    private static final Object getCountAdvice(PeriodAdapter issueGroup, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        Object result = Conversions.intObject(getCountBody(issueGroup, jointPoint));
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        // A mapped value of the form code@page sends a Page event, and code@anything-else sends an
        // Operation event. A value with no '@' after its first character sends an Operation event
        // that carries the whole value as the code.
        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            // className is only used in the log lines below, in the form 'type - method & value'.
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                // indexOf must be above zero, so a value starting with '@' falls to the else
                // branch and is sent whole. Example: for 'A1@page', index is 2 and split gives
                // ['A1','page'], so a Page event with code A1 is sent.
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        // TraceAspect.getDescByCode supplies the event's description text for the
                        // code, using the aspect instance passed in.
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    // Example: value 'A1' has indexOf -1, so an Operation event with code 'A1' is
                    // sent.
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                // Reached when GACMap holds the key but maps it to null. Only a log line is
                // written, and the count is still returned.
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of failing.
     */
    private static final int getCountBody(PeriodAdapter issueGroup, JoinPoint thisJoinPoint) {
        return issueGroup.list != null ? issueGroup.list.size() : 0;
    }

    /**
     * Same reporting flow as getCountAdvice, keyed on getItem. The item from getItemBody is
     * already an Object, so no boxing is needed.
     */
    private static final Object getItemAdvice(PeriodAdapter issueGroup,int position, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        Object result = getItemBody(issueGroup,position, jointPoint);
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * list.get throws for a position outside 0..size-1, so callers must stay within getCount.
     */
    private static final Object getItemBody(PeriodAdapter issueGroup,int position, JoinPoint thisJoinPoint) {
        return issueGroup.list != null ? issueGroup.list.get(position) : null;
    }

    /**
     * Boxes the long from getItemIdBody so the shared reporting code can return it as an Object.
     */
    private static final Object getItemIdAdvice(PeriodAdapter issueGroup,int position, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        Object result = Conversions.longObject(getItemIdBody(issueGroup,position, jointPoint));
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * The position itself is the id; e.g. the third row has id 2 whatever item it holds.
     */
    private static final long getItemIdBody(PeriodAdapter issueGroup,int position, JoinPoint thisJoinPoint) {
        return position;
    }


    /**
     * Binds the row before reporting, so any event for getView follows a fully prepared row view.
     */
    private static final Object getViewAdvice(PeriodAdapter issueGroup,int position, View convertView, ViewGroup parent, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        View result = getViewBody(issueGroup,position, convertView, parent, jointPoint);
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    private static final View getViewBody(PeriodAdapter issueGroup,int position, View convertView, ViewGroup parent, JoinPoint thisJoinPoint) {
        // Reuses convertView when the list offers one. Otherwise it inflates dialog_period against
        // parent without attaching it, since the list view adds the row itself.
        LayoutInflater inflater = LayoutInflater.from(issueGroup.context);
        ViewHolder viewHolder;
        if(convertView == null) {
            // The qualified issueGroup.new form is required because ViewHolder is a non-static
            // inner class and this method is static.
            viewHolder = issueGroup.new ViewHolder();
            convertView = inflater.inflate(R.layout.dialog_period, parent, false);

            viewHolder.period_layout = (LinearLayout) convertView.findViewById(R.id.period_layout);
            viewHolder.period_timearea = (TextView) convertView.findViewById(R.id.period_timearea);
            viewHolder.period_dayofweek = (TextView) convertView.findViewById(R.id.period_dayofweek);
            viewHolder.period_desc = (TextView) convertView.findViewById(R.id.period_desc);

            // Storing the holder as the tag is what lets the else branch recover it from a
            // recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Background, clickability, colors and desc visibility are set on every call, because a
        // recycled row still carries the state of the position it showed before. Example: after
        // setCheck picks index 2, only position 2 gets color_gray_9 and the others get white.
        if(issueGroup.checkId == position)
            viewHolder.period_layout.setBackgroundColor(issueGroup.context.getResources().getColor(R.color.color_gray_9));
        else
            viewHolder.period_layout.setBackgroundColor(issueGroup.context.getResources().getColor(android.R.color.white));

        // Reads list directly instead of through getItem, so this produces no getItem trace.
        MaintPeriod mpItem = issueGroup.list.get(position);

        // If any time slot of the row has workStationAvailable above zero, the row is made
        // non-clickable, its texts use color_gray_5 and period_desc is hidden. Otherwise the row
        // is clickable, its texts use color_gray_7 and period_desc is shown.
        if(issueGroup.hasLaborPeriod(mpItem.bookingTimeList)){
            viewHolder.period_layout.setClickable(false);
            viewHolder.period_timearea.setTextColor(issueGroup.context.getResources().getColor(R.color.color_gray_5));
            viewHolder.period_dayofweek.setTextColor(issueGroup.context.getResources().getColor(R.color.color_gray_5));
            viewHolder.period_desc.setVisibility(View.GONE);
        }else{
            viewHolder.period_layout.setClickable(true);
            viewHolder.period_timearea.setTextColor(issueGroup.context.getResources().getColor(R.color.color_gray_7));
            viewHolder.period_dayofweek.setTextColor(issueGroup.context.getResources().getColor(R.color.color_gray_7));
            viewHolder.period_desc.setVisibility(View.VISIBLE);
        }
        // Only date and dayOfWeek are written; period_desc gets its visibility set but no text
        // here.
        viewHolder.period_timearea.setText(mpItem.date);
        viewHolder.period_dayofweek.setText(mpItem.dayOfWeek);

        return convertView;
    }


    /**
     * The list is a raw type here; the body casts each element to MaintTime itself.
     */
    private static final Object hasLaborPeriodAdvice(PeriodAdapter issueGroup,List list, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        Object result = Conversions.booleanObject(hasLaborPeriodBody(issueGroup,list, jointPoint));
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Walks the iterator to the first MaintTime whose workStationAvailable, passed through
     * Integer.valueOf, is above zero, and returns true there. An empty list, or one with no such
     * entry, returns false. Example: values 0, 0, 3 return true on the third element, while 0, 0
     * return false.
     */
    private static final boolean hasLaborPeriodBody(PeriodAdapter issueGroup,List list, JoinPoint thisJoinPoint) {
        Iterator iterator = list.iterator();
        boolean result = false;
        while (true) {
            if(iterator.hasNext()){
                MaintTime maintTime = (MaintTime)iterator.next();
                if(Integer.valueOf(maintTime.workStationAvailable) > 0) {
                    result = true;
                    break;
                }
                continue;
            }
            // Reached only when the iterator is exhausted without a match.
            result = false;
            break;
        }
        return result;
    }


    /**
     * setCheck returns void, so result stays null and the advice only reports the call itself.
     */
    private static final Object setCheckAdvice(PeriodAdapter issueGroup,MaintPeriod mpArg, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        setCheckBody(issueGroup,mpArg, jointPoint);
        Object result = null;
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Matches by reference, then stores list.indexOf, which uses equals and returns the first such
     * index. If mpArg is not in list, checkId keeps its previous value. The loop does not stop at
     * a match, so every element is visited.
     */
    private static final void setCheckBody(PeriodAdapter issueGroup,MaintPeriod mpArg, JoinPoint thisJoinPoint) {
        for(MaintPeriod item : issueGroup.list){
            if(mpArg == item){
                issueGroup.checkId = issueGroup.list.indexOf(mpArg);
            }
        }
    }


    private static final Object getCheckIdAdvice(PeriodAdapter issueGroup, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint jointPoint) {
        Object result = Conversions.intObject(getCheckIdBody(issueGroup, jointPoint));
        MethodSignature methodSignature = (MethodSignature) jointPoint.getSignature();
        String typeName = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();

        if (GAConfig.GACMap.containsKey(typeName + "@" + methodName)) {
            String pageName = GAConfig.GACMap.get(typeName + "@" + methodName);
            String className = typeName + " - " + methodName;
            className += " & " + pageName;
            if (pageName != null) {
                if (pageName.indexOf("@") > 0) {
                    String GACode = pageName.split("@")[0];
                    if ("page".equals(pageName.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.getDescByCode(aspect, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, GACode));
                } else {
                    NCMediator.onEvent(new NCMessage(pageName, NCType.Operation, TraceAspect.getDescByCode(aspect, pageName)));
                    LogUtils.e("TraceAspect",className + " = " + TraceAspect.getDescByCode(aspect, pageName));
                }
            } else {
                LogUtils.e("TraceAspect",typeName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return result;
    }

    /**
     * Plain read of checkId with no range check; -1 means nothing is selected.
     */
    private static final int getCheckIdBody(PeriodAdapter issueGroup, JoinPoint thisJoinPoint) {
        return issueGroup.checkId;
    }



}
