package com.example.blendingpic_duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.example.utilities.Pictures;
import com.example.utilities.TransferUtil;
import com.rennorio.changephotolook.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ActionActivity action;

	// The blended screen with its fade-in over: Robolectric draws no frames to run it
	Bitmap screen() {
		action.gradientLayout.imageView_animal.clearAnimation();
		return action.gradientLayout.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
	}

	// Taps an item of a row once the catalogue has filled it
	void tap(int row, final int item) throws Exception {
		final ViewGroup items = (ViewGroup) ((ViewGroup) action.findViewById(row)).getChildAt(0);
		Pictures.waitFor(() -> items.getChildCount() > item);
		items.getChildAt(item).performClick();
	}

	@Test
	public void aCataloguePictureIsBlendedWithTheCropAndSaved() throws Exception {
		HttpServer server = Pictures.photoServer(folder.getRoot());
		TransferUtil.onBlend = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
		TransferUtil.onBlend.eraseColor(0xff808080);
		TransferUtil.toBlend = null;
		action = Robolectric.buildActivity(ActionActivity.class).setup().get();
		tap(R.id.categoryList, 0);
		tap(R.id.imageList, 0);
		Pictures.waitFor(() -> TransferUtil.toBlend != null);
		Bitmap first = TransferUtil.toBlend;
		Bitmap blended = screen();
		((SeekBar) action.findViewById(R.id.alphaBar)).setProgress(0);
		Bitmap photoAlone = screen();
		assertFalse(blended.sameAs(photoAlone));
		((SeekBar) action.findViewById(R.id.alphaBar)).setProgress(100);
		((SeekBar) action.findViewById(R.id.positionBar)).setProgress(90);
		Bitmap moved = screen();
		assertFalse(moved.sameAs(blended));
		action.findViewById(R.id.directionBtn).performClick();
		Bitmap turned = screen();
		assertFalse(turned.sameAs(moved));

		tap(R.id.imageList, 1);
		Pictures.waitFor(() -> TransferUtil.toBlend != first);
		assertSame(TransferUtil.toBlend, action.gradientLayout.bitmap_anim_face);
		assertFalse(screen().sameAs(turned));

		action.findViewById(R.id.saveBtn).performClick();
		assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
		assertEquals(action.gradientLayout.getWidth(), TransferUtil.toSave.getWidth());
		server.stop(0);
	}
}
