/*
 * Bundles what loading one image needs: the target RecyclingImageView, the download URL, the
 * requested width and height, and the resource ids shown by default and on failure. The
 * constructor only copies its arguments into the public fields.
 */
package com.android.store.model;

import com.android.volley.custom.RecyclingImageView;

public class ImageLoadInfo {
	public RecyclingImageView mImageView;
	/** 图片下载地址 */
	public String mDownloadUrl;
	/** 图片宽度 */
	public int mWidth;
	/** 图片高度 */
	public int mHeight;
	/** 默认图标资源Id */
	public int mDefaultIcon;
	/** 下载失败跳转的图标资源Id */
	public int mErrorIcon;

	public ImageLoadInfo(RecyclingImageView imageView, String downloadUrl,int width ,int height, int defaultIcon, int errorIcon){
		mImageView = imageView;
		mDownloadUrl = downloadUrl;
		mWidth = width;
		mHeight = height;
		mDefaultIcon = defaultIcon;
		mErrorIcon = errorIcon;
	}
}
