/*
 * Holds a list of Programme entries under the field programme.
 */
package com.wellaria.gson;

import java.util.List;

public class EditorsPickForLanguageFiltration{
	public List<Programme> programme;
}
