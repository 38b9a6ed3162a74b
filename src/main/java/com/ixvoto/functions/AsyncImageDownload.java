package com.ixvoto.functions;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the tmp view while the image downloads, then swaps in the image once it arrives.
 */
public class AsyncImageDownload extends AsyncTask<Object, Void, Bitmap> {
	
	private ImageView imv;
	private String imgURL;
	private View tmp;
	private boolean inSimple;
	
	public AsyncImageDownload(ImageView imv, String imgURL, View tmp,
			boolean inSimple) {
		super();
		this.imv = imv;
		this.imgURL = imgURL;
		this.tmp = tmp;
		this.inSimple = inSimple;
	}

	@Override
	protected void onPreExecute() {
		// The image stays hidden and tmp stays visible until a bitmap arrives.
		imv.setVisibility(View.GONE);
		tmp.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected Bitmap doInBackground(Object... params) { 
		Bitmap bitmap = null;
		try {
			// Any failure leaves bitmap null.
			bitmap = ServerComunication.downloadImage(imgURL, inSimple);
			
		} catch (Exception ex) {
			ex.printStackTrace();			
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// On a null result nothing changes, so tmp stays visible.
		if(result != null) {
			if(imv != null) {								
				tmp.setVisibility(View.GONE);
				imv.setVisibility(View.VISIBLE);
				imv.setImageBitmap(result);
			}
		}
	}
	
}
