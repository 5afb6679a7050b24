/*
 * Adds up the measured widths of every text run visited, starting at zero, giving the total
 * horizontal advance.
 */
package app.svg;

import render.TextPositionedProcessor;

/**
 * Measures the total advance of a rendered <text> element.
 */
public final class TextAdvanceVisitor extends TextPositionedProcessor {

	public final SvgRenderer renderer;
	/*
	 * The advance measured so far.
	 */
	public float advance;

	//-----------------------------------------------------------------------------------------------------------------
	public TextAdvanceVisitor(SvgRenderer renderer)
	{
		this.renderer = renderer;
		this.advance = 0.0f;
	}

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final void visitText(String text)
	{
		final SvgRenderer renderer	= this.renderer;

		// Unlike PathTextVisitor, visibility is not checked, so hidden runs count too.
		advance += SvgRenderer.measureText(renderer, text, renderer.state.fillPaint);
	}

}
