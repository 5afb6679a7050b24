/*
 * Builds a FontTextView in code from an attribute set that carries customFont, under AppTheme. It
 * checks that the view uses the typeface loaded from that font resource and has subpixel text
 * rendering on.
 */
package com.peldelin.applib.ui.fontviews;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.core.content.res.ResourcesCompat;

import com.peldelin.aremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FontTextView reads app:customFont through its frozen attr ids (app.resids.ResourceIdSets). */
@RunWith(RobolectricTestRunner.class)
public class FontTextViewTest {

    @Test
    public void customFontFromTheLayoutBecomesTheTypeface() {
        // The theme wrapper lets the view's styled attributes resolve under AppTheme.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "@font/rubik_regular").build();

        FontTextView view = new FontTextView(themed, attrs);

        // assertSame needs the very Typeface object that ResourcesCompat.getFont returns for the
        // same font id, not an equal one.
        assertSame(ResourcesCompat.getFont(themed, R.font.rubik_regular), view.getTypeface());
        // The mask is nonzero only if SUBPIXEL_TEXT_FLAG is set on the view's paint.
        assertNotEquals(0, view.getPaintFlags() & Paint.SUBPIXEL_TEXT_FLAG);
    }
}
