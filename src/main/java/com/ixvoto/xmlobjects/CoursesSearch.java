package com.ixvoto.xmlobjects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Shares the "xmlfeed" root with the other feeds, so the class passed to the parser decides which
 * shape is expected.
 */
@Root(name = "xmlfeed")
public class CoursesSearch {
	@Element
	private Courses courses;

	public Courses getCourses() {
		return this.courses;
	}

}
