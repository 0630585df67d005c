/*
 * Runs once at process start to publish the application instance through a static field,
 * initialize APICloud, and configure the shared Universal Image Loader singleton. Images default
 * to memory and disk caching, are decoded as RGB_565 with EXIF orientation honored, and the target
 * view is reset before each load.
 */
package com.dormeza.xinzhanggui;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dormeza.utils.Constants;
import com.uzmap.pkg.openapi.APICloud;

import java.io.File;

public class MyApplication extends Application {
	/**
	 * Null until onCreate runs; it is set there so other code can reach the application without a
	 * Context.
	 */
	public static MyApplication application;

	public static MyApplication getApplication() {
		return application;
	}

	public static void setApplication(MyApplication application) {
		MyApplication.application = application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setApplication(this);
		APICloud.initialize(this);

		// 初始化universal-Image-Loader 图片缓存
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.resetViewBeforeLoading(true).build();

		// Caps in-memory bitmaps at 480 by 800 and loads on three threads at priority
		// NORM_PRIORITY minus 2, newest request first. It keeps one size per image in memory and
		// stores disk files under Constants.FILEPATH, named by an MD5 hash.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getBaseContext()).memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				// 2 Mb
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).diskCache(new UnlimitedDiskCache(new File(Constants.FILEPATH)))
				// connectTimeout (5 s), readTimeout (30 s) 超时时间
				.imageDownloader(
						new BaseImageDownloader(getBaseContext(), 5000, 30000))
				.writeDebugLogs().build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}

}
