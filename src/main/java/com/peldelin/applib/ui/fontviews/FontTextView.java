/*
 * Text view that applies a custom typeface from its styled attributes when it is created. An asset
 * font name, loaded from the fonts/ folder in assets, wins over a font resource id, and either one
 * also turns on subpixel text. In edit mode no attributes are read, and the default typeface
 * stays.
 */
package com.peldelin.applib.ui.fontviews;

import app.resids.ResourceIdSets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.peldelin.aremote.R;

public class FontTextView extends AppCompatTextView {

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    if (!isInEditMode()) {
      TypedArray styledAttributes = context.obtainStyledAttributes(
          attrs,
          ResourceIdSets.idsFirst,
          R.attr.fontTextViewStyle,
          R.style.FontTextView_Default_Style);

      // index 1: font asset name, index 0: font resource id
      String typefaceAssetPath = styledAttributes.getString(1);
      // A resource id of 0 means no font resource was given.
      int typefaceResourceId = styledAttributes.getResourceId(0, 0);

      // Both values are read before recycle, because the TypedArray must not be used after it.
      styledAttributes.recycle();

      // A missing or empty asset name falls through to the resource id. For example, "x.ttf" loads
      // "fonts/x.ttf" from assets.
      if (typefaceAssetPath != null && typefaceAssetPath.length() > 0) {
        setTypeface(
            Typeface.createFromAsset(
                context.getAssets(),
                "fonts/" + typefaceAssetPath
            )
        );

        // The OR keeps every existing paint flag and only adds subpixel positioning.
        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
      }
      else if (typefaceResourceId != 0) {
        setTypeface(ResourcesCompat.getFont(context, typefaceResourceId));

        this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
      }
    }
  }
}
