/*
 * Each constant loads fonts/ plus its own name plus .ttf from the assets on its first request and
 * caches the result. Later calls return the same Typeface object, as the test's assertSame
 * expects, and the Context matters only on that first call.
 */
package com.telnono.demo.standard.master.ui.custom;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil
{
    public enum TypefacePacifico
    {
        HandelGoth, HammerThin;

        private Typeface typeface;

        public Typeface getTypeface(Context context)
        {
            if (typeface == null)
            {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name() + ".ttf");
            }
            return typeface;
        }
    }
}
