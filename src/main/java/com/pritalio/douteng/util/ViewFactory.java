/*
 * Creates a centre-cropped ImageView and asks Universal Image Loader to fill it asynchronously
 * from the URL. The shared ImageLoader must be initialised before this is called.
 */
package com.pritalio.douteng.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 生成轮播用的图片视图
 */
public class ViewFactory {

	/**
	 * 按地址异步加载图片的ImageView, 铺满显示
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
