/*
 * Shows the detail of one course or job and offers ways to apply for it. onCreate posts the static
 * itemID to the course or job detail URL chosen by the static type, and afterDataDownload stores
 * the result by its runtime class and calls buildActivityContent. That method loads apply options
 * from the cached search info, falling back to a built-in list of three. It wraps the options in
 * an icon adapter, fills the name, the description and two-per-line info boxes, and hooks up the
 * apply button. The apply dialog uses the same list, so a row's position selects its option's
 * apply id and action.
 */
package com.ixvoto.courses4you;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoto.functions.AsyncImageDownload;
import com.ixvoto.functions.ServerComunication;
import com.ixvoto.functions.StorageControl;
import com.ixvoto.xmlobjects.ApplyOption;
import com.ixvoto.xmlobjects.CourseDetail;
import com.ixvoto.xmlobjects.JobDetail;
import com.ixvoto.xmlobjects.SearchInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DetailActivity extends DefaultActivity{
	
	/**
	 * Static, so these values are shared by every instance and outlive the activity; onCreate and
	 * the apply handler read them, and EmailActivity comes back here without extras.
	 */
	static String type;
	static long itemID,companyID;
	
	private CourseDetail detailCourse;
	private JobDetail detailJob;
	private ListAdapter adapter;
	Button applyBut;
	private String email = "";
	private String phone = "";
	
	/**
	 * Set in buildActivityContent; the dialog adapter and the click handler both index it by row
	 * position, so they must see the same list.
	 */
	private List<ApplyOption> applyOptions;
	
	View.OnClickListener onApplyClickList = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// The address is read at click time from whichever detail was downloaded for the
			// current type.
			if (type.equals("courses") && detailCourse != null) {
				email = detailCourse.getCourseInfo().getEmail();
				
			}else if (type.equals("jobs") && detailJob != null) {
				email = detailJob.getJobInfo().getEmail();
			}
			
			//Set ids of current company and item on the Email class
			EmailActivity.currCompanyID = companyID;
			EmailActivity.currItemID = itemID;
			
			AlertDialog.Builder ab = new AlertDialog.Builder(DetailActivity.this);
			ab.setTitle(getString(R.string.applyDialogTitle));
			ab.setAdapter(adapter, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface d, int choice){

					//Get id of type of aplly
					int applyID = applyOptions.get(choice).getApplyID();
					
					//Do actions abased on type
					switch (applyID) {
						case 1: //Email
							// A null or empty address shows a toast instead of opening a mail
							// chooser.
							if (email != null && email.length() != 0) {
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								emailIntent.setType("plain/text");
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});

								startActivity(Intent.createChooser(emailIntent, "Send mail..."));
							}else {
								Toast.makeText(DetailActivity.this, "Email not available", Toast.LENGTH_SHORT).show();
							}
							break;
						case 2 : //Phone call
							// ACTION_CALL places the call at once rather than opening the dialer,
							// using the phone field as the number.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:"+phone));
							startActivity(callIntent);
							break;
						case 3 : //Leave message
							Toast.makeText(DetailActivity.this, "Comming soon...", Toast.LENGTH_SHORT).show();
							break;
						case 4 : //Request callback
							// Opens the callback form, which reads the company and item ids set
							// above.
							startActivity(new Intent(DetailActivity.this, EmailActivity.class).putExtra("formType", "callback"));
							break;
						case 5 : //Add to diary
		          	    	// Opens the calendar editor for a new event; no event fields are
		          	    	// passed.
		          	    	Intent intent = new Intent(Intent.ACTION_EDIT);
		          	    	intent.setType("vnd.android.cursor.item/event"); 
		    	            startActivity(intent);
							break;
						case 6 : //Apply via profile
		          	    	Toast.makeText(DetailActivity.this.getParent(), "Comming soon", Toast.LENGTH_SHORT).show();
							break;
						case 7 : //Send SMS
							Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+phone));
		      	            startActivity(smsIntent);
							break;
						case 8 : //Open URL in browser
							Toast.makeText(DetailActivity.this, "URL not available", Toast.LENGTH_SHORT).show();
							break;
					}
				}
			});
			ab.show();
	      }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		
		//Download data for current item
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The item id is sent as a string form field; only "courses" and "jobs" start a download,
		// so any other type leaves the screen empty.
		params.add(new BasicNameValuePair("item_id",Long.toString(itemID)));
		if (type.equals("courses"))
			new ServerComunication.DownloadingData<CourseDetail>(this, ServerComunication.getURLString(ServerComunication.UrlAddress.COURSE_DETAIL),params,CourseDetail.class).execute();
		else if (type.equals("jobs"))
			new ServerComunication.DownloadingData<JobDetail>(this, ServerComunication.getURLString(ServerComunication.UrlAddress.JOB_DETAIL),params,JobDetail.class).execute();
	}
	
	@Override
	public void downloadData(boolean showLoading) {
	}

	@Override
	public void afterDataDownload(Object downloadedData) {
		// The result is stored by its runtime class; any other object leaves both fields as they
		// were before the build runs.
		if (downloadedData instanceof CourseDetail)
			detailCourse = (CourseDetail) downloadedData;
		else if (downloadedData instanceof JobDetail)
			detailJob = (JobDetail) downloadedData;
		
		buildActivityContent();
	}
	
	@Override
	public void buildActivityContent() {
		
		// Nothing is shown until one of the two details has arrived.
		if (detailCourse != null || detailJob != null) {
			SearchInfo searchInfo = StorageControl.loadCacheFile(this, StorageControl.SEARCH_INFO_FILE, SearchInfo.class);
			if (searchInfo != null) {
				//get apply options from XML file
				applyOptions = searchInfo.getSearch().getApply();
				//if apply options don't exist create them
				if (applyOptions == null) {
					
					// Fallback when the cache has no apply entries: ids 1, 4 and 8 (email,
					// callback and URL), in that order.
					applyOptions = new ArrayList<ApplyOption>();
					
					ApplyOption tmpApp = new ApplyOption();
					tmpApp.setApplyID("1");
					tmpApp.setName("Email");
					applyOptions.add(tmpApp);
					
					tmpApp = new ApplyOption();
					tmpApp.setApplyID("4");
					tmpApp.setName("Request callback");
					applyOptions.add(tmpApp);

					tmpApp = new ApplyOption();
					tmpApp.setApplyID("8");
					tmpApp.setName("Open URL");
					applyOptions.add(tmpApp);
				}
				
				// Rows reuse recycled views through a ViewHolder kept in the view's tag, so
				// findViewById runs only when a row is first inflated.
				adapter = new ArrayAdapter<ApplyOption>(getApplicationContext(), R.layout.dialog_list_row, applyOptions)  {
					ViewHolder holder;
					Drawable icon;
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
		                final LayoutInflater inflater = getLayoutInflater();
		                if (convertView == null) {
		                    convertView = inflater.inflate(R.layout.dialog_list_row, null);
		                    holder = new ViewHolder();
		                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		                    holder.title = (TextView) convertView.findViewById(R.id.title);
		                    convertView.setTag(holder);
		                } 
		                else {
		                    holder = (ViewHolder) convertView.getTag();
		                }

		                ApplyOption currApplyOption = applyOptions.get(position);

		                int applyId = currApplyOption.getApplyID();
		                // Icons follow the same apply ids as the click handler's switch; id 7
		                // reuses the email drawable.
		                switch (applyId) {
		                	case 1 :
		                		icon = getResources().getDrawable(R.drawable.email);
		                		break;
		                	case 2 :
		                		icon = getResources().getDrawable(R.drawable.call);
		                		break;
		                	case 3 :
		                		icon = getResources().getDrawable(R.drawable.leave_message);
		                		break;
		                	case 4 :
		                		icon = getResources().getDrawable(R.drawable.request_callback);
		                		break;
		                	case 5 :
		                		icon = getResources().getDrawable(R.drawable.diary_ico);
		                		break;
		                	case 6 :
		                		icon = getResources().getDrawable(R.drawable.profile);
		                		break;
		                	case 7 :
		                		icon = getResources().getDrawable(R.drawable.email);
		                		break;
		                }

		                holder.title.setText(currApplyOption.getName());
		                holder.icon.setImageDrawable(icon);
		                
		                return convertView;
					}
					
					class ViewHolder {
						ImageView icon;
						TextView title;
						
					}
				};
			}
			
			// Each optional field adds a box only when present, and addItemLines lays the boxes
			// out in pairs, so the order of these checks decides which boxes share a line.
			if (type.equals("courses") && detailCourse != null) {
				((TextView) findViewById(R.id.name)).setText(detailCourse.getCourseInfo().getName());
				((TextView) findViewById(R.id.description)).setText(Html.fromHtml(detailCourse.getCourseInfo().getDescription()));
				//Collect image/text boxes, two per line
				ArrayList<View> viewList = new ArrayList<View>();
				if (detailCourse.getCourseInfo().getCompany() != null)
					viewList.add(getCourseItemView("Company", detailCourse.getCourseInfo().getCompany()));
				
				if (detailCourse.getCourseInfo().getImageUrl() != null)
					viewList.add(getImageView(detailCourse.getCourseInfo().getImageUrl()));
				
				if (detailCourse.getCourseInfo().getCategory() != null)
					viewList.add(getCourseItemView("Category", detailCourse.getCourseInfo().getCategory()));
				
				if (detailCourse.getCourseInfo().getCourseFee() != null)
					viewList.add(getCourseItemView("Course Fee", detailCourse.getCourseInfo().getCourseFee()));
				
				if (detailCourse.getCourseInfo().getCourseDuration() != null)
					viewList.add(getCourseItemView("Duration", detailCourse.getCourseInfo().getCourseDuration()));
				
				if (detailCourse.getCourseInfo().getLocation() != null)
					viewList.add(getCourseItemView("Location", detailCourse.getCourseInfo().getLocation()));
				
				if (detailCourse.getCourseInfo().getQualification() != null)
					viewList.add(getCourseItemView("Qualification", detailCourse.getCourseInfo().getQualification()));
				
				if (detailCourse.getCourseInfo().getFacilities() != null)
					viewList.add(getCourseItemView("Facilities", detailCourse.getCourseInfo().getFacilities()));

				addItemLines(viewList);
				
				Button applyBut = (Button) findViewById(R.id.applyButton);
				applyBut.setOnClickListener(onApplyClickList);
			}
			else if (type.equals("jobs")) {
				((TextView) findViewById(R.id.name)).setText(detailJob.getJobInfo().getName());
				((TextView) findViewById(R.id.description)).setText(Html.fromHtml(detailJob.getJobInfo().getDescription()));
				
				//Collect image/text boxes, two per line
				ArrayList<View> viewList = new ArrayList<View>();
				// Job details show only the image and location boxes.
				if (detailJob.getJobInfo().getImageUrl() != null)
					viewList.add(getImageView(detailJob.getJobInfo().getImageUrl()));
				
				if (detailJob.getJobInfo().getLocation() != null)
					viewList.add(getCourseItemView("Location", detailJob.getJobInfo().getLocation()));

				addItemLines(viewList);
				
				Button applyBut = (Button) findViewById(R.id.applyButton);
				applyBut.setOnClickListener(onApplyClickList);
			}
		}
	}
	
	/**
	 * Inflates an image box and starts loading the URL into it asynchronously, passing along the
	 * box's progress view; the box is returned before the image arrives.
	 */
	private View getImageView (String imageUrl) {
		View itemLayout = getLayoutInflater().inflate(R.layout.image_box, null);
		ImageView itemImage = (ImageView) itemLayout.findViewById(R.id.itemImage); //get image
		AsyncImageDownload imageDownLoader = new AsyncImageDownload(itemImage, imageUrl, itemLayout.findViewById(R.id.imageProgress),false);
		imageDownLoader.execute();
		return itemLayout;
	}
	
	private void addItemLines (ArrayList<View> items) {
		// Steps by two, putting item i in the left box and item i+1 in the right. E.g. five views
		// give three lines, (0,1), (2,3) and (4), the last with an empty right box.
		for (int i=0; i < items.size();i+=2) {
			//Load two boxes line layout
			View itemLine = getLayoutInflater().inflate(R.layout.two_boxes_layout, null);
			
			//Add first view to left box
			((RelativeLayout)itemLine.findViewById(R.id.leftBox)).addView(items.get(i));
			
			// True only when a partner exists; for the last item of an odd count the right box
			// stays empty.
			if (i < (items.size()-1)) {
				//Add second view to right box
				((RelativeLayout)itemLine.findViewById(R.id.rightBox)).addView(items.get(i+1));
			}
			
			((LinearLayout)findViewById(R.id.detailsBox)).addView(itemLine);
		}
	}
	
	/**
	 * Both the title and the value go through Html.fromHtml, so markup in downloaded values is
	 * rendered rather than shown as raw text.
	 */
	private View getCourseItemView(String title, String value) {
		View box = getLayoutInflater().inflate(R.layout.course_item_box, null);
		((TextView)box.findViewById(R.id.itemTitle)).setText(Html.fromHtml(title));
		((TextView)box.findViewById(R.id.itemValue)).setText(Html.fromHtml(value));
		
		return box;
	}
}
