/*
 * Each visited text run is placed at the running offsetX on baseline baseY. Afterwards offsetX
 * advances by the run's measured width, so the next run follows on directly. The constructor fixes
 * the mode. acceptsNode decides, per mode, how textPath children are handled.
 */
package app.svg;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import render.TextPositionedProcessor;

/**
 * Collects either the outline path (mode 0) or the bounds (mode 1)
 * of a rendered <text> element.
 */
public final class PathTextVisitor extends TextPositionedProcessor {

	public final SvgRenderer renderer;
	public float offsetX;
	public final float baseY;
	/**
	 * Either the caller's Path in mode 0, or a RectF created here in mode 1.
	 */
	public final Object target;
	public final int mode;

	public PathTextVisitor(float offsetX, float baseY, Path target, SvgRenderer renderer)
	{
		this.mode	= 0;
		this.renderer	= renderer;
		this.offsetX = offsetX;
		this.baseY = baseY;
		this.target = target;
	}
	/**
	 * Starts with an empty RectF. After the walk, target holds the union of the visible run bounds
	 * and any resolved textPath bounds.
	 */
	public PathTextVisitor(SvgRenderer renderer, float uniformScale_ortho, float x)
	{
		this.mode	= 1;
		this.renderer	= renderer;
		this.target = new RectF();
		this.offsetX = uniformScale_ortho;
		this.baseY	= x;

	}

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final void visitText(String text)
	{
		switch (mode)
		{
			case 0:
			{
				final SvgRenderer renderer	= this.renderer;
				final Object target			= this.target;

				if (renderer.isVisible())
				{
					final Path textAsPath = new Path();
					final Paint paint = renderer.state.fillPaint;

					paint.getTextPath(text, 0, text.length(), offsetX, baseY, textAsPath);

					((Path) target).addPath(textAsPath);
				}

				// Advances even when the renderer is not visible, so hidden runs still take up
				// their width.
				offsetX += SvgRenderer.measureText(renderer, text, renderer.state.fillPaint);
			}
			break;

			default:
			case 1:
			{
				final SvgRenderer renderer	= this.renderer;
				final Object target			= this.target;

				if (renderer.isVisible())
				{
					final Rect bounds = new Rect();
					final Paint paint = renderer.state.fillPaint;

					paint.getTextBounds(text, 0, text.length(), bounds);

					// getTextBounds measures from the origin with the baseline at y 0, and the
					// offset moves the box to where the run sits. For example, a top of -12 with
					// baseY 40 becomes 28.
					final RectF boundsF = new RectF(bounds);
					boundsF.offset(offsetX, baseY);

					((RectF) target).union(boundsF);
				}

				offsetX += SvgRenderer.measureText(renderer, text, renderer.state.fillPaint);
			}
			break;
		}
	}

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final boolean acceptsNode(SvgNode node)
	{
		switch (mode)
		{
			default:
			case 1:
			{
				boolean result = true;

				if (node instanceof TextPathElement)
				{
					final TextPathElement textPathElem	= (TextPathElement) node;
					final SvgReference ref				= node.document.resolveReference(textPathElem.href);
					// An href that does not resolve only logs a warning. The node is still
					// rejected below.
					if (ref == null)
					{
						SvgRenderer.warn("TextPath path reference '%s' not found", textPathElem.href);
					}
					else
					{
						final SvgPathElement path	= (SvgPathElement) ref;
						final Path p				= (new PathBuilder(path.pathData)).path;
						
						final Matrix m = path.transform;
						if (m != null)
							p.transform(m);

						final RectF bounds = new RectF();
						p.computeBounds(bounds, true);

						((RectF) target).union(bounds);
					}

					result = false;
				}

				return result;
			}
			case 0:
		}

		boolean result = true;

		// In mode 0 a textPath is never accepted, and a warning is logged each time one is met.
		if (node instanceof TextPathElement)
		{
			Log.w("SVGAndroidRenderer", String.format("Using <textPath> elements in a clip path is not supported."));

			result = false;
		}

		return result;
	}
}
