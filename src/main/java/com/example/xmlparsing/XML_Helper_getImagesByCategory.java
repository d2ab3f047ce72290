/*
 * Fetches the images for one category id as XML on a background task and stores each Image element
 * as an ImageByCategoryId. For each entry it also creates a 120x120 ImageView, whose thumbnail
 * Picasso loads through a main-looper handler. The view is added to the adapter's alv list, and a
 * refresh is posted after each entry. The constructor attaches the adapter to the horizontal list
 * and starts the task. An id of 0 makes no request and leaves the list empty.
 */
package com.example.xmlparsing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blendpic_dup.model.ImageByCategoryId;
import com.example.adapters.DynamicImageAdapter;
import com.example.utilities.HorizontalListView;
import com.rennorio.changephotolook.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XML_Helper_getImagesByCategory {
	DynamicImageAdapter da;
	/**
	 * Element and child tag names passed to getElementsByTagName and xml.getValue.
	 */
	private static String Parent_Tag = "Image";
	private static String imageId_Tag = "ImageId";
	private static String categoryId_Tag = "CategoryId";
	private static String ImageUrl_Tag = "ImageName";
	private static String ThumbUrl_Tag = "Thumbnail";

	public ArrayList<ImageByCategoryId> imageByCategoryId = new ArrayList<ImageByCategoryId>();
	int id = 0;
	/**
	 * Holds the thumbnail URL of the entry parsed last; notifier logs it on failure, so it may
	 * name an entry later than the one being refreshed.
	 */
	String current_ThumUrl;
	Bitmap bmp;
	Handler handler;
	Activity act;

	// Refreshes the thumbnail adapter on the main thread
	Runnable notifier = new Runnable() {
		@Override
		public void run() {
			try {
				da.notifyDataSetChanged();

			} catch (Exception e) {
				System.out.println("Exc=" + e);
				Log.d("check", "Error" + current_ThumUrl);
			}

		}
	};

	public XML_Helper_getImagesByCategory(int id, Activity mainActivity, HorizontalListView HList) {
		this.id = id;
		this.act = mainActivity;
		handler = new Handler(mainActivity.getMainLooper());
		da = new DynamicImageAdapter(mainActivity);
		// The adapter is attached before loading, so the list shows thumbnails as they arrive.
		HList.setAdapter(da);
		
		new GetImagesByCategoryAsynck().execute();

	}

	class GetImagesByCategoryAsynck extends AsyncTask<Void, Void, Void> {
		XMLParser xml;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			xml = new XMLParser();
		}

		@Override
		protected Void doInBackground(Void... params) {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			try {

				// Zero means no category was chosen, so no request is made and the adapter stays
				// empty.
				if (id == 0) {
					// no category selected, nothing to load
				} else {
					Document doc = xml
							.getDomElement(xml
									.getXmlFromUrl("http://photoapi.example/blendpic/api/xml_imagebycategoryid.aspx?cid="
											+ id));

					NodeList categories = doc.getElementsByTagName(Parent_Tag);

					for (int i = 0; i < categories.getLength(); i++) {
						Element e = (Element) categories.item(i);

						// current_ThumUrl is assigned while the arguments are built, so it holds
						// the same URL that is stored in this entry.
						imageByCategoryId.add(new ImageByCategoryId(xml
								.getValue(e, imageId_Tag), xml.getValue(e,
								categoryId_Tag), xml.getValue(e, ImageUrl_Tag),
								current_ThumUrl = xml.getValue(e, ThumbUrl_Tag)));
						// A failure here skips only this view; its data entry has already been
						// added and the loop goes on.
						try {
							final ImageView iv = new ImageView(act);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							iv.setLayoutParams(new LinearLayout.LayoutParams(120,
									120));

							// A final copy is needed because current_ThumUrl is overwritten on the
							// next pass before the posted Runnable runs.
							final String thumbUrl = current_ThumUrl;
							// the loader fills the view on the main thread
							handler.post(new Runnable() {
								@Override
								public void run() {
									Picasso.with(act)
											.load(thumbUrl)
											.placeholder(R.drawable.bgsquare).fit()
											.into(iv);
								}
							});

							da.alv.add(iv);
							Log.d("check", "images2");
						} catch (Exception ex) {
							ex.printStackTrace();

						}

						// Posted once per Image element, even when creating the view failed.
						handler.post(notifier);
					}

				}

			} catch (Exception e) {
				// A failed fetch or parse ends the loop, and entries and views added before it
				// remain.
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(act.getApplicationContext(), "Internet Connection is not available", 1000).show();}
				});

			}
			return null;
		}
	}
}
