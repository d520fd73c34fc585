/*
 * Keeps a Programme list in a field named programme.
 */
package com.wellaria.gson;

import java.util.List;

public class Editorspickforheadend{
	public List<Programme> programme;
}
