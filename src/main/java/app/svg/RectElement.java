/*
 * Rect shape node holding its position, size and corner radii as Length values, under tag name
 * rect.
 */
package app.svg;

public final class RectElement extends SvgShape {

	public Length x;
	public Length y;
	public Length width;
	public Length height;
	public Length rx;
	public Length ry;

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final String tagName()
	{
		return "rect";
	}

}
