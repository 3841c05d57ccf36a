/*
 * Maps one gd extendedProperty element to a name and value pair. Both are required attributes read
 * in the gd namespace. BlogEntry and CommentEntry hold these in inline lists, so each element sits
 * directly under its entry.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "extendedProperty")
@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
public class ExtendedProperty {

	@Attribute(name = "name")
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public String name;

	@Attribute(name = "value")
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
