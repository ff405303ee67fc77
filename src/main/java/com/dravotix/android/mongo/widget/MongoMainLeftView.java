/*
 * Shows a drawable as this ImageView's image, with a title and a content string drawn in white,
 * centred, into a copy of it. Each constructor calls init, which builds both paints before calling
 * showView; showView decodes the drawable, copies it onto a new bitmap, lets showLeft draw the two
 * strings and sets the copy as the image. Every method runs through an entry that builds an
 * AspectJ join point, then an Advice method that calls the Body and reports a tracking event found
 * in GAConfig.GACMap, and finally the Body that does the work. New text shows only after update
 * re-runs init.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 主页左侧的图片视图，在背景图上绘制标题和内容
 * </p>
 * 
 */
public class MongoMainLeftView extends ImageView {

	/**
	 * Tag for every tracking log line the Advice methods write through LogUtils.e.
	 */
	private static final String LOG_TAG = "TraceAspect";

	/**
	 * Static join point data for init. This field and the nine below are filled once by
	 * createStaticParts from the static initializer and shared by all instances, so they are set
	 * before any constructor builds a join point from them.
	 */
	private static JoinPoint.StaticPart initPart;

	private static JoinPoint.StaticPart showViewPart;

	private static JoinPoint.StaticPart showLeftPart;

	private static JoinPoint.StaticPart onDrawPart;

	private static JoinPoint.StaticPart getTitlePart;

	private static JoinPoint.StaticPart setTitlePart;

	private static JoinPoint.StaticPart getContentPart;

	private static JoinPoint.StaticPart setContentPart;

	private static JoinPoint.StaticPart updatePart;

	private static JoinPoint.StaticPart convertDPToPXPart;

	/**
	 * Default title, drawn with labelPaint near three fifths of the bitmap height. The first
	 * render in the constructor always uses it, because setTitle can only be called after init has
	 * run.
	 */
	private String title = "适宜洗车";

	/**
	 * Default content, drawn with textPaint around the vertical middle; setContent replaces it,
	 * but only update redraws it.
	 */
	private String content = "0";

	private int showPosition;

	/**
	 * Paint for the content: anti-aliased, white, bold default typeface, text size 48. It is
	 * recreated on each init.
	 */
	private Paint textPaint;

	/**
	 * Paint for the title: anti-aliased, white, text size 30. Like textPaint, it must exist before
	 * showLeft runs.
	 */
	private Paint labelPaint;

