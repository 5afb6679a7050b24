package com.caverock.myandroidsvg;

import org.xml.sax.SAXException;

/**
 * This exception is thrown if the SVG cannot be parsed.
 * <p>
 * The getCause() method may give the underlying exception.
 * <p>
 */
public class SVGParseException extends SAXException {


	/**
	 * Being a SAXException, this can be thrown from SAX handler methods, which declare only
	 * SAXException.
	 */
	public SVGParseException(String message) {
		super(message);
	}


	public SVGParseException(String message, Exception cause) {
		super(message, cause);
	}

}
