/*
 * Handles the load-more callback for the unused coupon list. onLoadMore creates a join point and
 * hands it to onLoadMoreAdvice, which first runs onLoadMoreBody and then performs the tracking
 * lookup. The body records the list position, switches the fragment's flags to load-more mode and
 * queries the presentation model for more unused coupons. A GAConfig.GACMap entry for this class
 * and method decides whether a page or operation event is sent.
 */
package com.dravotix.android.mongo.controller.grape.coupon;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 加载更多事件
 */
class CouponUnusedFragment$1 implements GrapePullToRefreshOrLoadMoreListView.OnLoadMoreListener {
	final CouponUnusedFragment fragment;
	
CouponUnusedFragment$1(CouponUnusedFragment fragment) {
	this.fragment = fragment;
}
	private static JoinPoint.StaticPart staticPart;
	static {
		ajc$preClinit();
	}
		private static final void onLoadMoreBody(
			
			final CouponUnusedFragment$1 listener,JoinPoint thisJoinPoint
		) {
			CouponUnusedFragment fragment = listener.fragment;

			// Captures the list's current Y coordinate into mLvY before the query starts.
			fragment.mLvY = fragment.mLv.getY();
			
			fragment.mIsRefresh = false;
			fragment.mIsLoadMore = true;
			
			// mCount is set to PAGE_SIZE and mPage is left unchanged, unlike in the refresh
			// listener, which resets it to 1.
			fragment.mCount = fragment.PAGE_SIZE;
			fragment.presentationModel
					.queryUnUsedCoupons(fragment.PAGE_SIZE);
		}


		// aspectj AOP 代码
		private static final Object onLoadMoreAdvice(CouponUnusedFragment$1 listener, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint pjp) {
			// Runs the listener's work first; tracking that follows cannot stop the query, and the
			// advice always returns null.
			onLoadMoreBody(listener, pjp);
			Object retVal = null;
			MethodSignature signature = (MethodSignature) pjp.getSignature();
			String className = signature.getDeclaringType().getName();
			String methodName = signature.getName();
			String identify = className + "@" + methodName;
			String key = className + " - " + methodName + " & ";
			if(GAConfig.GACMap.containsKey(identify)){
				String code = GAConfig.GACMap.get(identify);
				key += code;
		
						if(code != null){
							// For example, a mapped code "B2@page" yields a page event for "B2"
							// and "B2@x" yields an operation event, while a code with no "@" after
							// its first character is sent whole.
							if (code.indexOf("@") > 0) {
								String ca[] = code.split("@");
								if("page".equals(ca[1]))
									NCMediator.onEvent(new NCMessage(ca[0],NCType.Page, traceAspect.getDescByCode(ca[0])));
								else
									NCMediator.onEvent(new NCMessage(ca[0],NCType.Operation, traceAspect.getDescByCode(ca[0])));

								key += " = " + traceAspect.getDescByCode(ca[0]);
							}else{
								NCMediator.onEvent(new NCMessage(code,NCType.Operation, traceAspect.getDescByCode(code)));
								key += " = " + traceAspect.getDescByCode(code);
							}
							LogUtils.e("TraceAspect", key);
						}else
							LogUtils.e("TraceAspect", className + "的" + methodName +"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");

			}
			
			return retVal;
			
		}

		private static void ajc$preClinit(){
			Factory factory = new Factory("CouponUnusedFragment.java", CouponUnusedFragment$1.class);
			// The "1" modifier string means public, so the signature describes a public
			// no-argument void onLoadMore declared by this class.
			staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.dravotix.android.mongo.controller.grape.coupon.CouponUnusedFragment$1", "", "", "", "void"), 96);
		}
	@Override
	public void onLoadMore() {
		JoinPoint localJoinPoint = Factory.makeJP(staticPart, this, this);
		onLoadMoreAdvice(this, localJoinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
	}
}
