/*
 * Root of a job search response: an xmlfeed whose required jobs element holds the results.
 */
package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xmlfeed")
public class JobsSearch {
	@Element
	private Jobs jobs;
	
	public Jobs getJobs(){
		return this.jobs;
	}
}
