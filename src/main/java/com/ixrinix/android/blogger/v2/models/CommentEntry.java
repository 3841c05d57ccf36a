/*
 * Maps a comment as an entry element. It adds to the inherited entry fields an optional content
 * element, repeated gd extendedProperty elements and an optional in-reply-to element. The
 * class-level namespace list declares the Atom default namespace and the gd prefix on the entry
 * root.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2005/Atom"),
		@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
})
@Root(name = "entry")
public class CommentEntry extends Entry {
	// Reuses the Summary type, and stays null when the entry has no content element.
	@Element(name = "content", required = false)
	public Summary content;

	@ElementList(name = "extendedProperty", inline = true, required = false)
	@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
	public List<ExtendedProperty> properties;

	// When present, it is read as a CommentInReplyTo whose four attributes are all required, so an
	// element missing any one of them fails the read. An absent element leaves the field null.
	@Element(name = "in-reply-to", required = false)
	@Namespace(prefix = "openSearch", reference = "http://purl.org/syndication/thread/1.0")
	public CommentInReplyTo replyTo;

	public Summary getContent() {
		return content;
	}

	public List<ExtendedProperty> getProperties() {
		return properties;
	}

	public CommentInReplyTo getReplyTo() {
		return replyTo;
	}

	public void setContent(Summary content) {
		this.content = content;
	}

	public void setProperties(List<ExtendedProperty> properties) {
		this.properties = properties;
	}

	public void setReplyTo(CommentInReplyTo replyTo) {
		this.replyTo = replyTo;
	}
}
