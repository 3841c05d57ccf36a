package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Maps an Atom author with its optional gd:image. Every child is optional.
 */
@Root(name = "author")
public class Author {
	@Element(name = "name", required = false)
	public String name;

	@Element(name = "uri", required = false)
	public String uri;

	@Element(name = "email", required = false)
	public String email;

	@Element(name = "image", required = false)
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public Image image;
}
