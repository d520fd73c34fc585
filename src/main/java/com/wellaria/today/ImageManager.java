package com.wellaria.today;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.wellaria.constant.WellaRiaConstant;

/**
 * Loads an image URL into an ImageView through the shared image loader (WellaRiaConstant.imageLoader).
 */
public class ImageManager {

	public ImageManager(Context context) {
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		WellaRiaConstant.imageLoader.displayImage(url, imageView,
				WellaRiaConstant.CreateDisplayInstance.options,
				WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
	}
}
