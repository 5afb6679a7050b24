/*
 * Use element container holding the href reference and its x, y, width and height Lengths.
 */
package app.svg;

public final class UseElement extends SvgContainer {

	public Length x;
	public Length y;
	public Length width;
	public Length height;

	public String href;

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final String tagName()
	{
		return "use";
	}

}
