/*
 * Lets the user rotate, flip and crop the image whose file path comes in the "IMAGE_PATH" extra,
 * then passes the crop on. onCreate decodes the file through CustomizeBitmap, which scales it down
 * and applies its EXIF rotation. Rotations and flips change the view and mainBmp together. Done
 * either returns the crop as JPEG bytes to the caller, when a "turn" extra is present, or places
 * it in TransferUtil and starts ActionActivity.
 */
package com.example.blendingpic_duplicate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.example.utilities.TransferUtil;
import com.rennorio.changephotolook.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class NewCropperActivity extends Activity 
{

	ImageButton done, back,clockwise,anticlockwise,flipHoz,flipVert;
	/**
	 * Crop box ratio 100:80, i.e. 5:4.
	 */
	private int mAspectRatioX = 100;
	private int mAspectRatioY = 80;
	/**
	 * A mutable copy of the displayed image. Every rotate and flip is applied to it, so a flip,
	 * which redisplays mainBmp, keeps the earlier rotations.
	 */
	Bitmap mainBmp;
	
	CropImageView cropImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropping);
		
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		back = (ImageButton) findViewById(R.id.topleftBack);
		done = (ImageButton) findViewById(R.id.topRightDone);
	
		clockwise = (ImageButton) findViewById(R.id.clockWisebtn);
		anticlockwise = (ImageButton) findViewById(R.id.anticlockWisebtn);
		
		
		flipHoz = (ImageButton) findViewById(R.id.horizontalbtn);
		flipVert = (ImageButton) findViewById(R.id.verticalbtn);
		
		clockwise.setOnClickListener(new Listeners_ImageButton());
		anticlockwise.setOnClickListener(new Listeners_ImageButton());
		flipHoz.setOnClickListener(new Listeners_ImageButton());
		flipVert.setOnClickListener(new Listeners_ImageButton());
		
		back.setOnClickListener(new Listeners_ImageButton());
		done.setOnClickListener(new Listeners_ImageButton());
		
		Intent intent = getIntent();
        
		// CustomizeBitmap returns null and finishes the activity if the file cannot be decoded.
		cropImageView.setImageBitmap(CustomizeBitmap(intent.getStringExtra("IMAGE_PATH")));
		cropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);
	}
	
	class Listeners_ImageButton implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
			case R.id.topleftBack:
				finish();
				break;
				
			case R.id.topRightDone:
				// The "turn" extra marks a caller that waits for a result. Without it, the crop is
				// handed over through static fields and a new screen starts.
				if(getIntent().getStringExtra("turn") != null)
				{
					
					Intent intent = new Intent(NewCropperActivity.this, ActionActivity.class);
					ByteArrayOutputStream bs = new ByteArrayOutputStream();
					// Full-quality JPEG bytes go back in the result intent under "cropedImage".
					cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 
							100, bs);
					byte[] byteArray = bs.toByteArray();
					intent.putExtra("cropedImage",  byteArray);
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					Intent intent = new Intent(NewCropperActivity.this, ActionActivity.class);
					// The crop becomes the image to blend on, and toBlend is cleared.
					TransferUtil.onBlend = cropImageView.getCroppedImage();
					TransferUtil.toBlend = null;
					startActivity(intent);
					finish();
				}
				break;
				
			
					case R.id.clockWisebtn:
					
					Matrix matrix1 = new Matrix();
					// The view rotates its own bitmap; mainBmp is rotated to match so that later
					// flips start from the same orientation.
					cropImageView.rotateImage(90);
				    matrix1.postRotate(90);
					mainBmp = Bitmap.createBitmap(mainBmp, 0, 0, mainBmp.getWidth(), mainBmp.getHeight(), matrix1, false);
				    
					break;
					
					case R.id.anticlockWisebtn:
						
						Matrix matrix2 = new Matrix();
						cropImageView.rotateImage(-90);
					    matrix2.postRotate(-90);
					    mainBmp = Bitmap.createBitmap(mainBmp, 0, 0, mainBmp.getWidth(), mainBmp.getHeight(), matrix2, false);
					    
					
					break;
						
						
					case R.id.verticalbtn:
					  
					    Matrix matrix4 = new Matrix();
					    // Scaling y by -1 mirrors top to bottom; the flipped mainBmp then replaces
					    // the view's bitmap.
					    matrix4.preScale(1, -1);
					    mainBmp = Bitmap.createBitmap(mainBmp, 0, 0,mainBmp.getWidth(), mainBmp.getHeight(), matrix4, false);
					    cropImageView.setImageBitmap(mainBmp);
						
						
						break;	
						
					case R.id.horizontalbtn:
						Matrix matrix5 = new Matrix();
						
						matrix5.preScale(-1,1);
						mainBmp = Bitmap.createBitmap(mainBmp,0,0, mainBmp.getWidth(),mainBmp.getHeight(), matrix5, false);
						
						
						cropImageView.setImageBitmap(mainBmp);
					    
						break;	
			}	
				
		}
			
	}
	

	public Bitmap CustomizeBitmap(final String imagePath)
	{
		// Stays 0 when EXIF cannot be read or holds a flip or transpose orientation.
		int rotateAngle = 0;
        	try{
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(
					imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				rotateAngle = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateAngle = 270;
				break;
			default:
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateAngle);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(imagePath, options);

		// Decodes at a power-of-two reduction chosen against an 800 by 400 target.
		options.inSampleSize = calculateInSampleSize(options, 800,400);
		options.inJustDecodeBounds = false;

		Bitmap bmpOriginal = BitmapFactory.decodeFile(imagePath, options);
		if(bmpOriginal == null)
		{
			Toast.makeText(getApplicationContext(), "Impossible to find image.", Toast.LENGTH_SHORT).show();
			finish();
			return null;
		}

		// Applies the EXIF rotation so the image displays upright; for angle 0 this yields the
		// same pixels.
		bmpOriginal = Bitmap.createBitmap(bmpOriginal, 0, 0, bmpOriginal.getWidth(), bmpOriginal.getHeight(), matrix, false);

		// An ARGB_8888 mutable copy becomes mainBmp, while the rotated bitmap itself is the one
		// displayed.
		mainBmp = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
		return bmpOriginal;
		
	}
	
	/**
	 * Returns the largest power of two that keeps both half-dimensions above the requested size.
	 * For a 3200x2400 image and 800x400, the halves are 1600 and 1200. At 1 both exceed the
	 * target, so it doubles to 2. At 2 the width gives 800, which is not above 800, so it returns
	 * 2 and decodes at 1600x1200.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		final int height = options.outHeight;
		final int width = options.outWidth;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

}
