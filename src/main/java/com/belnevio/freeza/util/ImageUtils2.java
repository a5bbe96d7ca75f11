/*
 * Loads, scales, rotates and JPEG-compresses images. A uri is first turned into a file path, read
 * in place for the file scheme or copied into a temp file otherwise. Decoding then runs a
 * bounds-only pass, picks a sample size with computeInSampleSize, and retries the real decode with
 * that size doubled after each failure. The compress-to-file methods read EXIF orientation before
 * decoding, rotate the result, choose a JPEG quality with getCompressQuality and save through
 * ImageUtils. The byte-array helpers downsample an in-memory bitmap and then step JPEG quality
 * down in tens until the output fits a kilobyte budget.
 */
package com.belnevio.freeza.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 
 * 图片等多媒体相关的工具类
 */
public class ImageUtils2 {

	//默认压缩后的图片大小
	public static final int DEFAULT_QUALITY = 110;
	/**
	 * Sentinel for calculateSampleRatio meaning a bound is not constrained; when both arguments
	 * are UNSET the ratio is 1.
	 */
	private static final int UNSET = -1;
	
	/**
	 * 将uri指定的资源copy到系统临时文件中
	 * @param context
	 * @return
	 */
	public static String copyUriToTempFile(Context context, Uri uri) {
		String targetPath = "";
		InputStream is = null;
		// The destination comes from DiskCacheUtil.getTempFile, and the uri's stream is copied
		// into it in 1 KB chunks, flushing after every fifth chunk.
		File temp = DiskCacheUtil.getTempFile(context);
		FileOutputStream fos = null;
		int i = 0;
		try {
			fos = new FileOutputStream(temp);
			final ContentResolver resolver = context.getContentResolver();
			is = resolver.openInputStream(uri);
			
			final byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				i ++;
				if(i%5 == 0){
					fos.flush();
				}
			}
		} catch (Throwable e) {
		} finally{
			try {
				if(is != null){
					is.close();
					is = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			};
			try {
				if (fos != null) {
					fos.close();
					fos = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The temp file's path is returned even when opening or reading the uri threw, because
		// every Throwable above is caught; decodeScaledBitmap then returns null if that file is
		// missing or its header cannot be read.
		targetPath = temp.getAbsolutePath();
		return targetPath;
	}
	
	/**
	 * Decodes the image so its shorter side is size pixels; a file-scheme uri is read where it is,
	 * any other scheme is copied to a temp file first.
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri, int size){
		Bitmap bm = null;
		String targetPath = null;
		if("file".equals(uri.getScheme())){
			targetPath = uri.getPath();
			bm = decodeScaledBitmap(targetPath, size);
		}else{
			targetPath = copyUriToTempFile(context, uri);
			bm = decodeScaledBitmap(targetPath, size);
		}
		// Only the temp copy is deleted; the file named by a file-scheme uri is left in place.
		File file = new File(targetPath);
		if(!"file".equals(uri.getScheme()) && file.exists()){
			file.delete();
		}
		return bm;
	}
	
	/**
	 * 把uri转化为压缩后的临时file
	 * @param context
	 * @param uri
	 * @return
	 */
	public static File compressUriToFile(Context context, Uri uri, int maxWidth, int maxHeight){
		String path = null;
		File file = null;
		if(uri == null){
			return null;
		}
		String filePath = uri.getPath();
		if("file".equals(uri.getScheme())){
			path = filePath;
		}else{
			path = copyUriToTempFile(context, uri);
		}
		
		// compressPathToCacheFile deletes the file at path after decoding, which removes the temp
		// copy and also, for a file-scheme uri, the file that uri names.
		file = compressPathToCacheFile(context, path, maxWidth, maxHeight);
		return file;
	}
	
	/**
	 * 把文件压缩为临时文件
	 * @param filePath
	 */
	public static File compressPathToCacheFile(Context context, String filePath, int maxWidth, int maxHeight){
		
		File file = null;
		// Orientation must be read before the source file is deleted below, since the EXIF data
		// lives only in the file and not in the decoded bitmap.
		final int rotate = getExifRotation(context, filePath, null);//先获取方向
		Bitmap bitmap = decodeBitmapWithin(filePath, maxWidth, maxHeight);
		// The source is deleted whether or not decoding succeeded, so a null return also means the
		// input file is gone.
		File temp = new File(filePath);
		if(temp.exists()){
			temp.delete();
			temp = null;
		}
		if(bitmap != null){
			Bitmap rotated = rotateBitmap(bitmap, rotate);//旋转
			if(rotated == null){
				return null;
			}
			// A random UUID name inside the cache directory keeps repeated calls from writing to
			// the same file.
			final String tempFileName = UUID.randomUUID().toString()+".jpg";
			final String tempFilePath = DiskCacheUtil.getCacheDirPath(context);
			// Quality is computed from the unrotated bitmap: the pixel count matches the rotated
			// one, but the tall-image check in getCompressQuality sees the unrotated height and
			// width.
			final int quality = getCompressQuality(context, bitmap);//计算质量
			boolean isSuccess = ImageUtils.saveBitmapToDir(tempFilePath, tempFileName, rotated, quality);
			// When rotate is 0, rotateBitmap returns its input, so rotated is the decoded bitmap
			// itself and this recycles it.
			rotated.recycle();
			rotated = null;
			if(isSuccess){
				file = new File(tempFilePath, tempFileName);
			}
		}
		return file;
	}
	/**
	 * 将图片文件压缩为jpg到指定路径
	 * @param context
	 * @param filePath 可能是任意格式的图片文件
	 * @param subPath 目标文件路径
	 * @return
	 */
	public static File compressPathToFile(Context context, String filePath, String subPath, int maxWidth, int maxHeight){
		// Unlike compressPathToCacheFile, the source file is kept and the JPEG goes to subPath;
		// null is returned unless decoding and saving both succeed.
		File file = null;
		final int rotate = getExifRotation(context, filePath, null);//先获取方向
		Bitmap bitmap = decodeBitmapWithin(filePath, maxWidth, maxHeight);
		if (bitmap != null) {
			Bitmap rotated = rotateBitmap(bitmap, rotate);// 旋转
			if(rotated == null){
				return null;
			}
			final int quality = getCompressQuality(context, bitmap);// 计算质量
			boolean isSuccess = ImageUtils.saveBitmapToFile(subPath, rotated, quality);
			rotated.recycle();
			rotated = null;
			if (isSuccess) {
				file = new File(subPath);
			}
		}
		return file;
	}
	
	/**
	 * 获取指定的file 到一个最接近指定尺寸的bitmap，缩放后最小边为targetSize
	 * @param filePath
	 * @param targetSize  bitmap size
	 * @return
	 */
	public static Bitmap decodeScaledBitmap(String filePath, int targetSize) {		
		Bitmap bitmap = null;
		// An empty path, a missing file or a stream that cannot be opened all return null before
		// any decoding.
		if (TextUtils.isEmpty(filePath)) {
			return bitmap;
		}
		final File f = new File(filePath);
		if (!f.exists()) {
			return null;
		}
		FileInputStream fis = null;
		FileDescriptor fd = null;
		try {
			fis = new FileInputStream(f);
			fd = fis.getFD();
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		// first use this to get the width and height
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 与采样压缩有关
		options.inSampleSize = 1;
		// inJustDecodeBounds= true，不真正解码图片，只获得图片的宽高
		options.inJustDecodeBounds = true;
		try {
			// This pass only fills outWidth and outHeight without allocating pixels; any Throwable
			// closes the stream and returns null.
			BitmapFactory.decodeFileDescriptor(fd, null, options);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// May cause bitmap size is invalid
		if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
			
			// Dimensions of -1 mean the header was not decoded as an image, so there is nothing to
			// scale.
			try {
				fis.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return null;
		}
		
		//scale rate
		float scale = (float)targetSize / (float)(Math.min(options.outWidth, options.outHeight));
		//scale of image
		int px = (int)(options.outWidth * scale);
		// The scale maps the shorter side to targetSize: a 4000x3000 image with targetSize 600
		// gives scale 0.2, px 800 and py 600; images smaller than targetSize are scaled up.
		int py = (int)(options.outHeight * scale);
		
		options.inJustDecodeBounds = false;
		options.inDither = false;
		//颜色
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int candidateW = px;
		int candidateH = py;
		// The pixel budget defaults to the final output area, 480000 in the example above.
		int size = candidateW * candidateH;
		// For images at least three times taller than wide, the budget becomes the source area,
		// divided by outWidth/400 when the width is 800 or more: 1000x4000 gives 4000000 / 2 =
		// 2000000, which lowers the pixel-based bound in calculateSampleRatio.
		if (isLongImage(options)) {
			if (options.outWidth != 0) {
				size = options.outWidth * options.outHeight;
				if (options.outWidth >= 800) {
					int scale2 = options.outWidth / 400;
					size = size / scale2;
				}
			} else
				size = size * 4;
		}

		// For the 4000x3000 example, calculateSampleRatio returns 5 and computeInSampleSize rounds
		// it up to 8, so the decode yields 500x375, which createScaledBitmap then enlarges to
		// 800x600.
		int inSampleSize = computeInSampleSize(options, targetSize, size);
		int target = inSampleSize;
		// Each failed attempt doubles the sample size while it stays within the larger of the
		// start value and 40: starting at 8, the tries are 8, 16 and 32.
		int maxRetry = Math.max(inSampleSize, 40);
		// try decode
		while (target <= maxRetry) {
			try {
				options.inSampleSize = target;
				Bitmap decoded = BitmapFactory.decodeFileDescriptor(fd, null, options);
				if (decoded != null) {
					// The result is resized to exactly px by py, whichever sample size succeeded.
					bitmap = Bitmap.createScaledBitmap(decoded, px, py, true);
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}  catch (Exception e1) {
				e1.printStackTrace();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			target *= 2;
		}
		
		try {
			// The stream stays open across every attempt because all of them read through its file
			// descriptor, and it is closed only here.
			fis.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * get a bitmap within width and height from file
	 * @param filePath
	 * @param width desired width
	 * @param height desired height
	 * @return
	 */
	public static Bitmap decodeBitmapWithin(String filePath, int width, int height) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(filePath)) {
			return bitmap;
		}
		final File f = new File(filePath);
		if (!f.exists()) {
			return null;
		}
		FileInputStream fis = null;
		FileDescriptor fd = null;
		try {
			fis = new FileInputStream(f);
			fd = fis.getFD();
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		// first use this to get the width and height
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 与采样压缩有关
		options.inSampleSize = 1;
		// inJustDecodeBounds= true，不真正解码图片，只获得图片的宽高
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFileDescriptor(fd, null, options);
		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				fis.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return null;
		} catch (Throwable e) {

			e.printStackTrace();
			try {
				fis.close();
			} catch (IOException e1) {

				e1.printStackTrace();
			}
			return null;
		}

		// May cause bitmap size is invalid
		if (options.mCancel || options.outWidth == -1
				|| options.outHeight == -1) {
			
			try {
				fis.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return null;
		}
		// The shorter requested side becomes the minimum side length and the requested area the
		// pixel budget; for example, a 4000x3000 file with 1280x720 gives targetSize 720 and size
		// 921600.
		int targetSize = Math.min(width, height);
		int size = width * height;
		if (isLongImage(options)) {
			if (options.outWidth != 0) {
				size = options.outWidth * options.outHeight;
				if (options.outWidth >= 800) {
					int scale2 = options.outWidth / 400;
					size = size / scale2;
				}
			} else
				size = size * 4;
		}

		// That example gives lowerBound 4, from ceil(sqrt(12000000 / 921600)), and upperBound 4,
		// so the decode is 1000x750; no final resize follows, so one side may exceed the requested
		// box, as 750 does here.
		int inSampleSize = computeInSampleSize(options, targetSize, size);
		int target = inSampleSize;
		int maxRetry = Math.max(inSampleSize, 40);
		// try decode
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		while (target <= maxRetry) {
			try {
				options.inSampleSize = target;
				// The first successful decode closes the stream and is returned at once; an
				// OutOfMemoryError or any other failure moves on to the doubled sample size.
				bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
				if (bitmap != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return bitmap;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}  catch (Exception e1) {
				e1.printStackTrace();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			target *= 2;
		}
		try {
			fis.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Null once every sample size up to the retry limit has failed.
		bitmap = null;
		return bitmap;
	}
	
	/**
	 * 获取图片的方向
	 * @param filePath
	 * @return
	 */
	public static int getExifRotation(Context context, String filePath, Uri uri) {
		int degree = 0;
		// A non-empty path is always read through EXIF and the uri is then ignored; the content
		// resolver is queried only when no path is given.
		if (!TextUtils.isEmpty(filePath)) {
			try {
				ExifInterface exif = new ExifInterface(filePath);
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0);

				// Mirrored and transposed orientations, and a missing tag (default 0), fall to the
				// default branch and give 0 degrees.
				switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					degree = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (context == null || uri == null)
				return 0;
			Cursor c = null;
			try {
				c = context.getContentResolver().query(uri,
						new String[] { ImageColumns.ORIENTATION }, null, null, null);
				if (c != null) {
					// A query returning zero rows or several rows leaves degree at 0.
					if (c.getCount() != 1) {
						return degree;
					}
					c.moveToFirst();
					// Column 0 is the only requested column, the MediaStore orientation in
					// degrees.
					degree = c.getInt(0);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return degree;
	}
	
	/**
	 * get the  quality of the bitmap，a main function
	 * @param context
	 * @param bitmap
	 * @return 0-100 quality
	 */
	public static int getCompressQuality(Context context, Bitmap bitmap) {
		int quality = 110;
		// The target JPEG size in kilobytes is DEFAULT_QUALITY (110 KB), or 160 KB when the
		// integer height/width ratio is 3 or more.
		int targetSize = DEFAULT_QUALITY;
		// size is width*height/8192 and stands for pixel count, not JPEG size: 1000x750 gives
		// 750000/1024 = 732, then /8 = 91, which picks a starting quality of 70 below.
		int size = bitmap.getWidth() * bitmap.getHeight() / 1024 / 8;
		if (bitmap.getHeight() / bitmap.getWidth() >= 3) {
			targetSize = 160;
		}

		// Larger images start from a lower quality; below 50 the start is 100, so the initial 110
		// is always replaced.
		if (size > 300)
			quality = 10;
		else if (size > 260)
			quality = 20;
		else if (size > 220)
			quality = 30;
		else if (size > 180)
			quality = 40;
		else if (size > 140)
			quality = 50;
		else if (size >= 110)
			quality = 60;
		else if (size >= 100)
			quality = 65;
		else if (size >= 90)
			quality = 70;
		else if (size >= 80)
			quality = 75;
		else if (size >= 70)
			quality = 80;
		else if (size >= 60)
			quality = 85;
		else if (size >= 50)
			quality = 90;
		else
			quality = 100;

		int result = quality;

		// lower the quality step by step until the jpeg fits targetSize kb, keeping the last tried value otherwise
		while (quality >= 10) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				baos.flush();
				baos.close();
				// The byte count is floored to whole kilobytes, so 110.9 KB still meets a 110 KB
				// target.
				final int realSize = baos.toByteArray().length / 1024;
				baos = null;
				// result is updated before the size check, so an image that never fits returns its
				// last try: a start of 65 tries 65, 55, 45, 35, 25 and 15, then stops because 5 is
				// below 10.
				result = quality;
				if (realSize <= targetSize) {
					break;
				}
			} catch (Exception e) {
				// Any encoding failure settles on the lowest quality, 10.
				result = 10;
				break;
			} catch (Throwable e) {
				result = 10;
				break;
			}
			quality -= 10;
		}

		return result;
	}
	
	/**
	 * Rounds calculateSampleRatio's result up to a power of two when it is 8 or less (3 becomes 4,
	 * 5 becomes 8) and up to a multiple of 8 above that (9 becomes 16, 17 becomes 24).
	 */
	public static int computeInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateSampleRatio(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels; upperBound
	 * is the largest factor that keeps both sides at least minSideLength, or 128 when that is
	 * UNSET.
	 */
	private static int calculateSampleRatio(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int w = options.outWidth;
		int h = options.outHeight;
		int lowerBound = (maxNumOfPixels == UNSET) ? 1 : (int) Math.ceil(Math
				.sqrt((double) w * h / maxNumOfPixels));
		int upperBound = (minSideLength == UNSET) ? 128 : (int) Math.min(
				Math.floor((double) w / minSideLength),
				Math.floor((double) h / minSideLength));

		// If shrinking enough for the pixel budget would push a side below minSideLength, the
		// pixel budget wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxNumOfPixels == UNSET) && (minSideLength == UNSET)) {
			return 1;
		} else if (minSideLength == UNSET) {
			return lowerBound;
		} else {
			// With both limits set and compatible, the larger bound is used, shrinking as far as
			// minSideLength allows.
			return upperBound;
		}
	}

	/**
	 * Returns the same object when rotate is 0, when bitmap is null, or when createBitmap fails,
	 * including an OutOfMemoryError; otherwise returns a new bitmap whose sides swap for 90 and
	 * 270 degrees, leaving the input unrecycled.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		if (rotate != 0 && null != bitmap) {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotate, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
			try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 从中间裁剪出正方形并旋转
	 * @param bitmap
	 * @param rotate
	 * @return
	 */
	public static Bitmap cropSquareAndRotate(Bitmap bitmap, int rotate) {
		int offsetY = 0;
		Matrix matrix = new Matrix();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int offsetX;
		// The longer side is trimmed equally at both ends: 1000x600 gives offsetX 200 and width
		// 600, while an odd difference such as 1001x600 gives a 601x600 crop.
		if (width > height) {
			offsetX = Math.abs(width - height) / 2;
			width -= offsetX * 2;
		} else {
			offsetY = Math.abs(width - height) / 2;
			height -= offsetY * 2;
			offsetX = 0;
		}
		if (rotate != 0) {
			// The pivot is the centre of the full bitmap, not of the cropped area.
			matrix.setRotate(rotate, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
		}
		Bitmap source = bitmap;
		// On failure the uncropped, unrotated input is returned.
		try {
			bitmap = Bitmap.createBitmap(source, offsetX, offsetY, width,
					height, matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Downsamples within an 800 high by 480 wide box before the quality loop.
	 */
	public static byte[] compressBitmap(Bitmap image, int KbSize){
		return compressBitmapScaled(image, KbSize, 800.0F, 480.0F);
	}
	    
    public static byte[] compressBitmapScaled(Bitmap image, int KbSize, float hh, float ww) {
    	if(image == null)
    		return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 首先按质量压缩
        if ((baos.toByteArray().length / 1024) > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        } 
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        Bitmap bitmap = BitmapFactory.decodeStream(isBm,null, newOpts);
        newOpts.inJustDecodeBounds = false;
        // With inJustDecodeBounds set, the decode above returns null and only fills these
        // dimensions of the encoded JPEG.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh2 = hh;
        float ww2 = ww;
        //缩放比.由于要求宽度为480*800。bitmap在缩放前需要判断图片的宽度和高度如果满足直接操作如果宽度大于高度则需要宽度压缩
        int be = 1;
        // Only the longer side is checked against its own limit, width against ww and height
        // against hh, and the factor is floored: 3000x2000 with ww 480 gives be 6, and a square
        // image is never sampled.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth/ww2);
        } else if (w<h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight/hh2);
        }
        if (be <= 0) 
        	be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;//降低图片从ARGB888到RGB565
        
        // A fresh stream is needed because the bounds pass already consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        
        //    压缩好比例大小后再进行质量压缩
        return compressBitmapUnderKb(bitmap, KbSize);
    }
    
    /**压缩到kb大小以下
	 * @param image
	 * @param KbSize
	 * @return 压缩后的图片
	 */
	public static byte[] compressBitmapUnderKb(Bitmap image, int KbSize){
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化数据内存空间
    	int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while ( (baos.toByteArray().length / 1024)>KbSize && quality > 10){    //循环判断如果压缩后图片是否大于KbSize kb,大于继续压缩    
        	quality -=10;    
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
        }
        // If the image is still over KbSize at quality 10, null is returned; sizes are floored, so
        // 100.9 KB counts as 100.
        if((baos.toByteArray().length / 1024)>KbSize){
        	return null;
        }
        return baos.toByteArray();
    }
	
	/**
	 * Round-trips through compressBitmapScaled and decodes the JPEG back as RGB_565; null when the
	 * bytes could not get under KbSize.
	 */
	public static Bitmap recompressBitmapScaled(Bitmap image, int KbSize, float hh, float ww) {
		byte[] data = compressBitmapScaled(image, KbSize, hh, ww);
		if (data != null) {
			BitmapFactory.Options  o = new  BitmapFactory.Options();
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			return BitmapFactory.decodeByteArray(data, 0, data.length, o);
		} else {
			return null;
		}
	}
	
	public static Bitmap recompressBitmap(Bitmap image, int KbSize) {
		return recompressBitmapScaled(image, KbSize, 800.0F, 480.0F);
	}

	/**
	 * Uses integer division, so only ratios of 3:1 or taller count: 1000x2999 gives 2 and is not
	 * long, and unknown sizes of 0 or -1 return false.
	 */
	public static boolean isLongImage(final BitmapFactory.Options options) {
		if ((options.outHeight > 0 && options.outWidth > 0)
				&& (options.outHeight / options.outWidth >= 3)) {
			return true;
		}

		return false;
	}
}
