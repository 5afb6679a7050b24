/*
 * Shows a parsed SVG file as a bitmap sized to the button's content area. setImageFile opens the
 * file, parses it with parseSvg, clears the cached drawable and calls renderToBitmap. onDraw calls
 * renderToBitmap again, so an image set before the view had a size gets rendered once layout gives
 * it one. renderToBitmap keeps its result in svgDrawable together with the view size it was made
 * for, and renders again only when that cache is cleared or the size changes.
 */
package com.caverock.myandroidsvg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * A View that displays an SVG image (scaled-to-fit).
 *
 */
public class SVGImageButton2 extends AppCompatImageButton {

  public static final int DEFAULT_FLAG = 0;

  /**
   * While null, renderToBitmap does nothing, so the button keeps whatever image it already shows.
   */
  public SVG svg = null;

  public final RenderOptions renderState = new RenderOptions();

  /**
   * Cache of the last render; setImageFile nulls it to force a new render even when the size is
   * unchanged.
   */
  public Drawable svgDrawable;
  /**
   * Full view size, padding included, at the last render; starting at 0 makes the first nonzero
   * size count as new.
   */
  public int lastWidth = 0;
  public int lastHeight = 0;

  public SVGImageButton2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Parse SVG from image InputStream
   *
   * @param svgStream InputStream to SVG content
   * @return document model
   */
  public static SVG parseSvg(InputStream svgStream) {
    // Returns null if the content cannot be parsed, after logging the error. The finally block
    // closes the stream on both paths, so callers must not reuse it, and a failure while closing
    // is ignored.
    try {
      return SVG.getFromInputStream(svgStream);
    } catch (com.caverock.androidsvg.SVGParseException e) {
      Log.e("SVGImageView", "Parse error loading URI: " + e.getMessage());
      return null;
    } finally {
      try {
        svgStream.close();
      } catch (IOException e) {
        // Do nothing.
      }
    }
  }

  public final void renderToBitmap () {
    if (svg != null && getWidth() != 0 && getHeight() != 0) {
      // Compares the whole view size, so a padding change alone at the same size does not trigger
      // a new render.
      boolean newSize = lastWidth != getWidth() || lastHeight != getHeight();
      // Rerender only if size changes or SVG image has changed
      if (svgDrawable == null || newSize) {
        // Content area, e.g. a 200 px wide view with 16 px padding on each side gives w = 168; the
        // document is stretched to exactly w by h.
        int w = getWidth() - (getPaddingLeft() + getPaddingRight());
        int h = getHeight() - (getPaddingTop() + getPaddingBottom());
        svg.setDocumentWidth(w);
        svg.setDocumentHeight(h);
        Picture pic = svg.renderToPicture(renderState);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        PictureDrawable pictureDrawable = new PictureDrawable(pic);
        Bitmap bm;
        if ((Object) pictureDrawable instanceof BitmapDrawable) {
          bm = ((BitmapDrawable) (Object) pictureDrawable).getBitmap();
        } else {
          // The bitmap takes the picture's intrinsic size, which follows the document size set
          // above.
          bm = Bitmap.createBitmap(
            pictureDrawable.getIntrinsicWidth(),
            pictureDrawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bm);
          canvas.drawPicture(pictureDrawable.getPicture());
        }
        svgDrawable = new BitmapDrawable(getResources(), bm);

        // Recorded only after a render, so the next onDraw at the same size returns early instead
        // of rendering again.
        lastWidth = getWidth();
        lastHeight = getHeight();
        // Replacing the image drawable can schedule another draw; the cache check above keeps that
        // pass from rendering again.
        setImageDrawable(svgDrawable);
      }

    }
  }


  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Rendering runs after the superclass draws, so a freshly rendered image appears on the
    // following draw pass.
    renderToBitmap();
  }

  /**
   * Set the view's image from a formatted SVG file.
   *
   * @param svgFile
   *          The SVG file path.
   */
  public void setImageFile(File svgFile) {
    try {
      if (svgFile == null) {
        svg = null;
        svgDrawable = null;
        renderToBitmap();
        setImageDrawable(null);
      } else {
        // When parseSvg returns null, renderToBitmap returns at once and the previously displayed
        // image stays.
        svg = parseSvg(new FileInputStream(svgFile));
        svgDrawable = null;
        renderToBitmap();
      }
    } catch (FileNotFoundException e) {
      // A missing file is only logged; svg and the cache keep their earlier values.
      Log.e("SVGImageView", "File not found: " + svgFile);
    }
  }

}
