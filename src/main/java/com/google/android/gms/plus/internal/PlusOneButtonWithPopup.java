/*
 * Wraps a single PlusOneButtonWithPopupContentView and forwards setup, click, annotation, size and
 * type calls to it. The wrapper takes whatever size the child measures and lays the child over its
 * full bounds.
 */
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.plus.PlusClient;

public final class PlusOneButtonWithPopup extends ViewGroup {
    private PlusOneButtonWithPopupContentView contentView;

    public PlusOneButtonWithPopup(final Context context) {
        this(context, null);
    }

    public PlusOneButtonWithPopup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.contentView = new PlusOneButtonWithPopupContentView(context, attrs);
        this.addView(this.contentView);
        // The overridden setOnClickListener forwards to contentView, so this call must come after
        // contentView is assigned. It starts the child with no listener.
        this.setOnClickListener(null);
    }

    public void cancelClick() {
        this.contentView.cancelClick();
    }

    public void initialize(final PlusClient plusClient, final String url) {
        this.contentView.initialize(plusClient, url);
    }

    public void initializeAnonymous(final PlusClient plusClient, final String url) {
        this.contentView.initializeAnonymous(plusClient, url);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Converts the parent's coordinates into the wrapper's own. For example, left 10 and right
        // 110 give the child a width of 100 starting at x 0.
        this.contentView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.measureChild(this.contentView, widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
    }

    public void setAnnotation(final int annotation) {
        this.contentView.setAnnotation(annotation);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.contentView.setOnClickListener(onClickListener);
    }

    public void setSize(final int size) {
        this.contentView.setSize(size);
    }

    public void setType(final int type) {
        this.contentView.setType(type);
    }
}
