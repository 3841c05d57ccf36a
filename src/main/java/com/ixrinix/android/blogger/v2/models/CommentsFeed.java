/*
 * Extends the common feed mapping with an inline CommentEntry list, which stays null when no entry
 * elements appear.
 */
package com.ixrinix.android.blogger.v2.models;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class CommentsFeed extends Feed {
	@ElementList(name = "entry", inline = true, required = false)
	public List<CommentEntry> entries;
}
