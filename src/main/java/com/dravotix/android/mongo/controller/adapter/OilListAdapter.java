/*
 * Fills a list view with fuel station rows. Each row shows a brand icon, the station name, the
 * price for the currently selected fuel grade and the distance in kilometres. Every public adapter
 * method, and setType, first builds an AspectJ join point from a static signature part. It then
 * calls a matching advice method that runs the real body and afterwards looks up "class@method" in
 * GAConfig.GACMap, sending an NCMediator event when a tracking code is configured. The static
 * parts are created once in the static initializer and must exist before any call. The caller
 * shares the list with the adapter, and the grade set through setType drives later getView calls.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.OilList;

import java.text.DecimalFormat;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OilListAdapter extends BaseAdapter {
	/**
	 * Created once from the constructor's context and reused for every new row in getViewBody.
	 */
	private LayoutInflater mInflater;
	/**
	 * Kept only to load the brand icon drawables in getViewBody.
	 */
	private Context context;
	/**
	 * Public and shared with the caller. getCount treats null as an empty list, but getItem and
	 * getView read it directly.
	 */
	public List<OilList> lists;
	/**
	 * Caches a row's four child views in that row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		public ImageView oil_icon;
		public TextView oil_name;
		public TextView oil_price;
		public TextView oil_distance;
	}

	@Override
	public int getCount() {
		// Passes no arguments to the join point. The advice returns the boxed count from
		// getCountBody, which Conversions.intValue unboxes.
		JoinPoint point = Factory.makeJP(getCountJp, this, this);
		int result = Conversions.intValue(getCountAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
		return result;
	}

	@Override
	public Object getItem(int position) {
		// The position is boxed so the join point carries it as the method argument. The advice
		// result is returned unchanged.
		JoinPoint point = Factory.makeJP(getItemJp, this, this, Conversions.intObject(position));
		Object result = getItemAdvice(this, position, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
		return result;
	}

	@Override
	public long getItemId(int position) {
		// The advice returns the id boxed as an Object, and Conversions.longValue turns it back
		// into the primitive.
		JoinPoint point = Factory.makeJP(getItemIdJp, this, this, Conversions.intObject(position));
		long result = Conversions.longValue(getItemIdAdvice(this, position, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The three arguments go into an array in declaration order, matching the parameter list
		// recorded for getViewJp in initJoinPoints.
		JoinPoint point = Factory.makeJP(getViewJp, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
		View result = (View) getViewAdvice(this, position, convertView, parent, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
		return result;
	}

	/**
	 * Selects which gasstationprice field getViewBody shows. The recognised values are "b89",
	 * "b90", "b92", "b93", "b95", "b97" and "b0".
	 */
	private String oilType;

	/**
	 * Only stores the grade through setTypeBody. Rows already on screen keep their old price until
	 * getView runs for them again, for example after notifyDataSetChanged.
	 */
	public void setType(String oilType) {
		JoinPoint point = Factory.makeJP(setTypeJp, this, this, oilType);
		setTypeAdvice(this, oilType, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Stores the list by reference, so later changes the caller makes to it are what getCount and
	 * getView see.
	 */
	public OilListAdapter(Context context, List<OilList> lists, String oilType) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.lists = lists;
		this.oilType = oilType;
	}
	
	private static final void setTypeBody(OilListAdapter adapter, String oilType){
		adapter.oilType = oilType;
	}
	
	private static final int getCountBody(OilListAdapter adapter){
		// A null list yields 0, so an adapter built with null draws no rows instead of failing in
		// getCount.
		int result = adapter.lists == null ? 0 : adapter.lists.size();
		return result;
	}
	
	private static final Object getItemBody(OilListAdapter adapter, int position){
		// Positions outside 0..size-1 make List.get throw. A null list also fails here, unlike in
		// getCountBody.
		Object result = adapter.lists.get(position);
		return result;
	}
	
	private static final long getItemIdBody(OilListAdapter adapter, int position){
		// The id is just the position, so ids follow row order and do not stay with a station when
		// the list is reordered.
		long result = position;
		return result;
	}
	
	private static final View getViewBody(OilListAdapter adapter, int position, View convertView, ViewGroup parent){
		OilListAdapter.ViewHolder holder;
		// A null convertView means there is no recycled row: a row is inflated and its holder is
		// built once. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			// Inflates with no parent, so the row is returned detached and the list view attaches
			// it itself.
			convertView = adapter.mInflater.inflate(R.layout.item_oil_list, null);
			holder = new OilListAdapter.ViewHolder();
			holder.oil_icon = (ImageView) convertView.findViewById(R.id.oil_icon);
			holder.oil_name = (TextView) convertView.findViewById(R.id.oil_name);
			holder.oil_price = (TextView) convertView.findViewById(R.id.oil_price);
			holder.oil_distance = (TextView) convertView.findViewById(R.id.oil_distance);
			// The tag has to be set here, because the else branch reads it back from recycled rows
			// without a check.
			convertView.setTag(holder);
		} else {
			holder = (OilListAdapter.ViewHolder) convertView.getTag();
		}
		OilList oilList = adapter.lists.get(position);
		String brand = oilList.brandname;
		// The brand name is matched by substring in a fixed order, and the first match picks the
		// icon.
		if (brand.contains("中石油")){
			holder.oil_icon.setBackground(adapter.context.getResources().getDrawable(R.drawable.oil_zhongyou_icon));
		}else if (brand.contains("中石化")){
			holder.oil_icon.setBackground(adapter.context.getResources().getDrawable(R.drawable.oil_zhongshihua_icon));
		}else if (brand.contains("壳牌")){
			holder.oil_icon.setBackground(adapter.context.getResources().getDrawable(R.drawable.oil_kepai_icon));
		}else{
			// Any brand matching none of the three substrings gets the generic icon.
			holder.oil_icon.setBackground(adapter.context.getResources().getDrawable(R.drawable.oil_other_icon));
		}
		holder.oil_name.setText(oilList.name);
		// Compares oilType with each grade key in turn and shows that price followed by the yuan
		// sign. For example, "b92" with a price of 7.1 shows "7.1元". If oilType matches no key,
		// the price view is not touched and keeps whatever text it had.
		if (adapter.oilType.equals("b89")){
			holder.oil_price.setText(oilList.gasstationprice.b89+"元");
		}else if (adapter.oilType.equals("b90")){
			holder.oil_price.setText(oilList.gasstationprice.b90+"元");
		}else if (adapter.oilType.equals("b92")){
			holder.oil_price.setText(oilList.gasstationprice.b92+"元");
		}else if (adapter.oilType.equals("b93")){
			holder.oil_price.setText(oilList.gasstationprice.b93+"元");
		}else if (adapter.oilType.equals("b95")){
			holder.oil_price.setText(oilList.gasstationprice.b95+"元");
		}else if (adapter.oilType.equals("b97")){
			holder.oil_price.setText(oilList.gasstationprice.b97+"元");
		}else if (adapter.oilType.equals("b0")){
			holder.oil_price.setText(oilList.gasstationprice.b0+"元");
		}
		// The distance is a string in metres, parsed as a float and shown in kilometres. For
		// example, "850" gives 0.85 and shows "0.85km", and "12345" gives 12.345 and shows
		// "12.35km" or "12.34km" depending on DecimalFormat's default half-even rounding of the
		// float value.
		float distance = (Float.valueOf(oilList.distance));
		// The pattern "##0.00" keeps at least one integer digit and exactly two decimals, so 0.05
		// km prints as "0.05", not ".05".
		DecimalFormat df = new DecimalFormat("##0.00");
		holder.oil_distance.setText(df.format(distance/1000)+"km");
		return convertView;
	}
	/**
	 * These static parts are null until initJoinPoints runs. The fields are declared above the
	 * static block, so their null initialisers run first and are then replaced with real values.
	 */
	private static JoinPoint.StaticPart getCountJp = null;
	private static JoinPoint.StaticPart getItemJp = null;
	private static JoinPoint.StaticPart getItemIdJp = null;
	private static JoinPoint.StaticPart getViewJp = null;
	private static JoinPoint.StaticPart setTypeJp = null;
	private static void initJoinPoints(){
		// The factory ties each static part to this class and its source file name. Each
		// makeMethodSig records the method's name, declaring type, parameter types and names, and
		// return type, and the advice methods later read these back through getSignature.
		Factory lvFoot = new Factory("OilListAdapter.java", OilListAdapter.class);
		setTypeJp = lvFoot.makeSJP("method-execution", lvFoot.makeMethodSig("1", "setType", "com.dravotix.android.mongo.controller.adapter.OilListAdapter", "java.lang.String", "oilType", "", "void"), 46);
		getCountJp = lvFoot.makeSJP("method-execution", lvFoot.makeMethodSig("1", "getCount", "com.dravotix.android.mongo.controller.adapter.OilListAdapter", "", "", "", "int"), 51);
		getItemJp = lvFoot.makeSJP("method-execution", lvFoot.makeMethodSig("1", "getItem", "com.dravotix.android.mongo.controller.adapter.OilListAdapter", "int", "position", "", "java.lang.Object"), 62);
		getItemIdJp = lvFoot.makeSJP("method-execution", lvFoot.makeMethodSig("1", "getItemId", "com.dravotix.android.mongo.controller.adapter.OilListAdapter", "int", "position", "", "long"), 68);
		getViewJp = lvFoot.makeSJP("method-execution", lvFoot.makeMethodSig("1", "getView", "com.dravotix.android.mongo.controller.adapter.OilListAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 75);
	}
	static{
		// Runs once when the class loads, so every wrapper has a non-null static part before its
		// first call.
		initJoinPoints();
	}
	
	// Runs the body, then reports the call when GAConfig maps "class@method" to a tracking code
	private static final Object getCountAdvice(OilListAdapter adapter,JoinPoint par, TraceAspect aspect ,ProceedingJoinPoint joinPoint) {
		// The body runs before any reporting, so an exception from it propagates and no event is
		// sent.
		Object result = getCountBody(adapter);
		MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// The key has the form
		// "com.dravotix.android.mongo.controller.adapter.OilListAdapter@getCount".
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)){
			String trackerId = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & "
					+ trackerId;
			// The key can be present with a null value. That case sends no event and only logs a
			// configuration error.
			if (trackerId != null) {
				// A value such as "42@page" splits into id "42" and the kind "page". A value with
				// no "@", or with "@" at index 0, is used whole as the id.
				if(trackerId.indexOf("@")>0){
					String id = trackerId.split("@")[0];
					// Only the kind "page" produces a Page event. Any other text after "@"
					// produces an Operation event.
					if("page".equals(trackerId.split("@")[1])){
						// The event description is looked up from the aspect by the id, and the
						// same description is logged afterwards.
						NCMediator.onEvent(new NCMessage(id, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}else{
						NCMediator.onEvent(new NCMessage(id, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id));
				}else{
					// An unsplit value is always reported as an Operation, with the full value as
					// its code.
					NCMediator.onEvent(new NCMessage(trackerId, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId)));
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId));
				}
			} else {
				// The logged text names the class and method and asks for the GAConfig entry to be
				// checked.
				LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;
	}
	
	/**
	 * Uses the same lookup and event rules as getCountAdvice, applied to the item fetched by
	 * getItemBody.
	 */
	private static final Object getItemAdvice(OilListAdapter adapter,int position, JoinPoint par, TraceAspect aspect ,ProceedingJoinPoint joinPoint) {
		// The item is fetched first, so an out-of-range position throws before any tracking
		// happens.
		Object result = getItemBody(adapter, position);
		MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)){
			String trackerId = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & "
					+ trackerId;
			if (trackerId != null) {
				if(trackerId.indexOf("@")>0){
					String id = trackerId.split("@")[0];
					if("page".equals(trackerId.split("@")[1])){
						NCMediator.onEvent(new NCMessage(id, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}else{
						NCMediator.onEvent(new NCMessage(id, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id));
				}else{
					NCMediator.onEvent(new NCMessage(trackerId, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId)));
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;
	}
	
	/**
	 * Uses the same tracking scheme for getItemId. Its result is the position, boxed when it is
	 * returned as an Object.
	 */
	private static final Object getItemIdAdvice(OilListAdapter adapter,int position, JoinPoint par, TraceAspect aspect ,ProceedingJoinPoint joinPoint) {
		Object result = getItemIdBody(adapter, position);
		MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)){
			String trackerId = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & "
					+ trackerId;
			if (trackerId != null) {
				if(trackerId.indexOf("@")>0){
					String id = trackerId.split("@")[0];
					if("page".equals(trackerId.split("@")[1])){
						NCMediator.onEvent(new NCMessage(id, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}else{
						NCMediator.onEvent(new NCMessage(id, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id));
				}else{
					NCMediator.onEvent(new NCMessage(trackerId, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId)));
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;
	}
	
	/**
	 * Uses the same tracking scheme for getView. Its result is either the recycled row or a
	 * freshly inflated one.
	 */
	private static final Object getViewAdvice(OilListAdapter adapter,int position, View convertView,ViewGroup parent,JoinPoint par, TraceAspect aspect ,ProceedingJoinPoint joinPoint) {
		// A tracking event is sent only after the row has been fully bound.
		Object result = getViewBody(adapter, position, convertView, parent);
		MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)){
			String trackerId = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & "
					+ trackerId;
			if (trackerId != null) {
				if(trackerId.indexOf("@")>0){
					String id = trackerId.split("@")[0];
					if("page".equals(trackerId.split("@")[1])){
						NCMediator.onEvent(new NCMessage(id, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}else{
						NCMediator.onEvent(new NCMessage(id, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id));
				}else{
					NCMediator.onEvent(new NCMessage(trackerId, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId)));
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return result;
	}
	
	/**
	 * Runs setTypeBody first and then reports in the same way as the other advice methods.
	 */
	private static final Object setTypeAdvice(OilListAdapter adapter, String oilType, JoinPoint par, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		setTypeBody(adapter, oilType);
		// setType returns void, so the result stays null and its wrapper ignores it.
		Object result = null;
		MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// The configured key for this method is the class name followed by "@setType".
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)){
			String trackerId = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & "
					+ trackerId;
			if (trackerId != null) {
				if(trackerId.indexOf("@")>0){
					// As in the other methods, only the part before the first "@" is sent as the
					// event code.
					String id = trackerId.split("@")[0];
					if("page".equals(trackerId.split("@")[1])){
						NCMediator.onEvent(new NCMessage(id, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}else{
						NCMediator.onEvent(new NCMessage(id, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id)));
					}
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, id));
				}else{
					NCMediator.onEvent(new NCMessage(trackerId, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId)));
					LogUtils.e("TraceAspect",
							message	+ " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, trackerId));
				}
			} else {
				// Reached only when the key exists but maps to null, which leaves the stored grade
				// changed and sends no event.
				LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		// Always null. It is returned only so this advice has the same shape as the others.
		return result;
	}
}
