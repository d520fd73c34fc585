package com.wellaria.today;

import com.wellaria.constant.WellaRiaConstant;

/**
 * The image loading of a list's rows (done by WellaRiaConstant.imageLoader); stopThread ends it.
 */
public class ImageManagerNew {

	public void stopThread() {
		WellaRiaConstant.imageLoader.stop();
	}
}
