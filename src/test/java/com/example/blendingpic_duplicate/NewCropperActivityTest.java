package com.example.blendingpic_duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;

import com.example.utilities.Pictures;
import com.example.utilities.TransferUtil;
import com.rennorio.changephotolook.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewCropperActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	NewCropperActivity open(File picture, boolean turn) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCropperActivity.class);
		intent.putExtra("IMAGE_PATH", picture.getPath());
		if (turn)
			intent.putExtra("turn", "turn");
		NewCropperActivity cropper = Robolectric.buildActivity(NewCropperActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return cropper;
	}

	File picture(int w, int h) throws Exception {
		return Pictures.write(folder.newFile("photo.jpg"), w, h, 0xffff0000, 0xff0000ff);
	}

	@Test
	public void doneHandsTheCropToActionActivity() throws Exception {
		NewCropperActivity cropper = open(picture(200, 160), false);
		cropper.findViewById(R.id.topRightDone).performClick();
		assertTrue(TransferUtil.onBlend.getWidth() >= 40);
		assertEquals(ActionActivity.class.getName(), shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cropper.isFinishing());
	}

	@Test
	public void doneWithTurnReturnsTheCropAsJpeg() throws Exception {
		NewCropperActivity cropper = open(picture(200, 160), true);
		cropper.findViewById(R.id.topRightDone).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		byte[] jpeg = shadowOf(cropper).getResultIntent().getByteArrayExtra("cropedImage");
		assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
	}

	@Test
	public void turnsFlipsAndGoesBack() throws Exception {
		NewCropperActivity cropper = open(picture(200, 100), false);
		Bitmap before = cropper.mainBmp;
		cropper.findViewById(R.id.horizontalbtn).performClick();
		assertEquals(before.getPixel(194, 50), cropper.mainBmp.getPixel(5, 50));
		cropper.findViewById(R.id.clockWisebtn).performClick();
		assertEquals(100, cropper.mainBmp.getWidth());
		assertEquals(200, cropper.mainBmp.getHeight());
		before = cropper.mainBmp;
		cropper.findViewById(R.id.verticalbtn).performClick();
		assertEquals(before.getPixel(50, 194), cropper.mainBmp.getPixel(50, 5));
		cropper.findViewById(R.id.anticlockWisebtn).performClick();
		assertEquals(200, cropper.mainBmp.getWidth());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(cropper.cropImageView.getCroppedImage());
		cropper.findViewById(R.id.topleftBack).performClick();
		assertTrue(cropper.isFinishing());
	}

	@Test
	public void aFileThatIsNoPictureIsToastedAndClosed() throws Exception {
		NewCropperActivity cropper = open(folder.newFile("notes.txt"), false);
		assertEquals("Impossible to find image.", ShadowToast.getTextOfLatestToast());
		assertTrue(cropper.isFinishing());
	}

	@Test
	public void sampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		assertEquals(4, NewCropperActivity.calculateInSampleSize(options, 800, 400));
		options.outWidth = 600;
		options.outHeight = 300;
		assertEquals(1, NewCropperActivity.calculateInSampleSize(options, 800, 400));
	}

	@Test
	public void anExifTurnedJpegOpensUpright() throws Exception {
		File photo = picture(200, 100);
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		NewCropperActivity cropper = open(photo, false);
		assertEquals(100, cropper.mainBmp.getWidth());
		assertEquals(200, cropper.mainBmp.getHeight());
	}
}
