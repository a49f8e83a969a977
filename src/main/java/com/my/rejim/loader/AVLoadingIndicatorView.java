/*
 * Draws a semicircle spinner and keeps its animation running only while the view is both visible
 * and attached. The constructor sets up one shared paint and hands this view to the indicator
 * controller as its target, so the controller can read the view's size and draw into its canvas on
 * each onDraw. The visibility and attach/detach callbacks all end in runAnimations. That method
 * creates the animators on the first request to run, and afterwards starts or ends the same list.
 */
package com.my.rejim.loader;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.my.rejim.R;
import com.my.rejim.loader.indicator.BaseIndicatorController;
import com.my.rejim.loader.indicator.SemiCircleSpinIndicator;

import java.util.List;

/**
 * A loading spinner: draws its indicator in the app's primary colour and runs the indicator's
 * animations while it is shown and attached.
 */
public class AVLoadingIndicatorView extends View {

    /**
     * Stroke paint shared with the indicator on every draw; its colour and width are fixed once in
     * the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BaseIndicatorController mIndicatorController = new SemiCircleSpinIndicator();
    private List<Animator> mAnimators;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels: at density 2.0 it is 8 px wide.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        runAnimations(isAttachedToWindow() && visibility == VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        runAnimations(getVisibility() == VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the animators before the view leaves the window, so none keeps running for a
        // detached view.
        runAnimations(false);
        super.onDetachedFromWindow();
    }

    private void runAnimations(boolean run) {
        // The first run request only creates the animators, because createAnimation also starts
        // them. Iterating here as well would start them a second time.
        if (run && mAnimators == null) {
            mAnimators = mIndicatorController.createAnimation();
            return;
        }
        // A stop request before any animators exist has nothing to end.
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            // The started check skips animators that are already running, since setVisibility and
            // onAttachedToWindow can both request a run.
            if (run && !animator.isStarted()) {
                animator.start();
            } else if (!run) {
                animator.end();
            }
        }
    }
}
