/*
 * Maps a page as an entry element. It adds optional content, app control and app edited elements
 * to the inherited entry fields. The class-level namespace list declares the Atom default
 * namespace and the gd prefix on the entry root.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2005/Atom"),
		@Namespace(prefix = "gd", reference = "http://schemas.google.com/g/2005")
})

@Root(name = "entry")
public class PageEntry extends Entry{
	@Element(name = "content", required = false)
	public Summary content;

	// When this element is present, its nested draft element must also be present for the read to
	// succeed. When it is absent, appControl stays null.
	@Element(name = "control", required = false)
	@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
	public AppControl appControl;

	// The edited value is kept as raw text and is not parsed into a date.
	@Element(name = "edited", required = false)
	@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
	public String edited;

	public AppControl getAppControl() {
		return appControl;
	}

	public Summary getContent() {
		return content;
	}

	public String getEdited() {
		return edited;
	}

	public void setAppControl(AppControl appControl) {
		this.appControl = appControl;
	}

	public void setContent(Summary content) {
		this.content = content;
	}

	public void setEdited(String edited) {
		this.edited = edited;
	}
}
