/*
 * Holds one category's id, name and image path as strings, all set once by the constructor;
 * getThumbnailPath returns the image value, and nothing here changes these afterwards.
 */
package com.blendpic_dup.model;

// One effect category from the photo server
public class GetCategories {

	private String categoryId;
	private String categoryName;
	private String image;

	public GetCategories(String categoryId, String categoryName, String image) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.image = image;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getThumbnailPath() {
		return image;
	}
}
