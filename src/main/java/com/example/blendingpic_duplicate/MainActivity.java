/*
 * Shows the start screen where the user picks a mode and an image, then sends that image's file
 * path on to the next screen. The two top buttons record the mode in choosed_MODE and open a
 * shared import dialog. Its camera or gallery entries start an activity for a result.
 * onActivityResult turns the result into a file path and opens BlendingAct in blend-photo mode, or
 * NewCropperActivity otherwise. The mode and the camera file path are kept in the instance state
 * bundle so they survive the activity being recreated while the camera or gallery is in front.
 */
package com.example.blendingpic_duplicate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.blendpic_dup.model.UserObject;
import com.example.utilities.FileUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rennorio.changephotolook.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class MainActivity extends Activity 
{

	String image_URI;
	Button blendPhoto, blendEffect;
	/**
	 * Path of the file the camera app was told to write into. It is set before the capture intent
	 * is sent and read back when REQUEST_CAMERA returns, because the camera result carries no path
	 * of its own.
	 */
	static String mCurrentPhotoPath;
	

	Dialog ald;
	/**
	 * Only REQUEST_GALLERY and REQUEST_CAMERA are passed to startActivityForResult;
	 * REQUEST_BLENDPHOTO and REQUEST_BLENDEFFECT are only stored in choosed_MODE.
	 */
	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_BLENDPHOTO = 3;
	private static final int REQUEST_BLENDEFFECT = 4;
	
    ImageButton gallery, camera;
	/**
	 * Zero until a top button is pressed; any value other than REQUEST_BLENDPHOTO routes the
	 * picked image to the cropper.
	 */
	int choosed_MODE;
	
	InterstitialAd interstitialAd ;
	UserObject _userDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_backup);
		
		// Restores the state written by onSaveInstanceState, so a camera result still finds its
		// file after the activity is recreated.
		if(savedInstanceState != null)
		{
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			choosed_MODE = savedInstanceState.getInt("choosed_MODE");
		}
		
		    // Create an ad.
		    interstitialAd = new InterstitialAd(MainActivity.this);
		    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    AdRequest adRequest1 = new AdRequest.Builder().build();

		    interstitialAd.loadAd(adRequest1);
		    interstitialAd.setAdListener(new AdListener() {
			   
		        // The interstitial is shown as soon as it finishes loading; a load failure is
		        // ignored and leaves the screen usable.
		        public void onAdLoaded() {
		            if (interstitialAd.isLoaded()) {
		                interstitialAd.show();
		            }
		        }
			    public void onAdFailedToLoad(int errorCode) {
				}
		    });

		
		// Every clickable view in this screen and in the dialog gets a GalleryCamera_Listener,
		// whose switch on the view id decides the action.
		ImageButton btn=(ImageButton)findViewById(R.id.import_blendphoto);
		btn.setOnClickListener(new GalleryCamera_Listener());
		
		btn=(ImageButton)findViewById(R.id.import_blendEffect);
		btn.setOnClickListener(new GalleryCamera_Listener());
		
		
		// The import dialog is built once and reused; both top buttons only set the mode and call
		// show.
		ald= new Dialog(this);
		ald.setTitle("Import Pic from");
		View restoredv = getLayoutInflater().inflate(R.layout.import_pic, null);
		restoredv.findViewById(R.id.importpic_cameraBtn).setOnClickListener(new GalleryCamera_Listener());
		restoredv.findViewById(R.id.importpic_galleryBtn).setOnClickListener(new GalleryCamera_Listener());
		restoredv.findViewById(R.id.importpic_cameratv).setOnClickListener(new GalleryCamera_Listener());
		restoredv.findViewById(R.id.importpic_gallerytv).setOnClickListener(new GalleryCamera_Listener());
		ald.setContentView(restoredv); 
	
	}
	

	    /**
	     * Kept in a field because Picasso holds its targets weakly; a local target could be
	     * collected before the bitmap arrives.
	     */
	    Target target = new Target() {

	        @Override
	        public void onPrepareLoad(Drawable placeHolderDrawable) 
	        {
	        	
	        	 Toast toast = Toast.makeText(getApplicationContext(), "Image Downloading Started", 1000);
				  toast.show();
	        }

	        @Override
	        public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {
	        	// insertImage returns a content URI string, or null if the save fails, which the
	        	// next check handles.
	        	String path = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "" + System.currentTimeMillis(), "Image");
				
				if(path == null)
				{
					Toast.makeText(getApplicationContext(), "Error Fetching Image", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(getApplicationContext(),NewCropperActivity.class);
				// The cropper expects a file path, so the content URI is resolved back to a path.
				intent.putExtra("IMAGE_PATH", FileUtils.getRealPathFromURI(Uri.parse(path), MainActivity.this));
				startActivity(intent);
	        }

	        @Override
	        public void onBitmapFailed(Drawable errorDrawable) {
	        	
	        }
	    };
	
	class GalleryCamera_Listener implements View.OnClickListener
	{	

		@Override
		public void onClick(View v) 				//onClick listener for Camera and galary Image buttons
		{
			switch(v.getId())
			{
			case R.id.import_blendphoto:
				
					choosed_MODE=REQUEST_BLENDPHOTO;
					ald.show();
					
				break;
				
			case R.id.import_blendEffect:
				
				choosed_MODE=REQUEST_BLENDEFFECT;
					ald.show();
				
				break;
			case R.id.importpic_cameraBtn:
			case R.id.importpic_cameratv:
				
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			        File photoFile = null;
			        try 
			        {
			            // The path is stored before the camera starts so onActivityResult can find
			            // the photo. EXTRA_OUTPUT makes the camera write the full image to that
			            // file.
			            photoFile = FileUtils.createTmpImageFile(); 		//creating image file to be stored after taking photo
			            mCurrentPhotoPath=photoFile.getAbsolutePath();
			        	takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
			        }
			        catch (Exception ex) 
			        {
			        	ex.printStackTrace();
						Toast toast = Toast.makeText(getApplicationContext(),"Unable to create file!",Toast.LENGTH_SHORT);
						toast.show(); 
			           
			        }
			        // Reached whether or not the file was created, so the dialog closes and the
			        // "Camera" toast shows even after a failure.
			        ald.dismiss();
				Toast toast = Toast.makeText(getApplicationContext(), "Camera", 1000);
				toast.show();
				break;
			case R.id.importpic_galleryBtn:
			case R.id.importpic_gallerytv:

				// ACTION_GET_CONTENT with an image type wrapped in a chooser lets any app that
				// provides images answer.
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(i,"Choose Pic"), REQUEST_GALLERY);
				ald.dismiss();
				Toast toast1 = Toast.makeText(getApplicationContext(), "Gallery", 1000);
				toast1.show();
				break;

			}
		}
	}
	
	
	@Override												
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is treated as a picked image; every other result code goes to the else
		// branch.
		if(resultCode == RESULT_OK) 
		{
			String imagepath = null;
		    switch(requestCode)
		    {
		    case REQUEST_GALLERY :   
			// data or its URI can be null, which is reported as a missing image.
			Uri selectedImage = data != null ? data.getData() : null;
			image_URI = selectedImage != null ? selectedImage.toString() : null;
			Log.d("selectedimage", "selectedimage ="+selectedImage);

			    if(selectedImage == null)
			    {
			    	Toast toast = Toast.makeText(getApplicationContext(),"Impossible to find image.", Toast.LENGTH_SHORT);
					toast.show(); 
					break;
			    }
		    	if(selectedImage.toString().startsWith("file://")){
					imagepath = Uri.decode(selectedImage.toString()).replace("file://", "");
				}else{
					imagepath = FileUtils.getRealPathFromURI(selectedImage,MainActivity.this);
				}
				
				
				if(imagepath == null){
					Toast toast = Toast.makeText(getApplicationContext(),"Error Fetching Image", Toast.LENGTH_SHORT);
					toast.show(); 
					break;
				}
				
				// A resolved path can still point at a file that no longer exists, so the file is
				// checked before it is handed on.
				if(imagepath != null && !new File(imagepath).exists()){
					Toast toast = Toast.makeText(getApplicationContext(),"Impossible to find image.", Toast.LENGTH_SHORT);
					toast.show(); 
					break;
				}
		    	
			if(Uri.parse(imagepath)!=null)
			{    if(choosed_MODE == REQUEST_BLENDPHOTO)
				 {
				    Intent i = new Intent(getApplicationContext(),BlendingAct.class);
					i.putExtra("IMAGE_PATH", imagepath);
				    startActivity(i);
				  	
				 }
				 else
				 {
			   		Intent intent = new Intent(getApplicationContext(),NewCropperActivity.class);
			   		
			   		intent.putExtra("IMAGE_PATH", imagepath);
			   		
			  		startActivity(intent);
				 }
			}
			
			break;
			
		    case REQUEST_CAMERA :
		    	 // Read from the static field, which was set when the capture started or restored
		    	 // from the bundle.
		    	 imagepath = MainActivity.mCurrentPhotoPath;
		    	 try
			     {
				  // A null path throws here and is caught by the outer catch, so the result is
				  // dropped without a message.
				  if(imagepath.equals(""))
				  {
				 		Toast toast = Toast.makeText(getApplicationContext(),"Memory is Low.", Toast.LENGTH_SHORT);
				 		toast.show(); 
				  }
				  else
				 {
					  if(Uri.parse(imagepath)!=null)
					  {
						  try{
							  if(choosed_MODE == REQUEST_BLENDPHOTO)
							  {
								  Intent i = new Intent(getApplicationContext(),BlendingAct.class);
									i.putExtra("IMAGE_PATH", imagepath);
								  
								  	
								    startActivity(i);
							  }
							  else
							  {
											    Intent i = new Intent(getApplicationContext(),NewCropperActivity.class);
												i.putExtra("IMAGE_PATH", imagepath);
											    startActivity(i);
							  }
						  }
						  catch(Exception e)
						  {
							  e.printStackTrace();
							  Log.e("CATCH", "ERROR");
						  }
					  }
				 }
				}
			catch(Exception e)
			{
				e.printStackTrace();
			}	
			break;
			
		    default :
		    	 break;
		    }
		} 
		else
		{
			// Any other result loads the user's Instagram photo into the cropper
			_userDetail = UserObject.getInstance();

			// The URL comes from the UserObject singleton; the bitmap is delivered to target,
			// which saves it and opens the cropper.
			Picasso picasso = Picasso.with(getApplicationContext());
			String path = _userDetail.getInstagramPhotoLink();

			picasso.load(path).into(target);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Written after super so that both values are stored next to the view state.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
		outState.putInt("choosed_MODE", choosed_MODE);
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the import dialog if it is open; only otherwise does it ask about
		// leaving.
		if(ald.isShowing())
			ald.dismiss();	
		else
		{
		    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
            alertDialogBuilder2.setTitle(Html.fromHtml("<font color='#a0a0e0'>Rate 5 Stars before exit</font>"));
		
		// set dialog message
		alertDialogBuilder2
			.setMessage(Html.fromHtml("<font color='#C0F0C0'>Support us to serve you better. Rate 5 stars before exit</font>"))
			.setCancelable(false).setPositiveButton("Give us 5 star",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id)
				{
					MainActivity.this.finish();
					// The activity is finished before the store page opens, so returning from the
					// store does not come back to this screen.
					startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=com.rennorio.changephotolook")));
				}
			})
			.setNeutralButton("No",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) 
				{
					dialog.cancel();
				}
			})
			.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Ends the whole process instead of only this activity.
					System.exit(0);
					
				}
			});

			// create alert dialog
			AlertDialog alertDialog2 = alertDialogBuilder2.create();

			// show it
			alertDialog2.show();
		}
	}
	
	@Override
	public void onStart() 
	{
	   super.onStart();
	   // Paired with activityStop in onStop so the analytics tracker sees the time this screen is
	   // visible.
	   EasyTracker.getInstance(getApplicationContext()).activityStart(this);  
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance(getApplicationContext()).activityStop(this);  
	}

}
