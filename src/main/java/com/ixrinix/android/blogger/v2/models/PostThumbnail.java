/*
 * Maps a media thumbnail element whose height, url and width are all required string attributes.
 * The dimensions must be parsed before any numeric use.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "thumbnail")
@Namespace(prefix = "media", reference = "http://search.yahoo.com/mrss/")
public class PostThumbnail {
	@Attribute(name = "height")
	public String height;

	@Attribute(name = "url")
	public String url;

	@Attribute(name = "width")
	public String width;

}
