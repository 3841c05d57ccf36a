/*
 * Maps the app-prefixed control element to the text of its single nested draft element, which
 * Simple XML requires to be present when reading.
 */
package com.ixrinix.android.blogger.v2.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "app")
@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
public class AppControl {
	@Element(name = "draft")
	@Namespace(prefix = "app", reference = "http://www.w3.org/2007/app")
	public String draft;

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}
}
