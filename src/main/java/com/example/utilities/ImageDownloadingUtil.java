/*
 * Downloads one image on a background thread, shows it in an ImageView and then dismisses a
 * progress dialog. Downloader stores the URL, view and dialog in fields that the inner task reads
 * later, so a second call before the first finishes overwrites what the first task uses.
 */
package com.example.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloadingUtil {

	String path;
	Context ctx;
	ImageView imageView;
	static Drawable bmp;
	 ProgressDialog pb;
	 Runnable r = new Runnable() {

		@Override
		public void run() {
			
		}
	};

	public void Downloader(String url, Context ctx,
			ImageView imageView, ProgressDialog pb){
		this.path = url;
		this.ctx = ctx;
		this.imageView = imageView;
		this.pb = pb;
		pb.setCancelable(false);
		new ImageDownloaderAsynck().execute();
		}
	
private class ImageDownloaderAsynck extends AsyncTask<Void, Void, Bitmap>{

		Bitmap bmp;
		@Override
		protected Bitmap doInBackground(Void... prm) {
			
			try {
		         // Any failure, including content that is not a stream and fails the cast, is
		         // printed and yields null.
		         InputStream is = (InputStream) new URL(path).getContent();
		          bmp = BitmapFactory.decodeStream(is);
		          is.close();
		    } catch (Exception e) {
		        System.out.println("Exc="+e);
		        return null;
		    }
		    return bmp;
		
		}
	@Override
		protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		
		// A null result, from an error or undecodable data, leaves the view unchanged, but the
		// dialog is dismissed either way.
		if(result != null)
		  imageView.setImageBitmap(result);
		pb.dismiss();
		}
	}
}
