/*
 * Reads width, height and src as required string attributes and rel as an optional one. Only src
 * is bound to the gd namespace.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;

/**
 * Contains a resource URL and dimensions of the image.
 *
 */
public class Image {
	@Attribute(name = "width")
	public String width;

	@Attribute(name = "src")
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public String src;

	@Attribute(name = "rel", required = false)
	public String rel;

	@Attribute(name = "height")
	public String height;
}
