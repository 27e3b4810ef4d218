/*
 * Animates the scan viewfinder's height between a 60dp collapsed height and its normal height over
 * one second, using one lazily created ValueAnimator. It also supplies 100 ms fade-in and fade-out
 * view animations. A caller sets an AnimInputViewCall before starting a run. The callback is told
 * once per run, when the height reaches its target, whether the view grew (true) or shrank
 * (false).
 */
package com.renrevex.base_module.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renrevex.base_module.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class AnimUtils {

    /**
     * Set when each run starts and cleared when the callback fires, so onFinish runs at most once
     * per run even if later frames also land on the target height.
     */
    private boolean isBegin;

    /**
     * Direction of the current run, read by the update listener through AnimUtils.this rather than
     * captured.
     */
    private boolean isBigAnim;

    public void setInputViewAnimCall(AnimInputViewCall inputViewAnimCall) {
        this.inputViewAnimCall = inputViewAnimCall;
    }

    private AnimInputViewCall inputViewAnimCall;
    private AnimCall endAnimCall;
    private AnimCall startAnimCall;

    private ValueAnimator valueAnimatorDouzi;
    public void changeScanViewHeigh(final ScanningView viewfinderView,boolean isBigAnim){

        // A call made while a run is in progress is ignored, so the direction and the callback
        // flag of that run stay unchanged.
        if(valueAnimatorDouzi != null && valueAnimatorDouzi.isRunning()){
            return;
        }

        if(valueAnimatorDouzi == null){
            // Runs from 0 to 1000; the listener divides by 1000 to get the fraction of the height
            // change done so far.
            valueAnimatorDouzi = ValueAnimator.ofInt(0, 1000);
        }
        isBegin = true;
        this.isBigAnim = isBigAnim;
        valueAnimatorDouzi.setDuration(1000);
        valueAnimatorDouzi.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                int normalHeigh = viewfinderView.getNormalHeigh();

                int smallHeigh = MMHDisplayHelper.dip2px(viewfinderView.getContext(),60);

                // Distance covered so far: with normalHeigh 600 px and smallHeigh 180 px (60dp at
                // 3x density), a value of 500 gives (600 - 180) * 0.5 = 210.
                float douziHeigh = (normalHeigh - smallHeigh)*(value/1000F);

                if(AnimUtils.this.isBigAnim) {
                    // Growing starts from smallHeigh, so the example gives 180 + 210 = 390 at the
                    // midpoint; the clamp below keeps rounding from passing normalHeigh.
                    int douziViewHeigh = (int) (smallHeigh + douziHeigh);

                    if(douziViewHeigh > normalHeigh){
                        douziViewHeigh = normalHeigh;
                    }
                    if(douziViewHeigh <= normalHeigh){
                        viewfinderView.changeHeigh(douziViewHeigh);

                        // Fires only on a frame where the height equals normalHeigh exactly, which
                        // the last frame (value 1000) gives.
                        if(inputViewAnimCall != null && douziViewHeigh == normalHeigh && isBegin) {
                            inputViewAnimCall.onFinish(true);
                            isBegin = false;
                        }
                    }

                }else{

                    // Shrinking starts from normalHeigh, so the example gives 600 - 210 = 390 at
                    // the midpoint, clamped at smallHeigh.
                    int douziViewHeigh = (int) (normalHeigh - douziHeigh);

                    if(douziViewHeigh < smallHeigh){
                        douziViewHeigh = smallHeigh;
                    }
                    if(douziViewHeigh >= smallHeigh){
                        viewfinderView.changeHeigh(douziViewHeigh);

                        if(inputViewAnimCall != null && douziViewHeigh == smallHeigh && isBegin) {
                            inputViewAnimCall.onFinish(false);
                            isBegin = false;
                        }
                    }
                }

           }
        });

        valueAnimatorDouzi.start();
    }

    /**
     * Each call loads a new fade-in instance, so each view can carry its own listener; the
     * duration is forced to 100 ms whatever the resource says.
     */
    public Animation getStartAnim(Context context){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        anim.setDuration(100);
        return anim;
    }

    public Animation getEndAnim(Context context){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        anim.setDuration(100);
        return anim;
    }

    public interface AnimCall{
        void onFinish(View target);
    }

    /**
     * isInput is true after the viewfinder has grown back to full height, and false after it has
     * collapsed.
     */
    public interface AnimInputViewCall{
        void onFinish(boolean isInput);
    }

}
