package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Maps an Atom link. Some links carry no type, so all three attributes are optional.
 */
@Root(name = "link")
public class Link {
	@Attribute(name = "rel", required = false)
	public String rel;

	@Attribute(name = "type", required = false)
	public String type;

	@Attribute(name = "href", required = false)
	public String href;

	public void setRel(String rel) {
		this.rel = rel;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
