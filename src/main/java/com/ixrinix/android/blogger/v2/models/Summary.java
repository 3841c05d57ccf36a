package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

/**
 * An Atom text construct (summary, content, subtitle): the type attribute, e.g. "html", and the
 * element text.
 */
public class Summary {
	@Attribute(name = "type", required = false)
	public String type;

	@Text(required = false)
	public String text;

	public Summary() {
	}

	public Summary(String type, String text) {
		this.type = type;
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}
}
