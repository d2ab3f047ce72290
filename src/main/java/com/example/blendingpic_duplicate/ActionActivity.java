/*
 * Shows the photo from TransferUtil.onBlend and lets the user blend it with an effect picture from
 * the server catalogue. Tapping a category hands its numeric id and the image row to a new
 * XML_Helper_getImagesByCategory. Tapping a picture loads it with Picasso into target, which
 * passes the bitmap to the gradient layout. Seek bars set the face alpha and position, the
 * direction button cycles four face modes, and save writes the layout's bitmap to the media store.
 * An image tap relies on a category tap first, since images is assigned only there.
 */
package com.example.blendingpic_duplicate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.adapters.LightAdapter;
import com.example.utilities.HorizontalListView;
import com.example.utilities.SubGradientLayout;
import com.example.utilities.TransferUtil;
import com.example.xmlparsing.XML_Helper_GetAllCategory;
import com.example.xmlparsing.XML_Helper_getImagesByCategory;
import com.rennorio.changephotolook.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

// Blends the cropped photo with an effect picture from the photo server's catalogue
public class ActionActivity extends Activity 
{

	SubGradientLayout gradientLayout;
	HorizontalListView categoryList, imageList;
	LightAdapter la;
	XML_Helper_GetAllCategory categories;
	XML_Helper_getImagesByCategory images;
	int faceMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires requestFeature before setContentView, so this call that hides the title
		// bar must stay first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action);

		gradientLayout = (SubGradientLayout) findViewById(R.id.subGradientLayout);
		// The layout field and its gallery image view both get the same TransferUtil.onBlend
		// bitmap.
		gradientLayout.bitmap_gallery = TransferUtil.onBlend;
		gradientLayout.imageView_gallery.setImageBitmap(TransferUtil.onBlend);

		categoryList = (HorizontalListView) findViewById(R.id.categoryList);
		imageList = (HorizontalListView) findViewById(R.id.imageList);
		la = new LightAdapter();
		categoryList.setAdapter(la);
		// The helper receives the adapter's own view list, the adapter and this activity;
		// Category_Listener later reads categories to turn a tapped position into an id.
		categories = new XML_Helper_GetAllCategory(la.Arraylight, la, this);
		categoryList.setOnItemClickListener(new Category_Listener());
		imageList.setOnItemClickListener(new Image_Listener());

		Controls_Listener controls = new Controls_Listener();
		((SeekBar) findViewById(R.id.alphaBar)).setOnSeekBarChangeListener(controls);
		((SeekBar) findViewById(R.id.positionBar)).setOnSeekBarChangeListener(controls);
		findViewById(R.id.directionBtn).setOnClickListener(controls);
		findViewById(R.id.saveBtn).setOnClickListener(controls);
	}

	// Picasso holds its targets weakly: this one lives as long as the screen
	Target target = new Target() {

		@Override
		public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) 
		{
			// The first loaded picture initializes the layout, and later ones swap it in through
			// changeAnimal; toBlend is assigned after the check, so the branch sees the previous
			// load.
			if(TransferUtil.toBlend == null)
				gradientLayout.initialize(bmp);
			else
				gradientLayout.changeAnimal(bmp);
			TransferUtil.toBlend = bmp;
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) 
		{
			Toast.makeText(getApplicationContext(), "Unable to load the picture", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) 
		{
		}
	};

	class Category_Listener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// The tapped position indexes the category list directly, and the id string must parse
			// as an int or NumberFormatException is thrown.
			int categoryId = Integer.parseInt(categories.getAllCategories().get(position).getCategoryId());
			images = new XML_Helper_getImagesByCategory(categoryId, ActionActivity.this, imageList);
		}
	}

	class Image_Listener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Position indexes the imageByCategoryId list of the last category fetched; Picasso
			// loads asynchronously and reports to target.
			Picasso.with(getApplicationContext()).load(images.imageByCategoryId.get(position).getImageName()).into(target);
		}
	}

	class Controls_Listener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
		{
			// Any seek bar other than alphaBar is treated as the position bar.
			if(seekBar.getId() == R.id.alphaBar)
				gradientLayout.setFaceAlpha(progress);
			else
				gradientLayout.setFacePercent(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
		}

		@Override
		public void onClick(View v) 
		{
			if(v.getId() == R.id.directionBtn)
			{
				// Cycles 1, 2, 3, 4, 1: for example 2 % 4 + 1 = 3 and 4 % 4 + 1 = 1.
				faceMode = faceMode % 4 + 1;
				gradientLayout.setFaceMode(faceMode);
			}
			else
			{
				TransferUtil.toSave = gradientLayout.getBitmap();
				// The current time in milliseconds becomes the title, and insertImage returns null
				// when the insert fails, which picks the failure message.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), TransferUtil.toSave, "" + System.currentTimeMillis(), "Image");
				Toast.makeText(getApplicationContext(), path != null ? "Image saved" : "Unable to save the image", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
