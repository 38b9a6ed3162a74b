package com.ixvoto.xmlobjects;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Search settings. Each list's element name comes from its field name, and each entry is an
 * "option" element.
 */
@Root
public class SearchElement implements Serializable {
	/**
	 * The two search lists are required by default, so a missing course_search or job_search element
	 * fails the parse.
	 */
	@ElementList(entry = "option")
	private List<SearchOption> course_search;
	@ElementList(entry = "option")
	private List<SearchOption> job_search;
	/**
	 * Same "option" entry name, but it is read as ApplyOption rather than SearchOption. Not required:
	 * the set-up parser leaves it null, and DetailActivity then builds its default apply options.
	 */
	@ElementList(entry = "option", required = false)
	private List<ApplyOption> apply;

	public List<SearchOption> getCourse_search() {
		return course_search;
	}

	public List<SearchOption> getJob_search() {
		return job_search;
	}

	public List<ApplyOption> getApply() {
		return apply;
	}
	
	public void setCourse_search(List<SearchOption> list){
		this.course_search = list;
	}
	
	public void setJob_search(List<SearchOption> list){
		this.job_search = list;
	}
	
	public void setApply(List<ApplyOption> list){
		this.apply = list;
	}
}
