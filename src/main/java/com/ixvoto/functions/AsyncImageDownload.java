package com.ixvoto.functions;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows progressView while the image downloads, then swaps in the image once it arrives.
 */
public class AsyncImageDownload extends AsyncTask<Object, Void, Bitmap> {
	
	private ImageView imv;
	private String imgURL;
	private View progressView;
	private boolean inSample;
	
	public AsyncImageDownload(ImageView imv, String imgURL, View progressView,
			boolean inSample) {
		super();
		this.imv = imv;
		this.imgURL = imgURL;
		this.progressView = progressView;
		this.inSample = inSample;
	}

	@Override
	protected void onPreExecute() {
		// The image stays hidden and progressView stays visible until a bitmap arrives.
		imv.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected Bitmap doInBackground(Object... params) { 
		Bitmap bitmap = null;
		try {
			// Any failure leaves bitmap null.
			bitmap = ServerComunication.downloadImage(imgURL, inSample);
			
		} catch (Exception ex) {
			ex.printStackTrace();			
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// On a null result nothing changes, so progressView stays visible.
		if(result != null) {
			if(imv != null) {								
				progressView.setVisibility(View.GONE);
				imv.setVisibility(View.VISIBLE);
				imv.setImageBitmap(result);
			}
		}
	}
	
}
