/*
 * Gives callers one type for either platform resolver gallery. ImplR extends
 * android.widget.OplusResolverGallery, and ImplQ extends ColorResolverGallery. Each gets the View
 * and AdapterView methods declared below from its superclass. In both, setOnScrollListener stores
 * the caller's listener and registers the gallery itself as the platform scroll listener. Platform
 * scroll callbacks are then forwarded to the stored listener, with the gallery passed as an
 * AbsSpinner. Callers choose which class to instantiate.
 */
package com.heytap.addon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ColorResolverGallery;
import android.widget.SpinnerAdapter;

/**
 * Common API of the Oplus and ColorOS resolver galleries.
 */
public interface OplusResolverGallery {

    /**
     * Scroll listener shared by both gallery implementations.
     */
    interface OnGalleryScrollListener {
        /**
         * Takes AbsSpinner so that both platform gallery types can be passed in.
         */
        void onScroll(AbsSpinner gallery);
    }

    /**
     * Implementation backed by {@link android.widget.OplusResolverGallery}.
     */
    public class OplusResolverGalleryImplR extends android.widget.OplusResolverGallery
            implements OplusResolverGallery, android.widget.OplusResolverGallery.OnGalleryScrollListener {

        /**
         * The constructors only pass their arguments to the platform gallery constructors.
         */
        public OplusResolverGalleryImplR(Context context) {
            super(context);
        }

        public OplusResolverGalleryImplR(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OplusResolverGalleryImplR(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OplusResolverGalleryImplR(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Null until setOnScrollListener runs, and onScroll dereferences it without a check.
         */
        public OplusResolverGallery.OnGalleryScrollListener mListener;

        @Override
        public void setOnScrollListener(final OplusResolverGallery.OnGalleryScrollListener onGalleryScrollListener) {
            // The listener is stored before this gallery is registered, so any callback that
            // arrives after registration finds it set.
            mListener = onGalleryScrollListener;
            // Registers this object rather than the caller's listener, because the platform
            // expects its own listener type. The adapter bridges the two.
            super.setOnScrollListener(this);
        }

        @Override
        public void onScroll(android.widget.OplusResolverGallery gallery) {
            // Forwards the platform gallery unchanged, upcast to AbsSpinner.
            mListener.onScroll(gallery);
        }
    }

    /**
     * Implementation backed by {@link ColorResolverGallery}.
     */
    public class OplusResolverGalleryImplQ extends ColorResolverGallery
            implements OplusResolverGallery, ColorResolverGallery.OnColorGalleryScrollListener {

        public OplusResolverGalleryImplQ(Context context) {
            super(context);
        }

        public OplusResolverGalleryImplQ(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OplusResolverGalleryImplQ(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OplusResolverGalleryImplQ(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Same role as in ImplR: set only through setOnScrollListener and read by onScroll.
         */
        public OnGalleryScrollListener mListener;
        @Override
        public void setOnScrollListener(final OnGalleryScrollListener onGalleryScrollListener) {
            // Stores the listener first, then registers this object as the platform
            // OnColorGalleryScrollListener.
            mListener = onGalleryScrollListener;
            super.setOnScrollListener(this);
        }

        @Override
        public void onScroll(ColorResolverGallery gallery) {
            // Forwards the platform callback to the caller's listener.
            mListener.onScroll(gallery);
        }
    }

    /**
     * @see android.view.ViewGroup#getChildCount()
     */
    int getChildCount();

    /**
     * @see android.view.ViewGroup#getChildAt(int)
     */
    View getChildAt(int index);

    /**
     * @see android.view.View#getLeft()
     */
    int getLeft();

    /**
     * @see android.view.View#getRight()
     */
    int getRight();

    /**
     * @see android.view.View#getHeight()
     */
    int getHeight();

    /**
     * @see android.widget.AdapterView#setOnItemClickListener(android.widget.AdapterView.OnItemClickListener)
     */
    void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener);

    /**
     * @see ColorResolverGallery#setOnScrollListener(ColorResolverGallery.OnColorGalleryScrollListener)
     */
    void setOnScrollListener(OnGalleryScrollListener onGalleryScrollListener);

    /**
     * @see ColorResolverGallery#setAdapter(android.widget.SpinnerAdapter)
     */
    void setAdapter(SpinnerAdapter spinnerAdapter);

    /**
     * @see android.widget.AdapterView#setSelection(int)
     */
    void setSelection(int i);
}
