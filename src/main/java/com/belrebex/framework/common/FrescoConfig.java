/*
 * Builds and caches one Fresco ImagePipelineConfig, with a bitmap memory cache sized at a quarter
 * of the heap and two disk caches, and also offers ready-made rounding and drawee hierarchy
 * settings. getImagePipelineConfig builds the config on its first call and then returns that same
 * object, so the Context passed on later calls has no effect. The size constants feed the cache
 * limits set in buildImagePipelineConfig.
 */
package com.belrebex.framework.common;

import android.content.Context;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoConfig {

    /** 10M */
    public static final int CACHE_SIZE_10MB = 10 * 1024 * 1024;
    /** 20M */
    public static final int CACHE_SIZE_20MB = 20 * 1024 * 1024;
    /** 30MB */
    public static final int CACHE_SIZE_30MB = 30 * 1024 * 1024;

    private static final String FRESCO_CACHE_DIR = "fresco_img";

    public static final int VERY_LOW_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    public static final int LOW_DISK_CACHE_SIZE = 10 * 1024 * 1024;
    public static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;
    
    /**
     * Filled lazily by getImagePipelineConfig and never reset.
     */
    private static ImagePipelineConfig pipelineConfig;
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the maximum heap; a 256 MB limit gives 64 MB, used as both the bitmap cache
     * size and its eviction queue size.
     */
    public static final int MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    private static final String FRESCO_CACHE_DIR_NAME = "fresco_img";

    // helper class
    private FrescoConfig() {
    }

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (pipelineConfig == null) {
            pipelineConfig = buildImagePipelineConfig(context);
        }
        return pipelineConfig;
    }

    private static ImagePipelineConfig buildImagePipelineConfig(Context context) {

        // 内存缓存大小
        MemoryCacheParams memoryCacheParams = new MemoryCacheParams(MEMORY_CACHE_SIZE, Integer.MAX_VALUE,
                MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);

        MemoryCacheParamsSupplier supplier = new MemoryCacheParamsSupplier(memoryCacheParams);

        // Small-image cache: 50 MB normally, shrinking to 10 MB when disk space is low and to 5 MB
        // when it is very low.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(BaseApplication.getInstance())
                .setBaseDirectoryPath(new File(DiskCacheUtil.getDiskCacheDir(context)))
                .setBaseDirectoryName(FRESCO_CACHE_DIR_NAME)
                .setMaxCacheSize(MAX_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(LOW_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(VERY_LOW_DISK_CACHE_SIZE).build();

        // Main cache: also 50 MB, but 30 MB on low disk space and 10 MB on very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(BaseApplication.getInstance())
                .setBaseDirectoryPath(new File(DiskCacheUtil.getDiskCacheDir(context)))
                .setBaseDirectoryName(FRESCO_CACHE_DIR_NAME)
                .setMaxCacheSize(MAX_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(CACHE_SIZE_30MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(CACHE_SIZE_10MB).build();

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                // 设置磁盘配置
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig);

                // Replaces Fresco's default cache keys with the provider's factory, which decides
                // when two requests share a cached image.
                builder.setCacheKeyFactory(CacheKeyFactoryProvider.getCacheKeyFactory());

        return builder.build();
    }

    public static RoundingParams getRoundingParams() {
        // Fresco applies 7 as a pixel radius to all four corners.
        RoundingParams params = RoundingParams.fromCornersRadius(7);
        return params;
    }

    public static GenericDraweeHierarchy createDraweeHierarchy(Context context) {
        // Each call builds a new hierarchy that clips the image to a circle and shows a progress
        // bar while it loads.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle());
        return builder.build();
    }

}
