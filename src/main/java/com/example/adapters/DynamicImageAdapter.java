package com.example.adapters;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

// The thumbnails of a category's effect pictures: a LightAdapter whose list is alv
public class DynamicImageAdapter extends LightAdapter {

	public ArrayList<View> alv = Arraylight;

	public DynamicImageAdapter(Activity act) {
	}
}
