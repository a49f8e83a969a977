/*
 * Draws a 120-degree arc and keeps the host view rotating so the arc appears to spin; draw paints
 * the static arc and createAnimation supplies the endless rotation.
 */
package com.my.rejim.loader.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinning arc indicator.
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Sweeps from -60 to +60 degrees, centred on the three o'clock direction; useCenter is
        // false, so only the curve is drawn with no lines to the centre.
        canvas.drawArc(rectF, -60, 120, false, paint);


    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Each 600 ms cycle turns the target a full 360 degrees and repeats forever; the animator
        // is already started before the list returns.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);





        return animators;
    }
}
