/*
 * Decodes image files at a reduced sample size and writes bitmaps as PNG files into subdirectories
 * of a caller-given path. decodeAndSaveThumbnail chains the two steps: decodeSampledBitmap reads
 * the bounds, asks computeSampleSize for a sample size, decodes, and the result goes to
 * saveBitmapToFile. All static synchronized methods share the BitmapUtils class lock, so decodes
 * and saves run one at a time across threads. Log texts, and the subdirectory names the save
 * helpers append, come from a string table built when the class loads.
 */
package cn.zensaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zensaro.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 提供关于Bitmap的各种处理工具类<br>
 */
public final class BitmapUtils {

	/**
	 * 根据目标尺寸计算inSampleSize, 减少内存开销.
	 * @param options - SDK提供的option, 用来获得bitmap.
	 * @param scalingFactor - Autofit factor-automatic detect scaling.
	 * @param scalingDimension - Width/height.
	 * @return - inSampleSize
	 */
	public static int computeSampleSize(BitmapFactory.Options options, float scalingFactor, int scalingDimension) {

		// This log call runs before the scaling is applied, so it shows the raw factor and
		// dimension.
		Logger.verbose(decodedStrings[6], decodedStrings[4] + scalingFactor + decodedStrings[1] + scalingDimension);

		// 根据原始图片size与目标尺寸的比例，进行采样。
		scalingDimension = (int) (scalingDimension * scalingFactor);

		double dimension = scalingDimension;
		int targetSize = (int) Math.pow(dimension, 2.0);

		double outWidth = options.outWidth;
		double outHeight = options.outHeight;

		// This is the smallest factor that brings the pixel area down to the target area. For a
		// 3000x2000 source it is ceil(sqrt(6,000,000 / 22500)) = ceil(16.33) = 17.
		int lowerBound = (targetSize == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(outWidth * outHeight / targetSize));

		// This is the largest factor that keeps both edges at or above the target edge. For
		// 3000x2000 it is min(floor(3000/150), floor(2000/150)) = min(20, 13) = 13.
		int upperBound = (scalingDimension == -1) ? 128 : (int) Math.min(
				Math.floor(outWidth / dimension),
				Math.floor(outHeight / dimension));

		// In the normal path the larger bound wins. Here 13 < 17, so upperBound becomes 17; for a
		// 3000x3000 source both bounds are 20 and 20 is kept.
		if (upperBound >= lowerBound) {
			if (targetSize == -1 && scalingDimension == -1) {
				upperBound = 1;
			} else if (scalingDimension == -1)
				upperBound = lowerBound;
		} else
			upperBound = lowerBound;

		int newSampleSize = 1;
		// Factors up to 8 are rounded up to a power of two: a 600x400 source gives bounds 4 and 2,
		// so upperBound is 4 and the loop yields 1, 2, 4. Larger factors are rounded up to a
		// multiple of 8: 17 becomes (17 + 7) / 8 * 8 = 24.
		if (upperBound <= 8) {
			while (newSampleSize < upperBound) {
				newSampleSize <<= 1;
			}
		} else {
			newSampleSize = (upperBound + 7) / 8 * 8;
		}
		
		Logger.verbose(decodedStrings[6], decodedStrings[3] + options.outWidth + decodedStrings[2] + options.outHeight);
        Logger.verbose(decodedStrings[6], decodedStrings[5] + newSampleSize);
		return newSampleSize;
	}
	
	
	/**
	 * 获得一个采样后的Bitmap<br>
	 * @param path - String, Bitmap在磁盘上的绝对路径。
	 * @param options - SDK提供的option, 用来获得bitmap.
	 * @param scalingDimension - Width/height..
	 * @param scalingFactor - Autofit factor-automatic detect scaling.
	 * @return 采样后的Bitmap<br>
	 */
	public static synchronized Bitmap decodeSampledBitmap(String path, BitmapFactory.Options options,  
			int scalingDimension, float scalingFactor) {
		Bitmap bmp = null;
		// The caller's options object is changed in place: inJustDecodeBounds is left true and
		// outWidth/outHeight are overwritten by the bounds pass.
		if(options==null)
			options = new BitmapFactory.Options();
		// Setting this to true lets you return null but still get image bounds.
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass allocates no pixels and only fills the source
		// dimensions that computeSampleSize reads.
		BitmapFactory.decodeFile(path, options);
		
		// A fresh Options carries the sample size into the real decode, so the caller's object
		// keeps inJustDecodeBounds = true.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = computeSampleSize(options, scalingFactor, scalingDimension);
		opts.outWidth = options.outWidth;
		opts.outHeight = options.outHeight;
		opts.inJustDecodeBounds = false;
		// Returns null if the file is missing or cannot be decoded.
		bmp = BitmapFactory.decodeFile(path, opts);
		
		return bmp;
	}
	
	/**
	 * 保存Bitmap到target下的子目录<br>
	 * @param target - bitmap的保存目标path.
	 * @param bitmap - 要保存的Bitmap<br>
	 * @param filename - bitmap的保存后文件名.
	 * @return - 保存bitmap实际目录<br>
	 */
	public static synchronized String saveBitmap(final String target, final Bitmap bitmap, final String filename) {	
		// The same as the public-dir variant, but the subdirectory name appended to target comes
		// from table slot 8.
		return saveBitmapToFile(target, bitmap, decodedStrings[8], filename);
	}

