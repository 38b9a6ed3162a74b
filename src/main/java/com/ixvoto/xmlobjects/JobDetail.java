/*
 * Root of a job detail response: an xmlfeed whose required item element holds the JobInfo.
 */
package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xmlfeed")
public class JobDetail {
	@Element(name = "item")
	private JobInfo jobInfo;

	public JobInfo getJobInfo() {
		return jobInfo;
	}
}
