package com.blendpic_dup.model;

// One effect picture of a category from the photo server
public class ImageByCategoryId {

	private String imageName;

	public ImageByCategoryId(String imageId, String categoryId, String imageName, String thumbnail) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}
}
