/*
 * Opens the photo at the IMAGE_PATH extra, scaled down, as the back image, then lets the user pick
 * a second photo from the gallery. The picked photo goes to NewCropperActivity, and the cropped
 * bytes plus the first photo build a CustomFaceGradientView over the front and back image views.
 * Until that view exists, seek bar moves are ignored and direction or save taps only show a
 * prompt. The direction button cycles four face modes, and save writes the view's result bitmap to
 * the media store.
 */
package com.example.blendingpic_duplicate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.utilities.CustomFaceGradientView;
import com.example.utilities.FileUtils;
import com.rennorio.changephotolook.R;

// Blends the imported photo with a second, cropped photo
public class BlendingAct extends Activity 
{

	/**
	 * These request codes let onActivityResult tell a returning gallery pick from a returning
	 * crop.
	 */
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CROP = 2;

	ImageView front, back;
	Bitmap photo;
	CustomFaceGradientView gradientView;
	int faceMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires requestFeature before setContentView, so the title bar is removed
		// first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blending);

		front = (ImageView) findViewById(R.id.frontImage);
		back = (ImageView) findViewById(R.id.backImage);

		String imagePath = getIntent().getStringExtra("IMAGE_PATH");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image size, so a sample factor can be chosen with the
		// arguments 800 and 400 before any pixels load; the second decode then uses that factor.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = NewCropperActivity.calculateInSampleSize(options, 800, 400);
		options.inJustDecodeBounds = false;
		photo = BitmapFactory.decodeFile(imagePath, options);
		// A missing or unreadable path gives null; the activity finishes, and the return keeps the
		// listener setup below from running.
		if(photo == null)
		{
			Toast.makeText(getApplicationContext(), "Impossible to find image.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		back.setImageBitmap(photo);

		Controls_Listener controls = new Controls_Listener();
		findViewById(R.id.addPhotoBtn).setOnClickListener(controls);
		((SeekBar) findViewById(R.id.alphaBar)).setOnSeekBarChangeListener(controls);
		((SeekBar) findViewById(R.id.positionBar)).setOnSeekBarChangeListener(controls);
		findViewById(R.id.directionBtn).setOnClickListener(controls);
		findViewById(R.id.saveBtn).setOnClickListener(controls);
	}

	class Controls_Listener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
		{
			// Moves made before a second photo has been cropped have nothing to act on.
			if(gradientView == null)
				return;
			if(seekBar.getId() == R.id.alphaBar)
				gradientView.setFaceAlpha(progress);
			else
				gradientView.setFacePercent(progress);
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
			if(v.getId() == R.id.addPhotoBtn)
			{
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(i,"Choose Pic"), REQUEST_GALLERY);
			}
			else if(gradientView == null)
				Toast.makeText(getApplicationContext(), "Add a second photo first", Toast.LENGTH_SHORT).show();
			else if(v.getId() == R.id.directionBtn)
			{
				// Cycles 1, 2, 3, 4, 1: for example 3 % 4 + 1 = 4 and 4 % 4 + 1 = 1.
				faceMode = faceMode % 4 + 1;
				gradientView.setFaceMode(faceMode);
			}
			else
			{
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), gradientView.getResultBitmap(), "" + System.currentTimeMillis(), "Image");
				Toast.makeText(getApplicationContext(), path != null ? "Image saved" : "Unable to save the image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop, or a result with no intent, is ignored.
		if(resultCode != RESULT_OK || data == null)
			return;
		if(requestCode == REQUEST_GALLERY && data.getData() != null)
		{
			Uri selectedImage = data.getData();
			String imagepath = selectedImage.toString().startsWith("file://")
					? Uri.decode(selectedImage.toString()).replace("file://", "")
					: FileUtils.getRealPathFromURI(selectedImage, BlendingAct.this);
			if(imagepath == null)
			{
				Toast.makeText(getApplicationContext(), "Error Fetching Image", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(getApplicationContext(), NewCropperActivity.class);
			intent.putExtra("IMAGE_PATH", imagepath);
			intent.putExtra("turn", "turn");
			startActivityForResult(intent, REQUEST_CROP);
		}
		else if(requestCode == REQUEST_CROP)
		{
			// The crop result must carry the cropedImage byte extra, since its length is read
			// right away.
			byte[] croped = data.getByteArrayExtra("cropedImage");
			Bitmap second = BitmapFactory.decodeByteArray(croped, 0, croped.length);
			// Each new crop builds a fresh view that replaces any earlier one, while faceMode
			// keeps its current value.
			gradientView = new CustomFaceGradientView(this, second, photo, front, back);
		}
	}
}
