/*
 * Gives store models one shared method returning their image's URL.
 */
package com.android.store.model;

public interface BaseInfo {
	public String getImageUrl();
}
