/*
 * Image view whose framework callbacks can be steered by optional hooks: drawable invalidation and
 * window attach/detach can be vetoed, and saved instance state can be replaced or restored by the
 * hook. Each hook is optional; when it is null the normal superclass behavior runs unchanged.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MMHImageView extends AppCompatImageView {

    public MMHImageView(Context context) {
        super(context);
    }

    public MMHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional hook; it returning false skips the superclass invalidation for that drawable.
     */
    private OnInvalidateDrawable onInvalidateDrawable;

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (onInvalidateDrawable != null && !onInvalidateDrawable.invalidateDrawable()) {
            return;
        }
        super.invalidateDrawable(drawable);
    }

    public void setOnInvalidateDrawable(OnInvalidateDrawable onInvalidateDrawable) {
        this.onInvalidateDrawable = onInvalidateDrawable;
    }

    public interface OnInvalidateDrawable {
        boolean invalidateDrawable();
    }


    private onSaveInstanceStateChange onSaveInstanceStateChange;


    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is always computed first and handed to the hook, which may wrap it
        // or return it unchanged.
        final Parcelable parcelable = super.onSaveInstanceState();
        if (onSaveInstanceStateChange != null) {
            final Parcelable parcelable1 = onSaveInstanceStateChange.onSaveInstanceState(parcelable);
            // A null result from the hook falls back to the superclass state rather than saving
            // nothing.
            if (parcelable1 != null) {
                return parcelable1;
            }
        }
        return parcelable;
    }


    private onSaveInstanceStateChange.OnRestoreStateAgent onRestoreStateAgent;

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (onSaveInstanceStateChange != null) {
            // Built once on first restore and reused afterwards.
            if (onRestoreStateAgent == null) {
                onRestoreStateAgent = new onSaveInstanceStateChange.OnRestoreStateAgent() {
                    @Override
                    public void onRestoreInstanceState(Parcelable state) {
                        // The qualified super call reaches the parent class's restore directly,
                        // bypassing this override and its hook.
                        MMHImageView.super.onRestoreInstanceState(state);
                    }
                };
            }
            // The hook decides whether and with what state to call the agent; if it never calls
            // it, the parent class's own restore does not happen.
            onSaveInstanceStateChange.onRestoreInstanceState(state, onRestoreStateAgent);
        } else {
            super.onRestoreInstanceState(state);
        }
    }


    public interface onSaveInstanceStateChange {
        Parcelable onSaveInstanceState(Parcelable parcelable);

        void onRestoreInstanceState(Parcelable state, OnRestoreStateAgent onRestoreStateAgent);

        interface OnRestoreStateAgent {
            void onRestoreInstanceState(Parcelable state);
        }

    }

    private onAttachedWindowChagne onAttachedWindowChagne;

    @Override
    protected void onAttachedToWindow() {
        // A false return skips the parent class's attach handling entirely; a null hook attaches
        // normally.
        if (onAttachedWindowChagne != null && !onAttachedWindowChagne.onAttachedToWindow()) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach mirrors attach: the hook returning false keeps the parent class's detach from
        // running.
        if (onAttachedWindowChagne != null && !onAttachedWindowChagne.onDetachedFromWindow()) {
            return;
        }
        super.onDetachedFromWindow();
    }

    public void setOnAttachedWindowChagne(onAttachedWindowChagne onAttachedWindowChagne) {
        this.onAttachedWindowChagne = onAttachedWindowChagne;
    }

    public void setOnSaveInstanceStateChange(MMHImageView.onSaveInstanceStateChange onSaveInstanceStateChange) {
        this.onSaveInstanceStateChange = onSaveInstanceStateChange;
    }

    public interface onAttachedWindowChagne {
        boolean onAttachedToWindow();

        boolean onDetachedFromWindow();
    }

}
