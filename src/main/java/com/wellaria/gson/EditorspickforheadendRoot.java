/*
 * Carries two distinct wrappers, and each holds its own Programme list.
 */
package com.wellaria.gson;

public class EditorspickforheadendRoot{
	public Editorspickforheadend editorspickforheadend;
	public EditorsPickForLanguageFiltration EditorsPickForLanguageFiltration;
}
