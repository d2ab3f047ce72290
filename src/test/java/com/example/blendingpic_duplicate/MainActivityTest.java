package com.example.blendingpic_duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.blendpic_dup.model.UserObject;
import com.example.utilities.Pictures;
import com.rennorio.changephotolook.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	// Chooses a blend mode and a source in the import dialog; returns the intent started for the answer
	Intent choose(int mode, int source) {
		activity.findViewById(mode).performClick();
		assertTrue(activity.ald.isShowing());
		activity.ald.findViewById(source).performClick();
		assertFalse(activity.ald.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	// The screen that the answer opened, with the path it was handed
	Intent opened(Class<?> screen) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	File picture() throws Exception {
		return Pictures.write(folder.newFile("photo.jpg"), 160, 120, 0xffff0000, 0xff0000ff);
	}

	@Test
	public void bothImportButtonsOpenTheDialog() {
		activity.findViewById(R.id.import_blendphoto).performClick();
		assertTrue(activity.ald.isShowing());
		activity.ald.dismiss();
		activity.findViewById(R.id.import_blendEffect).performClick();
		assertTrue(activity.ald.isShowing());
	}

	@Test
	public void aGalleryFileOpensTheBlendPhotoScreen() throws Exception {
		File photo = picture();
		Intent picker = choose(R.id.import_blendphoto, R.id.importpic_galleryBtn);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(photo.getPath(), opened(BlendingAct.class).getStringExtra("IMAGE_PATH"));
	}

	@Test
	public void aGalleryContentUriIsCopiedForTheCropper() throws Exception {
		String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeFile(picture().getPath()), "photo", "Image");
		Intent picker = choose(R.id.import_blendEffect, R.id.importpic_gallerytv);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
		String path = opened(NewCropperActivity.class).getStringExtra("IMAGE_PATH");
		assertEquals(160, BitmapFactory.decodeFile(path).getWidth());
	}

	@Test
	public void aGalleryAnswerWithoutAPictureIsToasted() {
		Intent picker = choose(R.id.import_blendEffect, R.id.importpic_galleryBtn);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
		assertEquals("Impossible to find image.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theCameraWritesToANewFileThatIsThenCropped() throws Exception {
		Intent camera = choose(R.id.import_blendEffect, R.id.importpic_cameraBtn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(shot.exists());
		Pictures.write(shot, 160, 120, 0xffff0000, 0xff0000ff);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(shot.getPath(), opened(NewCropperActivity.class).getStringExtra("IMAGE_PATH"));
	}

	@Test
	public void anotherAnswerCropsTheUsersInstagramPhoto() throws Exception {
		UserObject.getInstance().setInstagramPhotoLink(Uri.fromFile(picture()).toString());
		Intent picker = choose(R.id.import_blendphoto, R.id.importpic_galleryBtn);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
		Pictures.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		String path = opened(NewCropperActivity.class).getStringExtra("IMAGE_PATH");
		assertEquals(160, BitmapFactory.decodeFile(path).getWidth());
	}

	@Test
	public void aPhotoTheMediaStoreCannotSaveIsToasted() throws Exception {
		UserObject.getInstance().setInstagramPhotoLink(Uri.fromFile(picture()).toString());
		// the picture's file in the media store, the first that the test inserts, can't be written
		shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream() {
			@Override
			public void close() throws IOException {
				throw new IOException("No space left on device");
			}
		});
		Intent picker = choose(R.id.import_blendEffect, R.id.importpic_galleryBtn);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
		Pictures.waitFor(() -> "Error Fetching Image".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backClosesTheDialogThenAsksForARating() {
		activity.findViewById(R.id.import_blendphoto).performClick();
		activity.onBackPressed();
		assertFalse(activity.ald.isShowing());
		activity.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rate.isShowing());
		assertFalse(activity.isFinishing());
	}
}
