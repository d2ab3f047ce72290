package com.example.blendingpic_duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.utilities.CustomFaceGradientView;
import com.example.utilities.Pictures;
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
public class BlendingActTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aSecondPhotoIsCroppedBlendedAndSaved() throws Exception {
		File photo = Pictures.write(folder.newFile("photo.jpg"), 200, 160, 0xffff0000, 0xffff0000);
		File second = Pictures.write(folder.newFile("second.jpg"), 200, 160, 0xff0000ff, 0xff0000ff);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BlendingAct.class).putExtra("IMAGE_PATH", photo.getPath());
		BlendingAct blending = Robolectric.buildActivity(BlendingAct.class, start).setup().get();

		blending.findViewById(R.id.addPhotoBtn).performClick();
		Intent picker = shadowOf(blending).getNextStartedActivity();
		shadowOf(blending).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
		Intent crop = shadowOf(blending).getNextStartedActivity();
		assertEquals(second.getPath(), crop.getStringExtra("IMAGE_PATH"));
		NewCropperActivity cropper = Robolectric.buildActivity(NewCropperActivity.class, crop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		cropper.findViewById(R.id.topRightDone).performClick();
		shadowOf(blending).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		Bitmap blended = blending.gradientView.getResultBitmap();
		((SeekBar) blending.findViewById(R.id.alphaBar)).setProgress(0);
		Bitmap photoAlone = blending.gradientView.getResultBitmap();
		assertTrue(Color.blue(blended.getPixel(100, 80)) > 200);
		assertTrue(Color.red(photoAlone.getPixel(100, 80)) > 200);

		blending.findViewById(R.id.saveBtn).performClick();
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFileThatIsNoPictureIsToastedAndClosed() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BlendingAct.class).putExtra("IMAGE_PATH", folder.newFile("notes.txt").getPath());
		BlendingAct blending = Robolectric.buildActivity(BlendingAct.class, start).setup().get();
		assertEquals("Impossible to find image.", ShadowToast.getTextOfLatestToast());
		assertTrue(blending.isFinishing());
	}

	@Test
	public void twoBlendsEachKeepTheirOwnViews() {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ImageView firstFront = new ImageView(context), secondFront = new ImageView(context);
		CustomFaceGradientView first = new CustomFaceGradientView(context, picture, picture, firstFront, new ImageView(context));
		new CustomFaceGradientView(context, picture, picture.copy(Bitmap.Config.ARGB_8888, true), secondFront, new ImageView(context));
		first.setFaceAlpha(0);
		assertEquals(0, firstFront.getImageAlpha());
		assertEquals(255, secondFront.getImageAlpha());
	}
}
