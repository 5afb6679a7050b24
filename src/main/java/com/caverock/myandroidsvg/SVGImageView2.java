/*
 * Shows a parsed SVG file as a bitmap, either square or stretched to the content area, and can
 * load it synchronously or through an SvgLoadTask. Every load goes through loadFile, which first
 * cancels an earlier task and resets loadedFile and pendingFile. The synchronous path parses the
 * file, clears the cache and renders at once. The asynchronous path records the file in
 * pendingFile and hands the open stream to a new task. renderToBitmap caches its result in
 * svgDrawable with the size it was made for, and onDraw calls it so a pending render happens once
 * the view has a size.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import svgrender.SvgLoadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A View that displays an SVG image (scaled-to-fit).
 */
public class SVGImageView2 extends AppCompatImageView {

  public static final int DEFAULT_FLAG = 0;

  public SVG svg = null;

  public final RenderOptions renderState = new RenderOptions();

  public Drawable svgDrawable;
  public int lastWidth = 0;
  public int lastHeight = 0;

  /**
   * True fits the document into a square whose side is the smaller content dimension; false
   * stretches it to the full content area.
   */
  public boolean keepAspect = true;
  /**
   * Set only when a synchronous load produced a drawable; loadFile resets it to null on every
   * call.
   */
  public File loadedFile = null;
  /**
   * File handed to the current async task; loadFile also resets it on every call.
   */
  public File pendingFile = null;


  public SVGImageView2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Parse SVG from image InputStream
   *
   * @param svgStream InputStream to SVG content
   * @return document model
   */
  public static SVG parseSvg(InputStream svgStream) {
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

  public final void renderToBitmap() {
    if (svg != null && getWidth() != 0 && getHeight() != 0) {
      boolean newSize = lastWidth != getWidth() || lastHeight != getHeight();
      // Rerender only if size changes or SVG image has changed
      if (svgDrawable == null || newSize) {
        int w = getWidth() - (getPaddingLeft() + getPaddingRight());
        int h = getHeight() - (getPaddingTop() + getPaddingBottom());
        // Example: a 300x200 content area with keepAspect renders the document at 200x200.
        int min = Math.min(w, h);
        if (keepAspect) {
          svg.setDocumentWidth(min);
          svg.setDocumentHeight(min);
        } else {
          svg.setDocumentWidth(w);
          svg.setDocumentHeight(h);
        }
        Picture pic = svg.renderToPicture(renderState);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // An empty picture, e.g. from a content area of zero size, leaves no drawable, so the
        // displayed image is cleared.
        if (pic.getWidth() > 0 && pic.getHeight() > 0) {
          // This local hides the field; the cached result is stored through this.svgDrawable
          // below.
          PictureDrawable svgDrawable = new PictureDrawable(pic);
          Bitmap bm;
          if ((Object) svgDrawable instanceof BitmapDrawable) {
            bm = ((BitmapDrawable) (Object) svgDrawable).getBitmap();
          } else {
            bm = Bitmap.createBitmap(
                svgDrawable.getIntrinsicWidth(),
                svgDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            canvas.drawPicture(svgDrawable.getPicture());
          }
          this.svgDrawable = new BitmapDrawable(getResources(), bm);
        } else {
          this.svgDrawable = null;
        }
        // The size is recorded only on success, so a failed render is retried on the next draw.
        if (this.svgDrawable != null) {
          lastWidth = getWidth();
          lastHeight = getHeight();
        }
        setImageDrawable(this.svgDrawable);
      }

    }
  }

  public final boolean loadFile(File svgFile, boolean async) {
    try {
      // Any earlier task is cancelled first, whatever the new request is, so its result does not
      // follow the new load.
      if (loadTask != null) {
        loadTask.cancel(false);
      }
      loadedFile = null;
      pendingFile = null;
      if (svgFile == null) {
        svg = null;
        svgDrawable = null;
        renderToBitmap();
        setImageDrawable(null);
        return true;
      } else {
        // If the file is missing, the exception reaches the catch below and the method returns
        // false. By then the load fields are already reset, while svg and the displayed image are
        // unchanged.
        InputStream svgInputStream = new FileInputStream(svgFile);
        if (async) {
          if (loadTask != null) {
            loadTask.cancel(false);
          }
          pendingFile = svgFile;
          loadTask = new SvgLoadTask(this);
          // The stream is opened here on the calling thread, and only the open stream is passed to
          // the task.
          loadTask.execute(svgInputStream);
        } else {
          svg = parseSvg(svgInputStream);
          svgDrawable = null;
          loadedFile = null;
          renderToBitmap();
          if (svgDrawable != null) {
            // loadedFile is set only when a drawable was produced; a parse failure or a view that
            // has no size yet leaves it null.
            loadedFile = svgFile;
          }
        }
        return true;
      }
    } catch (FileNotFoundException e) {
      return false;
    }
  }

  public SvgLoadTask loadTask;

  public final void loadFileAsync(File svgFile) {
    // A false return means only that the file could not be opened, which is then logged.
    if (!loadFile(svgFile, true)) {
      Log.e("SVGImageView", "File not found: " + svgFile);
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    renderToBitmap();
  }

  /**
   * Set the view's image from a formatted SVG file.
   *
   * @param svgFile The SVG file path.
   */
  public void setImageFile(File svgFile) {
    // Loads and renders on the calling thread, then logs if the file was missing.
    if (!loadFile(svgFile, false)) {
      Log.e("SVGImageView", "File not found: " + svgFile);
    }
  }

  public File getLoadedFile () {
    return loadedFile;
  }

  public Drawable getSvgDrawable() {
    return svgDrawable;
  }

}
