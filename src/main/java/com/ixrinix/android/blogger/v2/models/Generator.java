/*
 * Maps a generator element to two required attributes plus its text content, which is stored in
 * name.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Generator {
	@Attribute(name = "uri")
	public String uri;

	@Attribute(name = "version")
	public String version;

	@Text
	public String name;
}
