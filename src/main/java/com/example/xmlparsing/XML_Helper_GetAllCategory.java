/*
 * Fetches a category list as XML on a background task, turns each Category element into a
 * GetCategories entry, then chains a second task that builds one tile per entry and appends it to
 * the adapter's Arraylight list. Each tile is a thumbnail with a half-transparent name label along
 * its bottom. Thumbnail loads and adapter refreshes are posted to a main-looper handler. The
 * constructor starts the chain, so alv, la and act must be ready when it is called.
 */
package com.example.xmlparsing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blendpic_dup.model.GetCategories;
import com.example.adapters.LightAdapter;
import com.rennorio.changephotolook.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XML_Helper_GetAllCategory {

	/**
	 * Tag names read from the XML: Parent is the element repeated once per category, and the other
	 * three are child elements read from it through xml.getValue.
	 */
	private static String Parent = "Category";
	private static String CategoryId = "CategoryId";
	private static String CategoryName = "CategoryName";
	private static String Image = "Image";

	/**
	 * Filled by the background task, and getAllCategories returns this same list, so it stays
	 * empty until parsing runs and may hold only part of the data.
	 */
	public ArrayList<GetCategories> getCategoriesData = new ArrayList<GetCategories>();
	ImageView[] imageViews;
	ArrayList<View> alv;
	LightAdapter la;
	Activity act;
	Handler handler;
	Bitmap[] bmp;

	// Refreshes the adapter on the main thread after a new category view is added
	Runnable notifier = new Runnable() {

		@Override
		public void run() {
			la.notifyDataSetChanged();
		}
	};

	public XML_Helper_GetAllCategory(ArrayList<View> alv, LightAdapter la,Activity act ) {
		this.alv=alv;
		this.la=la;
		this.act=act;
		// Bound to the main looper so that Runnables posted from the background threads run on the
		// UI thread.
		handler = new Handler(act.getMainLooper());
		// Creating the helper starts the network request at once.
		new GetCategoriesAsynck().execute();
	}

	public ArrayList<GetCategories> getAllCategories() {
		return getCategoriesData;
	}

	public ArrayList getImageByCategoryId()
	{
		return null;
	}

	class GetCategoriesAsynck extends AsyncTask<Void, Void, Void> {
		XMLParser xml;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			xml = new XMLParser();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Document doc = xml
						.getDomElement(xml
								.getXmlFromUrl("http://photoapi.example/blendpic/api/xml_getallcategory.aspx"));

				NodeList categories = doc.getElementsByTagName(Parent);

				imageViews = new ImageView[categories.getLength()];

				for (int i = 0; i < categories.getLength(); i++) {
					Element e = (Element) categories.item(i);

					getCategoriesData.add(new GetCategories(xml.getValue(e,
							CategoryId), xml.getValue(e, CategoryName), xml
							.getValue(e, Image)));
				}

			} catch (Exception e) {
				// Any failure in fetching or parsing ends up here; entries added before it stay in
				// getCategoriesData.
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 Log.d("check", "error");
						Toast.makeText(act.getApplicationContext(), "Internet Connection is not available", 1000).show();}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute also runs after a caught failure, so the tiles are built from whatever
			// was parsed; with zero entries the loop in GetBitmapAsync does nothing.
			bmp = new Bitmap[getCategoriesData.size()];
			new GetBitmapAsync().execute();
		}
	}

	class GetBitmapAsync extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

			for (int i = 0; i < getCategoriesData.size(); i++) {
				try {
				
				RelativeLayout ll = new RelativeLayout(act);
				 
				// The tile's id is its category index, so the third category gets id 2.
				ll.setId(i);
              
	            final ImageView imageView = new ImageView(act);
				//create a LayoutParams object for imageview  
				LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(100,LinearLayout.LayoutParams.MATCH_PARENT); 
				//now set imageParam to imageView
				imageView.setLayoutParams(imageParam);

				//set the scale type
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				TextView labelTv = new TextView(act);
				labelTv.setGravity(Gravity.CENTER);
				labelTv.setText(getCategoriesData.get(i).getCategoryName());
				labelTv.setTextColor(Color.WHITE);
				labelTv.setGravity(Gravity.CENTER);
				labelTv.setBackgroundColor(Color.BLACK);
				// An alpha of 125 out of 255 lets the thumbnail show through the black label
				// background.
				labelTv.getBackground().setAlpha(125);
				
				labelTv.setTextSize(12);
				//create LayoutParams object for TextView
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(100,
					    RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				// The label is pinned to the bottom of the tile and centred, with a width of 100
				// to match the image.
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				labelTv.setLayoutParams(rlp);
                //adding view to layout
				
				ll.addView(imageView);
				// The label is added after the image, so it is drawn on top of it.
				ll.addView(labelTv);
				

				ll.setGravity(Gravity.CENTER);
				
				// The tile is added before its image loads, and the placeholder shows until
				// Picasso fills it.
				la.Arraylight.add(ll);
				
				
				// The path is copied to a final local so that the posted Runnable can capture it.
				final String thumbnailPath = getCategoriesData.get(i).getThumbnailPath();
				// the loader fills the view on the main thread, which may already show it
				handler.post(new Runnable() {
					@Override
					public void run() {
						Picasso.with(act)
						.load(thumbnailPath)
						 .placeholder(R.drawable.bgsquare)
						.fit()
						.into(imageView);
					}
				});
				 // The handler runs posts in order, so each tile's load request is queued before
				 // the refresh that follows it, and there is one refresh per tile.
				 handler.post(notifier);
				  Log.d("check", "images");
				
				}
				catch (Exception e) {
					System.out.println("Exc="+e);
					// stop building views after the first failure
					break;
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Starts only after the tile loop above has ended, whether it finished or broke early.
			new AddView().execute();
		
		}

	}

	class AddView extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}
}
