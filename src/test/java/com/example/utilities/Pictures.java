package com.example.utilities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import photoserver.PhotoServer;

// Pictures the tests write, waiting for the app's background work, and the photo server stand-in
public class Pictures {

	// A JPEG of w x h whose left half is one colour and right half another
	public static File write(File file, int w, int h, int left, int right) throws Exception {
		Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(right);
		canvas.clipRect(0, 0, w / 2, h);
		canvas.drawColor(left);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	// Runs the main looper until the background work it waits for is done
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	// Two categories of pictures, served by the stand-in, which the app reaches through the proxy setting
	public static HttpServer photoServer(File folder) throws Exception {
		for (int i = 1; i <= 3; i++)
			write(new File(folder, "animals/" + i + ".jpg"), 120, 100, 0xff00ff00, 0xff000000 + i * 0x50);
		for (int i = 1; i <= 2; i++)
			write(new File(folder, "flowers/" + i + ".jpg"), 120, 100, 0xffffff00, 0xffff0000 + i * 0x50);
		HttpServer server = PhotoServer.start(folder, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}
}
