package com.ixvoto.xmlobjects;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Holds the course results and paging info from the feed.
 */
public class Courses {
	@ElementList(inline=true)
	private List<Course> list;
	/**
	 * Kept as raw text; nothing here turns it into a flag.
	 */
	@Element(name = "has_more", required = false)
	private String hasMore;
	@Element(name = "result_title", required = false)
	private String resultTitle;

	public List<Course> getList() {
		return this.list;
	}

	public String getHasMore() {
		return hasMore;
	}

	public String getResultTitle() {
		return resultTitle;
	}

}
