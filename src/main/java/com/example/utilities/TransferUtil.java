/*
 * Static bitmaps and numbers shared across screens, plus one instance holding two more bitmap
 * slots behind getter and setter pairs.
 */
package com.example.utilities;

import android.graphics.Bitmap;

public class TransferUtil {

	public static Bitmap onBlend;
	public static int val=0;
	public Bitmap sendBlend;
	public Bitmap sendBlend2;
	public static Bitmap toEdit=null;
	public static Bitmap toBlend=null;
	public static Bitmap toSave=null;
	public static int AlphaVal=0;
	public Bitmap getBitmap()
	{
		return sendBlend;
	}
	public void setBitmap(Bitmap bit)
	{
		sendBlend=bit;
	}
	public Bitmap getBitmap2()
	{
		return sendBlend2;
	}
	public void setBitmap2(Bitmap bit)
	{
		sendBlend2=bit;
	}
	
	public static TransferUtil getInstance() {
		return LazyInitializer.instance;
	}

	/**
	 * The instance is built on the first getInstance call, and class initialization makes that
	 * happen once.
	 */
	private static class LazyInitializer {
		private static final TransferUtil instance = new TransferUtil();
	}
}
