/*
 * Adds press feedback to a view: on touch down it animates to 90% scale over 100 ms, and any later
 * action that is not a move, such as up or cancel, animates it back to full size.
 */
package com.telnono.demo.standard.master.ui.util;

import android.view.MotionEvent;
import android.view.View;

public class InteractionUtil
{
    private static final InteractionUtil INSTANCE = new InteractionUtil();

    public static InteractionUtil getInstance()
    {
        return INSTANCE;
    }

    public void setupAnimator(View view)
    {
        view.setOnTouchListener((v, event) ->
        {
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE)
            {
                float scale = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0.9F : 1F;
                v.animate().scaleX(scale).scaleY(scale).setDuration(100);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }
}
