/*
 * Simple XML maps one job search result onto string fields. The ISearchItem methods let a result
 * list show it: the title comes from the title element, the ID is parsed from job_id, and
 * getItemView fills the same search_item row that courses use.
 */
package com.ixvoto.xmlobjects;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoto.courses4you.R;
import com.ixvoto.functions.AsyncImageDownload;
import com.ixvoto.interfaces.ISearchItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Job implements ISearchItem {
	@Element(name="image_url", required=false)
	private String imageUrl;
	/**
	 * Required, so a result without job_id fails the parse; it is kept as text and converted only
	 * in getID.
	 */
	@Element(name="job_id")
	private String jobID;
	@Element(name="company_id", required=false)
	private String companyID;
	@Element
	private String title;
	@Element
	private String location;
	@Element(required=false)
	private String category;
	
	public String getImageUrl(){
		return this.imageUrl;
	}
	
	public String getJobID(){
		return this.jobID;
	}
	
	public String getCompanyID(){
		return this.companyID;
	}
	
	/**
	 * Returns the same title field as getTitle, because a job has no separate name element.
	 */
	public String getName(){
		return this.title;
	}
	
	public String getLocation(){
		return this.location;
	}
	
	public String getCategory(){
		return this.category;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public int getID() {
		// Throws NumberFormatException when job_id is not a base-10 int, for example "" or "7x".
		return Integer.parseInt(this.jobID);
	}
	
	@Override
	public View getItemView(Activity act) {
		// Inflated with no parent, so the returned row is not yet attached to any view group.
		View itemLayout = act.getLayoutInflater().inflate(R.layout.search_item, null);
		// The tag carries the company ID, which is null when the optional company_id is absent.
		itemLayout.setTag(this.companyID);

		TextView textView = (TextView) itemLayout.findViewById(R.id.title);
		textView.setText(this.title);
		textView = (TextView) itemLayout.findViewById(R.id.location);
		textView.setText("Location: " + location);
		textView = (TextView) itemLayout.findViewById(R.id.company);
		// The company slot shows the category, which is null when that optional element is absent.
		textView.setText(category);
		
		ImageView imgLogo = (ImageView) itemLayout.findViewById(R.id.itemImage);
		// Starts the logo download with this row's own progress view, and the row is returned
		// without waiting.
		new AsyncImageDownload(imgLogo, this.imageUrl, 
				itemLayout.findViewById(R.id.imageProgress), false).execute();
		
		return itemLayout;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setID(int id) {
		this.jobID = Integer.toString(id);
	}
}
