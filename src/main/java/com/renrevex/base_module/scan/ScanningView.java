/*
 * Draws a barcode-scanning overlay. It dims everything outside a framing rectangle, outlines the
 * frame with thin lines, writes a tip string above it and marks its four corners. Inside the frame
 * it sweeps a rounded gradient bar downward. The frame comes from getFramingRect at construction,
 * or from setFrame or changeHeigh later. Each onDraw moves the bar, steps the scanner alpha index,
 * rotates the candidate point sets and schedules a redraw of only the frame area, so the animation
 * keeps itself running while the view is drawn.
 */
package com.renrevex.base_module.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.base_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.Collection;
import java.util.HashSet;

public final class ScanningView extends View
{

    /**
     * 传感器扫描的每次刷新时间间隔
     */
    private static final long ANIMATION_DELAY = 100L;

    private static final int OPAQUE = 0xFF;

    /**
     * 边角线粗细，也是扫描线每次的位移
     */
    private static final int CORNER_WIDTH = 5;

    /**
     * 扫描区域外得网格背景颜色
     */
    private final int maskColor;

    /**
     * 扫描线透明度在 SCANNER_ALPHA 中的下标
     */
    private int scannerAlpha;

    /**
     * 扫描线透明度的循环取值
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};

    /**
     * Pixel distance of the sweep bar below frame.top. It grows by CORNER_WIDTH on each draw and
     * goes back to 0 once it reaches the frame height.
     */
    int scanOffset = 0;


    /**
     * 扫描控制框
     */
    private Rect frame;

    private final Paint paint;

    /**
     * 传感器扫描到的特征点
     */
    private Collection<ResultPoint> possibleResultPoints;

    /**
     * 上次扫描到的特征点
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    private final int resultPointColor;

    /**
     * Reused on every draw to hold the bar bounds, so onDraw allocates no new Rect.
     */
    Rect mRect;

    /**
     * Left-to-right gradient built from three copies of the same theme color, so the bar renders
     * as a single color with rounded corners.
     */
    GradientDrawable mDrawable;

    /**
     * Static, so every constructor overwrites it and all instances share the last density read.
     */
    private static float density;

    /**
     * 四个边角对应的长度
     */
    private int ScreenRate;

    private String qr_code_tip;

