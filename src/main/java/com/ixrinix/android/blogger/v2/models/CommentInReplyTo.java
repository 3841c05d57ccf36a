/*
 * Holds the four required attributes of an in-reply-to element as plain strings. Simple XML fills
 * them through the empty constructor and rejects an element missing any of them.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "in-reply-to")
@Namespace(prefix = "openSearch", reference = "http://purl.org/syndication/thread/1.0")
public class CommentInReplyTo {

	@Attribute(name = "ref")
	public String ref;

	@Attribute(name = "source")
	public String source;

	@Attribute(name = "type")
	public String type;

	@Attribute(name = "href")
	public String href;

	public CommentInReplyTo() {
	}

}
