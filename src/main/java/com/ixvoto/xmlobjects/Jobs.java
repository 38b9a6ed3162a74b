/*
 * Holds one page of job results: jobs appear inline as repeated elements, beside optional has_more
 * and result_title text.
 */
package com.ixvoto.xmlobjects;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Jobs {
	/**
	 * inline=true means there is no wrapping list element, and entries are matched by Job's root
	 * name.
	 */
	@ElementList(inline=true)
	private List<Job> list;
	@Element(name = "has_more", required = false)
	private String hasMore;
	@Element(name = "result_title", required = false)
	private String resultTitle;
	
	public List<Job> getList(){
		return this.list;
	}
	
	public String getHasMore(){
		return hasMore;
	}
	
	public String getResultTitle(){
		return resultTitle;
	}
}
