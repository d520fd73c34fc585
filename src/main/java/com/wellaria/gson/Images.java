/*
 * Lists ProgramImage entries under the singular field name image.
 */
package com.wellaria.gson;

import java.util.List;

public class Images{
	public List<ProgramImage> image;
}
