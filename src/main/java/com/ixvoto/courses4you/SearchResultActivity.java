package com.ixvoto.courses4you;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvoto.datatypes.ListAdapter;
import com.ixvoto.datatypes.MoreItem;
import com.ixvoto.functions.ServerComunication;
import com.ixvoto.interfaces.ISearchItem;
import com.ixvoto.xmlobjects.CoursesSearch;
import com.ixvoto.xmlobjects.JobsSearch;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchResultActivity extends DefaultActivity {
	CoursesSearch searchResultCourses;
	JobsSearch searchResultJobs;
	String type;
	ListView list;
	
	int limitFrom;
	int limitCount;
	
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// -100 is the id given to the Load more row in buildActivityContent, so clicking that
			// row fetches the next page instead of opening details.
			if (id == -100){
				List<NameValuePair> postList = new ArrayList<NameValuePair>();
				String[] list = getIntent().getExtras().getStringArray("values");
	
				//looping through post data and adding it to list
				for (int i = 0; i < list.length; i += 2){
					// Unlike downloadData, pairs here are only null-checked, so empty and "0"
					// values are sent too.
					if (list[i] != null && list[i+1] != null){
						postList.add(new BasicNameValuePair(list[i], list[i+1]));
					}
				}
				
				// The first page came without limits, so with a page size of 15 successive clicks
				// send limit_from 15, 30, 45 and so on.
				limitFrom += limitCount;
				postList.add(new BasicNameValuePair("limit_from", Integer.toString(limitFrom)));
				postList.add(new BasicNameValuePair("limit_count", Integer.toString(limitCount)));
				
				ServerComunication.UrlAddress urlAddr = null;
				//preper url adreess to get data from server
				if (type.equals("courses")){
					urlAddr = ServerComunication.UrlAddress.COURSE_SEARCH;
				}else if (type.equals("jobs")){
					urlAddr = ServerComunication.UrlAddress.JOB_SEARCH;
				}
				
				String urlString = ServerComunication.getURLString(urlAddr);
				
				//getting next page of search results from server
				if (type.equals("jobs")){
					ServerComunication.DownloadingData<JobsSearch> downloadJobsInfo = new ServerComunication.DownloadingData<JobsSearch>(SearchResultActivity.this, urlString, postList, JobsSearch.class);
					downloadJobsInfo.execute();
				}else{
					ServerComunication.DownloadingData<CoursesSearch> downloadCourseInfo = new ServerComunication.DownloadingData<CoursesSearch>(SearchResultActivity.this, urlString, postList, CoursesSearch.class);
					downloadCourseInfo.execute();
				}
				return;
			}
			
			//cheching if we have clicked on object in list and normaly packing intent for DetailActivity
			Intent i = new Intent(SearchResultActivity.this, DetailActivity.class);
			i.putExtra("id", id);
			i.putExtra("type", type);
			
			// companyID is only set for rows with a non-empty tag, which must parse as a long;
			// otherwise it keeps its earlier value.
			if (view.getTag() != null && view.getTag().toString().length() > 0){
				DetailActivity.companyID = Long.parseLong(view.getTag().toString());
			}
			
			// Id and type are passed both as extras and through static fields of DetailActivity.
			DetailActivity.itemID = id;
			DetailActivity.type = type;	

			startActivity(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		//getting intent data and preparing activity
		type = getIntent().getStringExtra("type");
		limitFrom = 0;
		limitCount = 15;
		
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(itemClick);
		list.setAdapter(new ListAdapter(SearchResultActivity.this));
		
		downloadData(true);
	}

	@Override
	public void buildActivityContent() {
		//removing load more button
		((ListAdapter)list.getAdapter()).removeLoadMoreButton();
		
		// Both are null until afterDataDownload has stored a result.
		if (searchResultCourses == null && searchResultJobs == null) //cancel building activity content - no data available
			return;
		
		if (type.equals("courses")){ //if we get course data
			ArrayList<ISearchItem> searchList = new ArrayList<ISearchItem>();
			for (int i = 0; i < searchResultCourses.getCourses().getList().size(); i++){
				searchList.add(searchResultCourses.getCourses().getList().get(i));
			}
			
			//creating load more button
			if (searchResultCourses.getCourses().getHasMore() != null && searchResultCourses.getCourses().getHasMore().equals("1")){
				ISearchItem moreItem = new MoreItem();
				moreItem.setTitle("Load more");
				// Must stay -100 to match the check in itemClick.
				moreItem.setID(-100);
				
				searchList.add(moreItem);
			}
			
			((ListAdapter)list.getAdapter()).appendItems(searchList);
	        
		}else if (type.equals("jobs")){ //if we get jobs data
			ArrayList<ISearchItem> searchList = new ArrayList<ISearchItem>();
			for (int i = 0; i < searchResultJobs.getJobs().getList().size(); i++){
				searchList.add(searchResultJobs.getJobs().getList().get(i));
			}
			
			//creating load more button
			if (searchResultJobs.getJobs().getHasMore() != null && searchResultJobs.getJobs().getHasMore().equals("1")){
				ISearchItem moreItem = new MoreItem();
				moreItem.setTitle("Load more");
				moreItem.setID(-100);
				
				searchList.add(moreItem);
			}

			((ListAdapter)list.getAdapter()).appendItems(searchList);
		}
	}

	@Override
	public void afterDataDownload(Object data) {
		//checking if just dowanloaded data is type of CoursesSearh or JobsSearch
		if (data instanceof CoursesSearch) 
			searchResultCourses = (CoursesSearch) data;
		else if (data instanceof JobsSearch)
			searchResultJobs = (JobsSearch) data;
		
		//all downloadad data are ready to use so schedule building of activity content
		buildActivityContent();
	}

	@Override
	public void downloadData(boolean showLoading) {
		List<NameValuePair> postList = new ArrayList<NameValuePair>();
		String[] list = getIntent().getExtras().getStringArray("values");
        
		ServerComunication.UrlAddress urlAddr = null;
		
		if (type.equals("courses")){
        	urlAddr = ServerComunication.UrlAddress.COURSE_SEARCH;
        }else if (type.equals("jobs")){
        	urlAddr = ServerComunication.UrlAddress.JOB_SEARCH;
        }
        
        //adding posted values to array and trimming them
        for (int i = 0; i < list.length; i += 2){
        	// Trimming first makes a whitespace-only value count as empty and get dropped.
        	if (list[i + 1] != null)
        		list[i+1] = list[i+1].trim(); //trim posted string
        	
        	
        	//add values to list only if key and value are not null and if value is not emty string and if it isnt value 0 (means "doesnt matter")
        	if (list[i] != null && list[i+1] != null && list[i+1].length() != 0 && !list[i+1].equals("0")){
        		postList.add(new BasicNameValuePair(list[i], list[i+1]));
        	}
        }
        
    	if (type.equals("courses")){
    		ServerComunication.DownloadingData<CoursesSearch> downloadSearchInfo = new ServerComunication.DownloadingData<CoursesSearch>(SearchResultActivity.this, ServerComunication.getURLString(urlAddr), postList, CoursesSearch.class, showLoading);
    		downloadSearchInfo.execute(); //getting search results from server
        }else if (type.equals("jobs")){
			ServerComunication.DownloadingData<JobsSearch> downloadSearchInfo = new ServerComunication.DownloadingData<JobsSearch>(SearchResultActivity.this, ServerComunication.getURLString(urlAddr), postList, JobsSearch.class, showLoading);
			downloadSearchInfo.execute(); //getting search results from server
        }
	}
}