    public ScanningView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        qr_code_tip = context.getString(R.string.qr_code_tip);
        density = DensityUtil.getDensity(context);
        // Corner arm length scales with density; at density 3.0 it is 54 px.
        ScreenRate = (int) (18 * density);
        // Default frame height equals the frame width computed in getFramingRect, so the default
        // frame is square.
        normalHeigh = MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(104);
        paint = new Paint();
        mRect = new Rect();
        mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{MMHColorConstant.getColorC21(), MMHColorConstant.getColorC21(), MMHColorConstant.getColorC21()});
        maskColor = Color.parseColor("#60000000");
        resultPointColor = Color.parseColor("#c0ffff00");
        scannerAlpha = 0;
        // Must be non-null, because onDraw calls isEmpty on it without a null check.
        possibleResultPoints = new HashSet<ResultPoint>(5);

        // Computed here so getFrame returns a rectangle before the first draw.
        frame = getFramingRect();
    }

    private int normalHeigh;

    @Override
    public void onDraw(Canvas canvas)
    {
        // Recomputes the default when setFrame(null) was called; the second check stops drawing if
        // the frame is still null.
        if (frame == null)
            frame = getFramingRect();
        if (frame == null)
            return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画扫描框外的阴影部分
        paint.setColor(maskColor);
        // Top, left, right and bottom mask rectangles leave clear an area inset 2dp inside the
        // frame, which matches where drawLine places the outline.
        canvas.drawRect(0, 0, width, frame.top + MMHDisplayHelper.dip2px(2), paint);
        canvas.drawRect(0, frame.top + MMHDisplayHelper.dip2px(2),
                frame.left + MMHDisplayHelper.dip2px(2),
                frame.bottom + 1 - MMHDisplayHelper.dip2px(2), paint);
        canvas.drawRect(frame.right + 1 - MMHDisplayHelper.dip2px(2),  frame.top+MMHDisplayHelper.dip2px(2), width,
                frame.bottom + 1 - MMHDisplayHelper.dip2px(2), paint);
        canvas.drawRect(0, frame.bottom + 1 - MMHDisplayHelper.dip2px(2), width,
                height, paint);

        // 画扫描框边上的线
        drawLine(canvas);

        // 扫描框上方的文字信息
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(MMHDisplayHelper.dip2px(15));
        // The baseline sits above the corner arms at frame.top − ScreenRate − 3dp, horizontally
        // centered on the canvas.
        canvas.drawText(qr_code_tip, width / 2, frame.top - ScreenRate - MMHDisplayHelper.dip2px(3), paint);

        // 画扫描框四个角
        drawaAngle(canvas);

        // 画线并运动
        paint.setColor(MMHColorConstant.getColorC21());
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        // Cycles the index through 0..7, so the alpha rises from 0 to 255 and falls back every 8
        // draws.
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

        scanOffset += CORNER_WIDTH;


        // With a 900 px tall frame and steps of 5, the bar is drawn for 179 frames, and on the
        // 180th the offset resets to 0 without drawing.
        if (scanOffset < (frame.bottom - frame.top))
        {
            mDrawable.setShape(GradientDrawable.RECTANGLE);
            mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            setCornerRadii(mDrawable, 8, 8, 8, 8);
            // The bar is 4 px tall, centered on frame.top + scanOffset and inset 2dp plus 2 px
            // from the frame's left and right sides.
            mRect.set(frame.left + 2 + MMHDisplayHelper.dip2px(2), frame.top - 2
                            + scanOffset,
                    frame.right - 1 - MMHDisplayHelper.dip2px(2), frame.top + 2
                            + scanOffset);
            mDrawable.setBounds(mRect);
            mDrawable.draw(canvas);
            invalidate();
        }
        else
        {
            scanOffset = 0;
        }

        // Rotates the candidate sets: when new points arrived, they become
        // lastPossibleResultPoints and a fresh set takes their place; when none arrived, the
        // previous set is dropped.
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        Collection<ResultPoint> currentLast = lastPossibleResultPoints;
        if (currentPossible.isEmpty())
        {
            lastPossibleResultPoints = null;
        }
        else
        {
            possibleResultPoints = new HashSet<ResultPoint>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(0xff);
            paint.setColor(resultPointColor);
        }
        if (currentLast != null)
        {
            paint.setAlpha(0x7f);
            paint.setColor(resultPointColor);
        }

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                frame.right, frame.bottom);
    }

    /**
     * 画四个边角
     */
    private void drawaAngle(Canvas canvas)
    {
        // Each corner is two white bars CORNER_WIDTH thick lying just outside the frame, each
        // about ScreenRate − CORNER_WIDTH long; top-left, for example, spans x from left−5 to
        // left+ScreenRate−5 on the row from top−5 to top.
        paint.setColor(getResources().getColor(R.color.white));
        // 左上角
        canvas.drawRect(frame.left - CORNER_WIDTH, frame.top - CORNER_WIDTH,
                frame.left + ScreenRate - CORNER_WIDTH,
                frame.top, paint);
        canvas.drawRect(frame.left - CORNER_WIDTH,
                frame.top, frame.left + CORNER_WIDTH - CORNER_WIDTH,
                frame.top + ScreenRate - CORNER_WIDTH, paint);
        // 右上角
        canvas.drawRect(frame.right - ScreenRate + CORNER_WIDTH,
                frame.top - CORNER_WIDTH, frame.right
                        + CORNER_WIDTH, frame.top, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH + CORNER_WIDTH,
                frame.top, frame.right + CORNER_WIDTH, frame.top
                        + ScreenRate - CORNER_WIDTH, paint);
        // 左下角
        canvas.drawRect(frame.left - CORNER_WIDTH, frame.bottom,
                frame.left + ScreenRate - CORNER_WIDTH, frame.bottom
                        + CORNER_WIDTH, paint);
        canvas.drawRect(frame.left - CORNER_WIDTH, frame.bottom - ScreenRate
                        + CORNER_WIDTH,
                frame.left, frame.bottom + CORNER_WIDTH, paint);
        // 右下角
        canvas.drawRect(frame.right - ScreenRate + CORNER_WIDTH,
                frame.bottom, frame.right + CORNER_WIDTH, frame.bottom
                        + CORNER_WIDTH, paint);
        canvas.drawRect(frame.right, frame.bottom - ScreenRate
                        + CORNER_WIDTH, frame.right + CORNER_WIDTH,
                frame.bottom + CORNER_WIDTH, paint);
    }

    /**
     * 画出扫描框的四条边线
     */
    private void drawLine(Canvas canvas)
    {
        // Half-transparent white, 1 px lines inset 2dp inside the frame.
        paint.setColor(0x80ffffff);
        canvas.drawRect(frame.left + MMHDisplayHelper.dip2px(2), frame.top + MMHDisplayHelper.dip2px(2), frame.right - MMHDisplayHelper.dip2px(2),
                frame.top + MMHDisplayHelper.dip2px(2) + 1, paint);
        canvas.drawRect(frame.left + MMHDisplayHelper.dip2px(2),
                frame.bottom - MMHDisplayHelper.dip2px(2) - 1, frame.right - MMHDisplayHelper.dip2px(2),
                frame.bottom - MMHDisplayHelper.dip2px(2), paint);
        canvas.drawRect(frame.left + MMHDisplayHelper.dip2px(2), frame.top + MMHDisplayHelper.dip2px(2),
                frame.left + MMHDisplayHelper.dip2px(2) + 1, frame.bottom - MMHDisplayHelper.dip2px(2),
                paint);
        canvas.drawRect(frame.right - MMHDisplayHelper.dip2px(2) - 1, frame.top + MMHDisplayHelper.dip2px(2),
                frame.right - MMHDisplayHelper.dip2px(2), frame.bottom - MMHDisplayHelper.dip2px(2),
                paint);
    }

    public void setCornerRadii(GradientDrawable drawable, float r0, float r1,
                               float r2, float r3)
    {
        // GradientDrawable takes eight values, as x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left.
        drawable.setCornerRadii(new float[]{r0, r0, r1, r1, r2, r2, r3, r3});
    }

    /**
     * The new frame is used from the next draw on; this does not invalidate the view itself.
     */
    public void setFrame(Rect frame)
    {
        this.frame = frame;
    }

    public Rect getFrame()
    {
        return frame;
    }

    public int getNormalHeigh()
    {
        return normalHeigh;
    }

    public Rect getFramingRect()//获取扫码区域
    {
        // The frame is horizontally centered with 52dp on each side and starts 126dp from the top;
        // on a 1080 px wide screen at density 3 it is Rect(156, 378, 924, 1146).
        int framWidth =  MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(104);
        int framHeight = normalHeigh;
        int leftOffset = MMHDisplayHelper.dip2px(52);
        int topOffset = MMHDisplayHelper.dip2px(126);

        return new Rect(leftOffset, topOffset, leftOffset + framWidth, topOffset + framHeight);
    }

    /**
     * Keeps the same width and offsets as getFramingRect and changes only the height.
     */
    public void changeHeigh(int heigh)//调整扫码框高度
    {
        int framWidth =  MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(104);
        int framHeight = heigh;
        int leftOffset = MMHDisplayHelper.dip2px(52);
        int topOffset = MMHDisplayHelper.dip2px(126);

        Rect rect = new Rect(leftOffset, topOffset, leftOffset + framWidth, topOffset + framHeight);
        setFrame(rect);
    }
}
