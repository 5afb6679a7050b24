/*
 * Leaf text node holding one string run.
 */
package app.svg;

/**
 * Object to represent plain chunks of text within a <text></text> element.
 */
public final class TextChild extends SvgTextNode implements SvgTextContent {

	public String text;

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final SvgParent getParent()
	{
		// Always null, even when the run sits inside a text element.
		return null;
	}

	//-----------------------------------------------------------------------------------------------------------------
	@Override
	public final String toString()
	{
		// For text abc this gives TextChild: 'abc', and a null text prints as null.
		return new StringBuilder("TextChild: '").append(text).append("'").toString();
	}

}
