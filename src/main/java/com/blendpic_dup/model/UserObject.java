/*
 * Keeps one shared instance, created on the first getInstance call, holding an Instagram photo
 * link that stays null until set.
 */
package com.blendpic_dup.model;

// The signed-in user's details
public class UserObject {

	private static UserObject instance;
	private String instagramPhotoLink;

	public static UserObject getInstance() {
		if (instance == null)
			instance = new UserObject();
		return instance;
	}

	public String getInstagramPhotoLink() {
		return instagramPhotoLink;
	}

	public void setInstagramPhotoLink(String instagramPhotoLink) {
		this.instagramPhotoLink = instagramPhotoLink;
	}
}
