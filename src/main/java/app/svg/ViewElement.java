/*
 * View element node adding only its tag name to SvgViewBase and SvgViewable.
 */
package app.svg;

public final class ViewElement extends SvgViewBase implements SvgViewable {

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final String tagName()
	{
		return "view";
	}

}
