/*
 * Holds a title, thumbnail URL, video URL and an is-YouTube flag string, with getters and setters
 * over these four fields.
 */
package com.wellaria.today;

public class VideoListFields {
		public VideoListFields(String Title, String ThumbNail, String videoUrl,String isYoutube){
			this.Title = Title;
			this.ThumbNail = ThumbNail;
			this.videoUrl = videoUrl;
			this.isYoutube=isYoutube;
		}

		
		public String getImageUrl(){
			return ThumbNail;
		}
		
		public String getIsYoutube(){
			return isYoutube;
		}
		
		public String getTitle(){
			return Title;
		}
		
		public String getVideoUrl(){
			return videoUrl;
		}
		
		/**
		 * Writes ThumbNail, the same field that getImageUrl returns.
		 */
		public void setImageUrl(String imageurl){
			ThumbNail = imageurl;
			
		}
		public void setIsYoutube(String isYoutube){
			this.isYoutube = isYoutube;
			
		}
				
		public void settitle(String title){
			this.Title = title;
		}
		
		public void setvideoUrl(String videourl){
			this.videoUrl = videourl;
		}

		
		private String Title;
		private String ThumbNail;
		private String videoUrl;
		private String isYoutube;
		
	}