	/**
	 * The int is boxed by Conversions.intObject so it can sit in the join point's argument list;
	 * convertDPToPXAdvice returns the converted value already unboxed to float.
	 */
	private float convertDPToPX(int dp) {
		JoinPoint point = Factory.makeJP(convertDPToPXPart, (Object) this, (Object) this, Conversions.intObject(dp));
		return convertDPToPXAdvice(this, dp, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Each constructor ends with init, so the bitmap with the default title and content is built
	 * and set before the view is returned.
	 */
	public MongoMainLeftView(Context context) {
		super(context);
		this.init();
	}

	/**
	 * Used when inflating from layout XML; attrs go only to ImageView, and this class reads none
	 * of them.
	 */
	public MongoMainLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	/**
	 * defStyle likewise goes only to ImageView.
	 */
	public MongoMainLeftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
		JoinPoint point = Factory.makeJP(initPart, this, this);
		initAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Packs the canvas and the two boxed sizes into the join point, then hands the same values
	 * directly to showLeftAdvice, which uses the direct parameters rather than the join point's
	 * arguments.
	 */
	private void showLeft(Canvas canvas, int width, int height) {
		JoinPoint point = Factory.makeJP(showLeftPart, this, this, new Object[] { canvas, Conversions.intObject(width), Conversions.intObject(height) });
		showLeftAdvice(this, canvas, width, height, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Decodes the drawable again on each call, so every init or update builds a fresh bitmap.
	 */
	private void showView() {
		JoinPoint point = Factory.makeJP(showViewPart, this, this);
		showViewAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Returns the stored content through getContentAdvice, whose Object result is cast back to
	 * String. A read can send a report if GAConfig has an entry for getContent.
	 */
	public String getContent() {
		JoinPoint point = Factory.makeJP(getContentPart, this, this);
		return (String) getContentAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Same path as getContent, but for the title; reading it can also send a tracking event if
	 * getTitle is configured.
	 */
	public String getTitle() {
		JoinPoint point = Factory.makeJP(getTitlePart, this, this);
		return (String) getTitleAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * ImageView still does the drawing; the override makes each onDraw call pass through
	 * onDrawAdvice, which can report an event every time the view is drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		JoinPoint point = Factory.makeJP(onDrawPart, this, this, canvas);
		onDrawAdvice(this, canvas, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Stores the string only; nothing is redrawn until update is called.
	 */
	public void setContent(String content) {
		JoinPoint point = Factory.makeJP(setContentPart, this, this, content);
		setContentAdvice(this, content, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Same rule as setContent: the new title appears only after update.
	 */
	public void setTitle(String title) {
		JoinPoint point = Factory.makeJP(setTitlePart, this, this, title);
		setTitleAdvice(this, title, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Rebuilds the paints and bitmap through init, then invalidates; this is the call that makes
	 * setTitle or setContent visible.
	 */
	public void update() {
		JoinPoint point = Factory.makeJP(updatePart, this, this);
		updateAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	// 执行原方法后，按 GAConfig 中的配置上报埋点事件
	private static final void initAdvice(final MongoMainLeftView view, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// The body runs first, so a report is sent only after initBody returns normally; an
		// exception from it propagates before any lookup. The signature comes from initPart, so
		// className is the declaring type's full name and methodName is init.
		initBody(view, (JoinPoint) joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        // The lookup key is the declaring class name and the method name joined by "@", for
        // example "com.dravotix.android.mongo.widget.MongoMainLeftView@init". A method with no entry
        // is not reported.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            // containsKey can be true while the mapped value is null; that case is logged as a
            // configuration error and no message is sent.
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                // Only an '@' after at least one character splits the code. For example, 'A1@page'
                // sends 'A1' as NCType.Page and 'A1@tap' sends 'A1' as NCType.Operation. Both 'A1'
                // and '@page' (index 0) are sent whole as NCType.Operation.
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    // The description is looked up a second time for this log line, after the
                    // message has been sent.
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                // Reached only when the key exists but maps to null; nothing is sent to
                // NCMediator.
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final void showLeftAdvice(final MongoMainLeftView view, final Canvas canvas, final int width, final int height, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// Reports after the text is drawn. Since showLeft runs inside showViewBody, which runs
		// inside initBody, one init can send reports for showLeft, then showView, then init, each
		// only if configured.
		showLeftBody(view, canvas, width, height, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final void showViewAdvice(final MongoMainLeftView view, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// showViewBody runs to completion, including setImageBitmap, before the showView lookup
		// happens.
		showViewBody(view, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final void onDrawAdvice(final MongoMainLeftView view, final Canvas canvas, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// Unlike every other Advice method, this one calls an instance method, because
		// super.onDraw can only be reached from the instance. The lookup key ends in @onDraw.
		view.onDrawBody(canvas, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final Object getTitleAdvice(final MongoMainLeftView view, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		String bodyResult;
		Object result;
		// The title is read before the report and returned unchanged afterwards, so the
		// configuration never alters the value the caller gets.
		bodyResult = getTitleBody(view, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        result = bodyResult;
        return result;
	}

	private static final void setTitleAdvice(final MongoMainLeftView view, final String title, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		
		// The field is assigned before the lookup, so a reported setTitle event always follows the
		// store.
		setTitleBody(view, title, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
		
	}

	private static final Object getContentAdvice(final MongoMainLeftView view, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		String bodyResult;
		Object result;
		// Mirrors getTitleAdvice for the content: it reads first, then reports, then returns the
		// same string as an Object for the caller to cast.
		bodyResult = getContentBody(view, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        result = bodyResult;
        return result;
	}

	private static final void setContentAdvice(final MongoMainLeftView view, final String content, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// Only the field changes here; neither the store nor the report triggers a redraw.
		setContentBody(view, content, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final void updateAdvice(final MongoMainLeftView view, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// updateBody calls init, which passes through initAdvice. So one update can report init
		// (and showLeft and showView before it, if configured) ahead of the update report itself.
		updateBody(view, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
	}

	private static final float convertDPToPXAdvice(final MongoMainLeftView view, final int dp, JoinPoint thisJoinPoint, final TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		Object result;
		// The float from the body is boxed into a Float held as Object and unboxed on return. For
		// example, 10 dp on a display with density 2.0 gives 20.0.
		result = convertDPToPXBody(view, dp, joinPoint);
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        int index;
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String tag = className + " - " + methodName + " & " + code;
            if (code != null) {
                // 是否包含页面标识
                index = code.indexOf("@");
                if (index > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Page, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    } else {
                        NCMessage ncMessage = new NCMessage(gaCode, NCType.Operation, TraceAspect.getDescByCode(aspect, gaCode));
                        NCMediator.onEvent(ncMessage);
                    }
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, gaCode));
                } else {
                    NCMessage ncMessage = new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code));
                    NCMediator.onEvent(ncMessage);
                    LogUtils.e(LOG_TAG, tag + " = " + TraceAspect.getDescByCode(aspect, code));
                }
            } else {
                LogUtils.e(LOG_TAG, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ((Float) result).floatValue();
	}

	/**
	 * 初始化
	 */
	private static final void initBody(MongoMainLeftView mongoMainLeftView, JoinPoint joinPoint) {
		// The paints are created before showView because showLeftBody measures and draws with
		// both; on first construction they would still be null if this order were reversed.
		mongoMainLeftView.textPaint = new Paint();
		mongoMainLeftView.textPaint.setAntiAlias(true);
		// These sizes are raw pixels given to setTextSize; they are not passed through
		// convertDPToPX.
		mongoMainLeftView.textPaint.setTextSize(48);
		mongoMainLeftView.textPaint.setColor(Color.WHITE);
		mongoMainLeftView.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		mongoMainLeftView.labelPaint = new Paint();
		mongoMainLeftView.labelPaint.setAntiAlias(true);
		mongoMainLeftView.labelPaint.setTextSize(30);
		mongoMainLeftView.labelPaint.setColor(Color.WHITE);

		// Renders the image immediately, using whatever title and content are stored at this
		// point.
		mongoMainLeftView.showView();
	}

	private static final void showViewBody(MongoMainLeftView mongoMainLeftView, JoinPoint joinPoint) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inInputShareable = true;
		// decodeStream below reads the stream fully, and the stream is closed right after.
		InputStream is = mongoMainLeftView.getResources().openRawResource(R.drawable.main_left_img_up);
		Bitmap btmp = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			// 关闭失败时无需处理，位图已解码完成
		}
		// Decoded bitmaps are immutable unless inMutable is set, so the text goes onto a separate
		// mutable bitmap of the same size. ARGB_4444 stores each channel in 4 bits, half the
		// memory of ARGB_8888 but with less colour depth.
		Bitmap source = Bitmap.createBitmap(btmp.getWidth(), btmp.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(source);
		canvas.drawBitmap(btmp, 0, 0, null);
		
		// Width and height come from the decoded drawable, not from the view's measured size, so
		// the text is placed relative to the image's own pixels.
		mongoMainLeftView.showLeft(canvas, btmp.getWidth(), btmp.getHeight());
		
		// Only the copy with the text is shown; the decoded bitmap itself is not set on the view.
		mongoMainLeftView.setImageBitmap(source);
	}

	private static final void showLeftBody(MongoMainLeftView mongoMainLeftView, Canvas canvas, int width, int height, JoinPoint joinPoint) {
		// Centres the title horizontally: half the width minus half its measured width. width / 2
		// is integer division, so a width of 301 gives 150. For example, width 300 and a title
		// measuring 120 give startX 90.
		float startX = width / 2 - mongoMainLeftView.labelPaint.measureText(mongoMainLeftView.title) / 2;
		// The baseline sits at three fifths of the height plus half the text size, with integer
		// division first. Height 400 gives 400 / 5 * 3 = 240, plus 30 / 2 = 15, for 255; height
		// 399 gives 79 * 3 = 237 plus 15.
		float startY = height / 5 * 3 + mongoMainLeftView.labelPaint.getTextSize() / 2;
		canvas.drawText(mongoMainLeftView.title, startX, startY, mongoMainLeftView.labelPaint);
		
		// The content uses the same horizontal centring, measured with textPaint.
		startX = width / 2 - mongoMainLeftView.textPaint.measureText(mongoMainLeftView.content) / 2;
		// The baseline is the middle minus half of 48, then moved down by a third of the content's
		// measured width, so longer content sits lower. For example, height 400 and content
		// measuring 30 give 200 - 24 + 10 = 186.
		startY = height / 2 - (mongoMainLeftView.textPaint.getTextSize() / 2) + mongoMainLeftView.textPaint.measureText(mongoMainLeftView.content) / 3;
		canvas.drawText(mongoMainLeftView.content, startX, startY, mongoMainLeftView.textPaint);
	}

	private void onDrawBody(Canvas canvas, JoinPoint joinPoint) {
		// Leaves the drawing of the bitmap set by setImageBitmap to ImageView.
		super.onDraw(canvas);
	}

	private static final String getTitleBody(MongoMainLeftView mongoMainLeftView, JoinPoint joinPoint) {
		return mongoMainLeftView.title;
	}

	private static final void setTitleBody(MongoMainLeftView mongoMainLeftView, String title, JoinPoint joinPoint) {
		mongoMainLeftView.title = title;
	}

	private static final String getContentBody(MongoMainLeftView mongoMainLeftView, JoinPoint joinPoint) {
		return mongoMainLeftView.content;
	}

	private static final void setContentBody(MongoMainLeftView mongoMainLeftView, String content, JoinPoint joinPoint) {
		mongoMainLeftView.content = content;
	}

	private static final void updateBody(MongoMainLeftView mongoMainLeftView, JoinPoint joinPoint) {
		// init rebuilds the paints, decodes and draws a new bitmap and sets it; invalidate then
		// asks for a redraw.
		mongoMainLeftView.init();
		mongoMainLeftView.invalidate();
	}

	private static final float convertDPToPXBody(MongoMainLeftView mongoMainLeftView, int dp, JoinPoint joinPoint) {
		// applyDimension with COMPLEX_UNIT_DIP multiplies dp by the display density of this view's
		// current resources.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mongoMainLeftView.getResources().getDisplayMetrics());
	}

	// 创建各方法连接点的静态信息
	private static final void createStaticParts() {
		// Each makeMethodSig call passes the modifiers as a java.lang.reflect.Modifier value (1
		// public, 2 private, 4 protected), then the name, declaring type, parameter types and
		// names joined by ':', exception types and return type.
		Factory factory = new Factory("MongoMainLeftView.java", MongoMainLeftView.class);
		initPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "init", "com.dravotix.android.mongo.widget.MongoMainLeftView", "", "", "", "void"), 65);
		showViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showView", "com.dravotix.android.mongo.widget.MongoMainLeftView", "", "", "", "void"), 80);
		// The declaring type and name given here become className and methodName in the Advice
		// methods, so together they must match the keys used in GAConfig.GACMap for a report to be
		// sent.
		showLeftPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showLeft", "com.dravotix.android.mongo.widget.MongoMainLeftView", "android.graphics.Canvas:int:int", "canvas:width:height", "", "void"), 99);
		onDrawPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDraw", "com.dravotix.android.mongo.widget.MongoMainLeftView", "android.graphics.Canvas", "canvas", "", "void"), 110);
		getTitlePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTitle", "com.dravotix.android.mongo.widget.MongoMainLeftView", "", "", "", "java.lang.String"), 116);
		setTitlePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setTitle", "com.dravotix.android.mongo.widget.MongoMainLeftView", "java.lang.String", "title", "", "void"), 120);
		getContentPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContent", "com.dravotix.android.mongo.widget.MongoMainLeftView", "", "", "", "java.lang.String"), 124);
		setContentPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContent", "com.dravotix.android.mongo.widget.MongoMainLeftView", "java.lang.String", "content", "", "void"), 128);
		updatePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "com.dravotix.android.mongo.widget.MongoMainLeftView", "", "", "", "void"), 136);
		convertDPToPXPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "convertDPToPX", "com.dravotix.android.mongo.widget.MongoMainLeftView", "int", "value", "", "float"), 141);
	}

	static {
		// Runs when the class is initialised, before any constructor, so the join point data
		// exists by the time init builds its first join point.
		createStaticParts();
	}

}
