package com.example.xmlparsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adapters.LightAdapter;
import com.example.utilities.HorizontalListView;
import com.example.utilities.ImageDownloadingUtil;
import com.example.utilities.Pictures;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;
	Activity act;
	int tapped = -1;

	@Before
	public void setUp() throws Exception {
		server = Pictures.photoServer(folder.getRoot());
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void categoriesBecomeOneViewEach() throws Exception {
		final LightAdapter la = new LightAdapter();
		XML_Helper_GetAllCategory helper = new XML_Helper_GetAllCategory(la.Arraylight, la, act);
		Pictures.waitFor(() -> la.getCount() == 2);
		assertEquals("animals", helper.getAllCategories().get(0).getCategoryName());
		assertEquals("flowers", helper.getAllCategories().get(1).getCategoryName());
		assertEquals("flowers", ((TextView) ((ViewGroup) la.getItem(1)).getChildAt(1)).getText().toString());
		assertTrue(helper.getAllCategories().get(1).getThumbnailPath().endsWith("/blendpic/pictures/2/1"));
	}

	@Test
	public void aCategorysPicturesAreShownAndTapped() throws Exception {
		HorizontalListView list = new HorizontalListView(act, null);
		act.setContentView(list);
		final ViewGroup row = (ViewGroup) list.getChildAt(0);
		XML_Helper_getImagesByCategory helper = new XML_Helper_getImagesByCategory(1, act, list);
		Pictures.waitFor(() -> row.getChildCount() == 3);
		assertEquals(3, helper.imageByCategoryId.size());
		assertTrue(helper.imageByCategoryId.get(2).getImageName().endsWith("/blendpic/pictures/1/3"));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tapped = position;
			}
		});
		row.getChildAt(2).performClick();
		assertEquals(2, tapped);
	}

	@Test
	public void anUnreachableServerIsToasted() throws Exception {
		server.stop(0);
		LightAdapter la = new LightAdapter();
		new XML_Helper_GetAllCategory(la.Arraylight, la, act);
		Pictures.waitFor(() -> "Internet Connection is not available".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, la.getCount());
	}

	@Test
	public void downloaderShowsThePictureAndDismissesTheDialog() throws Exception {
		final ImageView imageView = new ImageView(act);
		final ProgressDialog pb = new ProgressDialog(act);
		pb.show();
		new ImageDownloadingUtil().Downloader("http://photoapi.example/blendpic/pictures/2/2", act, imageView, pb);
		Pictures.waitFor(() -> !pb.isShowing());
		assertEquals(120, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
		assertFalse(pb.isShowing());
	}
}
