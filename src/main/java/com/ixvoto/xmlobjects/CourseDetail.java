/*
 * Root of a course detail response: an xmlfeed whose required item element holds the course.
 */
package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xmlfeed")
public class CourseDetail {
	@Element(name = "item")
	private CourseInfo courseInfo;
	
	public CourseInfo getCourseInfo(){
		return courseInfo;
	}
}
