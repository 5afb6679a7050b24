/*
 * Polygon node reusing PolylineElement's points, differing only by tag name.
 */
package app.svg;

public final class PolygonElement extends PolylineElement {

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final String tagName()
	{
		return "polygon";
	}

}
