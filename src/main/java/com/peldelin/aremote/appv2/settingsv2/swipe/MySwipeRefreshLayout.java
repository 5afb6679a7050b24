package com.peldelin.aremote.appv2.settingsv2.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 *
 * This library implements the Material Design pull down to refresh {@link androidx.swiperefreshlayout.widget.SwipeRefreshLayout} behaviour.
 * It allows a layer to slide down from the top of its content when the content is at the top, revealing any hidden content.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout
{

    public MySwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow()
    {
        // The current end offset is read first so both calls keep the spinner's end position
        // unchanged and only the scaling flag changes around the detach.
        int hack_end = getProgressViewEndOffset();
        setProgressViewEndTarget(true, hack_end); // Turns scaling on and redraws the spinner before detaching

        super.onDetachedFromWindow();

        setProgressViewEndTarget(false, hack_end); // Restores the end offset with scaling turned off

    }
}