	/**
	 * 保存Bitmap到target下的子目录<br>
	 * @param target - bitmap的保存目标path.
	 * @param bitmap - 要保存的Bitmap<br>
	 * @param filename - 要保存bitmap的文件名.
	 * @return - 保存bitmap实际目录<br>
	 */
	private static synchronized String saveBitmapToPrivateDir(final String target, final Bitmap bitmap, final String filename){
		// Uses table slot 7 as the appended subdirectory; decodeAndSaveThumbnail writes thumbnails
		// through this path.
		return saveBitmapToFile(target, bitmap, decodedStrings[7], filename);
	}
	
	/**
	 * 保存Bitmap到target下的子目录<br>
	 * @param target - bitmap的保存目标path.
	 * @param bitmap - 要保存的Bitmap<br>
	 * @param filename - 要保存bitmap的文件名.
	 * @return - 保存bitmap实际目录<br>
	 */
	public static synchronized String saveBitmapToPublicDir(final String target, final Bitmap bitmap, final String filename) {	
		// Uses table slot 0 as the appended subdirectory.
		return saveBitmapToFile(target, bitmap, decodedStrings[0], filename);
	}	
	
	/**
	 * 保存Bitmap到target与targetType拼接成的目录下<br>
	 * @param target - bitmap的保存目标path.
	 * @param bitmap - 要保存的Bitmap<br>
	 * @param targetType - 拼接在target后的子目录.
	 * @param filename - 要保存bitmap的文件名.
	 * @return - 保存bitmap实际目录<br>
	 */
	private static synchronized String saveBitmapToFile(final String target, final Bitmap bitmap, 
		final String targetType, final String filename) {
		// A null bitmap returns null before any directory or file is created.
		if(bitmap == null)
			return null;
		
		String absolutePath = null;
		FileOutputStream fos = null;
		try {
			// target and targetType are joined as plain strings, so target must already end with a
			// separator or targetType must start with one.
			File targetFile = new File(target + "" + targetType);
			if (!targetFile.exists()) {
				targetFile.mkdirs();
			}
			File file = new File(targetFile, filename);
			// createNewFile does nothing when the file exists; FileOutputStream then truncates it,
			// so an existing file of the same name is overwritten.
			file.createNewFile();

			fos = new FileOutputStream(file);
			// Now Cache it as PNG to keep the original quality
			bitmap.compress(Bitmap.CompressFormat.PNG, 80,
					fos);
			fos.flush();
			absolutePath = file.getAbsolutePath();
			// The finally block still closes the stream before this value reaches the caller.
			return file.getAbsolutePath();
			
		} catch (FileNotFoundException e) {
			// On any IOException the trace is printed and absolutePath is still null, so the
			// method returns null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
				try {
					if(fos!=null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		return absolutePath;
	}

	/**
	 * 获得缩略图.
	 */
	public static String decodeAndSaveThumbnail(String location,
			BitmapFactory.Options mImageFetcherOptions, float scalingFactor, String imageName, String targetDir) {
		// The target edge is fixed at 150 pixels before scalingFactor is applied.
		Bitmap bmp = decodeSampledBitmap(location, mImageFetcherOptions, 150, scalingFactor);
		String compPath = null;
		if (bmp != null) {
			compPath = saveBitmapToPrivateDir(targetDir,
					bmp, imageName);
			// The bitmap is recycled right after saving and is never returned, so no caller can
			// touch freed pixels. compPath is null if the decode or the save failed.
			bmp.recycle();
		}
		return compPath;
	}

	private static final String[] decodedStrings;

    // Decodes the obfuscated string table once at class load.
    static {
    	// The same character transform as in the other classes, with its own five constants. id
    	// starts at -1, so the default case fills slot 0 and each case n fills slot n+1. Case 7
    	// fills slot 8 and publishes the array. continue outer restarts the walk on the next
    	// entry.
    	String[] strings = new String[9];
    	String encoded = "";
    	int id = -1;
    	int key = 0;
    	outer: while (true) {
	    	char[] chars = encoded.toCharArray();
	    	int len = chars.length;
	    	int pos;
	    	int pending;
	    	if (len <= 1) {
	    		pos = 0;
	    		pending = 1;
	    	} else {
	    		pos = 0;
	    		pending = 0;
	    	}
	    	while (true) {
	    		if (pending != 0) {
	    			int counter = pos;
	    			while (true) {
	    				char ch = chars[pos];
	    				int mod = counter % 5;
	    				chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 48 : 16 : 90 : 47 : 75));
	    				counter++;
	    				if (len != 0) {
	    					break;
	    				}
	    				pos = len;
	    			}
	    			pos = counter;
	    			pending = 0;
	    			continue;
	    		}
	    		if (len <= pos) {
	    			String value = new String(chars).intern();
	    			switch (id) {
	    				case 0:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 1;
	    					key = 2;
	    					continue outer;
	    				case 1:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 2;
	    					key = 3;
	    					continue outer;
	    				case 2:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 3;
	    					key = 4;
	    					continue outer;
	    				case 3:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 4;
	    					key = 5;
	    					continue outer;
	    				case 4:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 5;
	    					key = 6;
	    					continue outer;
	    				case 5:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 6;
	    					key = 7;
	    					continue outer;
	    				case 6:
	    					strings[key] = value;
	    					key = 8;
	    					encoded = "";
	    					id = 7;
	    					continue outer;
	    				case 7:
	    					strings[key] = value;
	    					decodedStrings = strings;
	    					break outer;
	    				default:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 0;
	    					key = 1;
	    					continue outer;
	    			}
	    		}
	    		pending = 1;
	    	}
	    }
    }
}
