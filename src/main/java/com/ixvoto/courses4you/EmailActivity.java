/*
 * Shows a request-callback form and posts it to the server. The company and item ids come from
 * static fields that DetailActivity sets before opening this screen. The "formType" extra picks
 * the form, and only "callback" wires up the submit button. On submit, the name, phone and message
 * are sent on a worker thread, and the XML reply is checked for an error tag first. Either that
 * error or the result text is shown as a toast, and only on success does the screen return to
 * DetailActivity.
 */
package com.ixvoto.courses4you;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoto.functions.NestExceptionHandler;
import com.ixvoto.functions.ServerComunication;
import com.ixvoto.functions.XmlDocumentIxvoTo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class EmailActivity extends Activity{
	/**
	 * Static and written by DetailActivity, so a request uses the ids of the item last opened
	 * there.
	 */
	public static long currCompanyID, currItemID;
	String formType;
	List<NameValuePair> postParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Register class to catch exceptions
		NestExceptionHandler.register(this);
		
		LayoutInflater li = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	
		//Load main layout and set it as View
		RelativeLayout mainLayout = (RelativeLayout) li.inflate(R.layout.form_callback, null);
		setContentView(mainLayout);
		
		//Initial components
		TextView mainTitle = (TextView) findViewById(R.id.titleText);
		
		//Get form type
		formType = getIntent().getExtras().getString("formType");
		
		if (formType.equals("callback")) {
			//Add main title
			mainTitle.setText(getString(R.string.requestCallbackTitle));
			
			Button submitButt = (Button) findViewById(R.id.submitButt);
			final TextView editName = (TextView) findViewById(R.id.editName);
			final TextView editPhone = (TextView) findViewById(R.id.editPhone);
			final TextView editCall = (TextView) findViewById(R.id.editCall);
			submitButt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postParams = new ArrayList<NameValuePair>();
					postParams.add(new BasicNameValuePair ("company_id",Long.toString(currCompanyID)));
					postParams.add(new BasicNameValuePair ("job_id",Long.toString(currItemID)));
					postParams.add(new BasicNameValuePair ("username",editName.getText().toString()));
					postParams.add(new BasicNameValuePair ("phone",editPhone.getText().toString()));
					postParams.add(new BasicNameValuePair ("message",editCall.getText().toString()));
					// A final local pins this click's list for the worker thread, so a later click
					// that replaces postParams does not change what an earlier thread sends.
					final List<NameValuePair> params = postParams;
					
					// The request runs off the UI thread so the network call does not block it;
					// any UI work from inside goes through showToast.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							//Send request and get result
							String urlString = ServerComunication.getURLString(ServerComunication.UrlAddress.REQUEST_CALLBACK);
							Node resultNode = XmlDocumentIxvoTo.getChildByName(ServerComunication.sendRequestForXml(Document.class, urlString, params), "xmlfeed");
							
							//check if it's an error message
							String result = XmlDocumentIxvoTo.getFirstTagValueByName(resultNode, "error");
							// An error tag takes precedence; the result tag is read only when no
							// error is present.
							if (result != null) {
								showToast(result);
							}else {
								//get result message
								result = XmlDocumentIxvoTo.getFirstTagValueByName(resultNode, "result");
								//Display result
								showToast(result);
								
								//back to detailed window
								Intent i = new Intent(EmailActivity.this,DetailActivity.class);
								// The bundle is empty; DetailActivity takes its item from its
								// static fields, so it reloads the same item.
								Bundle b = new Bundle();
			          	    	i.putExtras(b);
			          	    	startActivity(i);
							}
						}
					}).start();
				}
			});
		}else if (formType.equals("message")) {
		}
	}
	
	//Toasts must be shown from the UI thread
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(EmailActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
