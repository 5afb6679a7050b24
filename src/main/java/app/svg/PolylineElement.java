/*
 * Polyline shape node holding its vertices in points, and the base of PolygonElement.
 */
package app.svg;

public class PolylineElement extends SvgShape {

	public float[] points;

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public String tagName()
	{
		return "polyline";
	}

}
