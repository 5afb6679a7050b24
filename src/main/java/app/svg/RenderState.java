/*
 * Rendering state: fill and stroke paints, optional paint overrides, font and text position, style
 * defaults, and visibility, clip and antialias flags. The copy constructor builds new Paint,
 * PaintOverride, FontState and TextPosition objects and clones defaults, so a copy can be changed
 * on its own.
 */
package app.svg;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

/**
 *  Paint, text and style state used while rendering.
 */
public final class RenderState {

	public PaintOverride strokeOverride;
	public PaintOverride fillOverride;

	public SvgStyle defaults;

	public boolean clipped;
	public boolean visible;
	public boolean antialias;

	public final Paint fillPaint;
	public final Paint strokePaint;
	public final FontState fontState;
	public final TextPosition textPosition;

	//-----------------------------------------------------------------------------------------------------------------
	public RenderState()
	{
		fillPaint = new Paint();
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

		// noHinting is read only here, so changing it later affects only states made afterwards.
		if (SvgRenderer.noHinting)
		{
			fillPaint.setHinting(Paint.HINTING_OFF);
		}

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTypeface(Typeface.DEFAULT);

		strokePaint = new Paint();
		strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

		if (SvgRenderer.noHinting)
		{
			strokePaint.setHinting(Paint.HINTING_OFF);
		}

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTypeface(Typeface.DEFAULT);

		fontState = new FontState();
		textPosition = new TextPosition();

		defaults	= SvgStyle.createDefault();
	}

	//-----------------------------------------------------------------------------------------------------------------
	public RenderState(RenderState other)
	{
		visible	= other.visible;
		antialias = other.antialias;
		fillPaint = new Paint(other.fillPaint);
		strokePaint	= new Paint(other.strokePaint);

		// A null override stays null in the copy instead of becoming an empty override.
		if (other.fillOverride != null)
			fillOverride = new PaintOverride(other.fillOverride);

		if (other.strokeOverride != null)
			strokeOverride = new PaintOverride(other.strokeOverride);

		clipped	= other.clipped;

		fontState = new FontState(other.fontState);
		textPosition = new TextPosition(other.textPosition);

		try
		{
			defaults = (SvgStyle) other.defaults.clone();

		}
		catch (CloneNotSupportedException cnse)
		{
			// After logging, the copy falls back to fresh defaults.
			Log.e("SVGAndroidRenderer", "Unexpected clone error", cnse);
			defaults = SvgStyle.createDefault();
		}
	}

}
