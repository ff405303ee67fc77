/*
 * Draws dimmed bands around a centred portrait window with a 3:4 width-to-height ratio, and
 * reports a tracking event after each draw. onDraw builds an AspectJ join point with this view as
 * both this and target. It then calls the advice, which draws through onDrawBody and only
 * afterwards looks up the "class@onDraw" key in GAConfig.GACMap. Because the lookup sits inside
 * onDraw, a configured event is sent every time the view redraws.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.util.Collection;
import java.util.HashSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class CameraView extends View {
	
	private Paint paint;
    private final int maskColor;
    private final int resultColor;
    private final int resultPointColor;
    /**
     * Holds ZXing result points; the constructor creates it empty with an initial capacity of 5.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private int slideBottom;
    private static final int CORNER_WIDTH = 7;
    private static final int TO_BOTTOM = 50;
    private static final int TO_TOP = 50;

    private static float density;
    private Bitmap resultBitmap;
    boolean isFirst;

    /**
     * Static description of onDraw's execution, built once by preClinit and reused on every draw.
     */
    private static JoinPoint.StaticPart onDrawStaticPart;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("CameraView.java", CameraView.class);
        // Modifier "4" is protected, matching the onDraw override; the signature also records the
        // Canvas parameter and void return.
        onDrawStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDraw", "com.dravotix.android.mongo.widget.CameraView",
                "android.graphics.Canvas", "canvas", "", "void"), 78);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();
        // These colors are resolved once here, while onDrawBody looks up R.color.result_view again
        // on each draw.
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the static traced methods, this passes the view as both this and target, with
        // canvas as the single argument.
        JoinPoint point = Factory.makeJP(onDrawStaticPart, this, this, canvas);
        onDrawAdvice(canvas, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the body, then reports the GA event configured for this method.
    private void onDrawAdvice(Canvas canvas, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint){
        // Drawing finishes before the tracking lookup runs.
        onDrawBody(canvas, joinPoint);

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)){
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String infoDesc = className + " - " + methodName + " & " + code;
            if(null != code){
                // An "@" after the first character splits the value into a code and a type, with
                // "page" giving a Page event and anything else an Operation; a value without such
                // an "@" is sent whole as an Operation.
                if(code.indexOf("@") > 0){
                    String GACode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])){
                        NCMediator.onEvent(new NCMessage(GACode,
                                NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }else{
                        NCMediator.onEvent(new NCMessage(GACode,
                                NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
                    }
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
                }else{
                    NCMediator.onEvent(new NCMessage(code,
                            NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect",infoDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }else{
                // Reached when the key exists but its value is null.
                LogUtils.e("TraceAspect",className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
    }

    private void onDrawBody(Canvas canvas, JoinPoint joinPoint) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
       
        
        // All four bands are drawn in this one color.
        paint.setColor(this.getResources().getColor(R.color.result_view));
        
        // The window is 100 px narrower than the canvas, leaving 50 px per side, and its height is
        // four thirds of that width under integer division.
        int width1 = width - 100 ;
        int height1 =(width - 100) * 4 /3;
        
        int top = 0 ;
        
        
        // Centres the window vertically; a 1080 by 1920 canvas gives width1 980, height1 1306, top
        // 307 and bottom 1613, and a canvas shorter than height1 makes top negative.
        top=(height-height1)/2;
        
        int bottom = top + height1;
         
        
        Log.i("widthTest", "图片宽度:"+width1+",图片高度:"+height1+",距离顶部:"+top+",距离底部:"+bottom);
        
        // Top band, from the canvas top down to the window's upper edge.
        canvas.drawRect(0, 0, width , top , paint);
        
        // Bottom band, from the window's lower edge to the canvas bottom.
        canvas.drawRect(0, bottom, width , height , paint);
        
        
        // The side bands are 50 px wide, matching half of the 100 px trimmed for width1, and span
        // only the window's height so they don't overlap the top and bottom bands.
        canvas.drawRect(0, top, 0+ 50 , top+height1, paint);
        canvas.drawRect(width-50, top, width , top+height1, paint);
       
    }

   
}
