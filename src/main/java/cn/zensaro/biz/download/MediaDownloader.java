/*
 * Downloads the media attached to a chat message (a full image, a thumbnail, a voice clip or a
 * file) into a per-conversation directory and reports the outcome through a completion callback.
 * Each public download method stores the callback, then checkAndPrepare either reports an existing
 * local file or registers this instance with DownloadQueue. Only when that registration returns
 * true does startDownload build a URL from the key's first path segment and hand a DownloadTask to
 * NativeHttpDownloader. The task writes to a temporary file, can verify a CRC32 or Etag checksum,
 * renames the file into place and notifies every downloader that DownloadQueue collected for the
 * same message and key. Failed attempts are retried with growing delays before an error code is
 * posted, and cancel() sets a flag that the task's handler sees through a CancellationToken.
 */
package cn.zensaro.biz.download;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.CallbackRegistry;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.concurrent.ThreadPool;
import cn.zensaro.log.Logger;
import cn.zensaro.util.BitmapUtils;
import cn.zensaro.common.util.CancellationToken;
import cn.zensaro.util.Codec;
import cn.zensaro.network.nativehttp.response.NativeHttpDownloader;
import cn.zensaro.network.nativehttp.response.ResponseHandler;
import com.qiniu.android.utils.Crc32;
import com.qiniu.android.utils.Etag;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class MediaDownloader {
	
	// encoded string tables, decoded once when the class is loaded
	private static final String[] STRINGS = decodeAll(new String[]{
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", ""}, 76, 64, 117, 80, 42);
	/**
	 * Shared by all instances, but used only when a task's uiThread flag is set, so the blocking
	 * download leaves the caller's thread.
	 */
	public static final ExecutorService EXECUTOR = ThreadPool.create();
	private static final String[] TASK_STRINGS = decodeAll(new String[]{
			"", "", "", "", "", "", "", "", "", ""}, 78, 86, 16, 108, 27);
	private static final String[] PROGRESS_STRINGS = decodeAll(new String[]{
			"", "", ""}, 48, 127, 123, 48, 58);
	
	/**
	 * Overwritten by every public download call; notifyCallbacks reads this field from each
	 * waiting downloader.
	 */
	private DownloadCompletionCallback callback;
	/**
	 * Volatile because cancel() may run on a different thread from the one that reads the flag
	 * through cancelCheck.
	 */
	private volatile boolean cancelled = false;
	/**
	 * Set by startDownload and read again by retry, so every attempt reuses the same URL.
	 */
	private String url;
	/**
	 * Set to true only by downloadThumbnail and never reset. Each download method passes it on as
	 * the low-resolution flag, and checkAndPrepare and DownloadQueue also use it as a key.
	 */
	private boolean thumbnail = false;
	/**
	 * Counts attempts across every retry of this instance's task and is never reset.
	 */
	private int retryCount = 0;
	
	public final void cancel() {
		cancelled = true;
	}
	
	/**
	 * Given to every DownloadTask this instance creates, so a single cancel() reaches whichever
	 * download is running.
	 */
	private final CancellationToken cancelCheck = new CancellationToken() {
		@Override
		public final boolean isCancelled() {
			return cancelled;
		}
	};
	
	/** XORs every character of each entry with a key that repeats every five characters. */
	private static String[] decodeAll(String[] encoded, int k0, int k1, int k2, int k3, int k4) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] cs = encoded[n].toCharArray();
			int i = 0;
			do {
				int m = i % 5;
				// The key is chosen by position modulo five; for example, character 7 gives m = 2
				// and is XORed with k2.
				cs[i] = (char) (cs[i] ^ (m == 0 ? k0 : m == 1 ? k1 : m == 2 ? k2 : m == 3 ? k3 : k4));
				i++;
			} while (i < cs.length);
			decoded[n] = new String(cs).intern();
		}
		return decoded;
	}
	
	public final void downloadThumbnail(MessageEntity messageEntity, int width,
	        int height, String mediaKey, DownloadCompletionCallback callback, 
	        boolean runInUIThread) {
		ContentType type = ContentType.image;
		thumbnail = true;
		this.callback = callback;
		if (!checkAndPrepare(type, messageEntity, mediaKey, callback))
			return;
		
		// No image is decoded here; the requested size is put into Options only so
		// computeSampleSize can read it.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		int sampleSize = BitmapUtils.computeSampleSize(options,
		        ImCore.thumbnailMaxSize, 150);
		
		// Integer division: a 1200x900 request with a sample size of 4 gives 300x225, and these
		// values go into the thumbnail URL.
		int sampleWidth = options.outWidth / sampleSize;
		int sampleHeight = options.outHeight / sampleSize;
		
		// For images, any tag other than the one downloadImageWithChecksum passes selects the
		// thumbnail directory.
		File localFile = resolveFile(messageEntity, type, mediaKey, STRINGS[20]);
		
		DownloadTask handler = new DownloadTask(localFile, cancelCheck, messageEntity, null,
		        mediaKey);
		handler.uiThread = runInUIThread;
		startDownload(mediaKey, type, thumbnail, sampleWidth, sampleHeight, handler);
	}
	
	/**
	 * The directory depends on the SDK version code and on the target type, ID and app key.
	 * checkAndPrepare builds the same paths separately, so a change here must be mirrored there.
	 * Any other content type yields null.
	 */
	private static File resolveFile(MessageEntity messageEntity, 
	        ContentType type, String mediaKey, String imgTag) {
		String dir = "";
		switch (type) {
		case image:
			dir = imgTag.equals(STRINGS[16]) 
			        ? Codec.imageDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey())
			        : Codec.thumbnailDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey());
			break;
		case voice:
			dir = Codec.voiceDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey());
			break;
		case file:
			dir = Codec.fileDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey());
			break;
		default:
			return null;
		}
		return Codec.buildFile(dir, StringUtils.getLastPathSegment(mediaKey));
	}
	
	private void startDownload(final String media, 
	        ContentType contentType, boolean isLowMode, 
	        int width, int height, DownloadTask task) {
		// Cleared first so a failed lookup cannot reuse a URL left over from an earlier call on
		// this instance.
		url = "";
		// The first segment selects one of three URL schemes. Any other segment leaves url empty
		// and leads to error 871101.
		String mediaKey = StringUtils.getFirstPathSegment(media);
		if (!TextUtils.isEmpty(mediaKey)) {
			if (mediaKey.equalsIgnoreCase(STRINGS[7])) {
				if (isLowMode) {
					// In low mode the sampled width and height are appended so that a scaled image
					// is requested.
					url = StringUtils.joinPath(media, new String[]{STRINGS[10], "", "", String.valueOf(width), "", String.valueOf(height)});
				} else {
					url = StringUtils.joinPath(media, new String[0]);
				}
			} else if (mediaKey.equalsIgnoreCase(STRINGS[6])) {
				if (contentType.equals(ContentType.image)) {
					url = isLowMode 
					        ? StringUtils.buildFilePath(media, STRINGS[12], STRINGS[1]) 
					        : StringUtils.buildFilePath(media, STRINGS[12], null);
				} else if (contentType.equals(ContentType.voice)) {
					url = StringUtils.buildFilePath(media, STRINGS[11], null);
                } else if (contentType.equals(ContentType.file)) {
					url = StringUtils.buildFilePath(media, STRINGS[8], null);
				}
			} else if (mediaKey.equalsIgnoreCase(STRINGS[0])) {
				url = StringUtils.resolvePluginPath(media, isLowMode);
			}
			Logger.d(STRINGS[4], STRINGS[2] + url);
			
			// Also empty when the second scheme meets a content type other than image, voice or
			// file.
			if (!StringUtils.isEmpty(url)) {
				executeDownload(url, task);
			} else {
				Logger.ww(STRINGS[4], STRINGS[3]);
				BizHelper.postCallback(callback, 871101, STRINGS[5]);
			}
		} else {
			Logger.ww(STRINGS[4], STRINGS[9]);
			BizHelper.postCallback(callback, 871101, STRINGS[5]);
		}
	}
	
	private void executeDownload(final String url, final DownloadTask task) {
		// When uiThread is false, the download blocks the calling thread until the handler's
		// callbacks have run.
		if (task.uiThread) {
			Task.execute(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					// Called before every download; its return value is not used.
					BizHelper.getNativeHttpClient();
					NativeHttpDownloader.download(url, task);
					return null;
				}
			}, EXECUTOR);
		} else {
			BizHelper.getNativeHttpClient();
			NativeHttpDownloader.download(url, task);
		}
	}
	
	public final void downloadImageWithChecksum(MessageEntity messageEntity,
	        String mediaKey, FileChecksum ck, DownloadCompletionCallback callback) {
		ContentType type = ContentType.image;
		this.callback = callback;
		String imageKey = mediaKey;
		if (!checkAndPrepare(type, messageEntity, imageKey, callback))
			return;
		
		File localFile = resolveFile(messageEntity, type, imageKey, STRINGS[16]);
		DownloadTask handler = new DownloadTask(localFile, cancelCheck, messageEntity, ck, imageKey);
		// The image and file downloads always run on the caller's thread.
		handler.uiThread = false;
		
		startDownload(imageKey, type, thumbnail, 0, 0, handler);
	}
	
	public final void downloadVoice(MessageEntity messageEntity,
			final String mediaKey, DownloadCompletionCallback callback,
			boolean runInUIThread) {
		ContentType type = ContentType.voice;
		this.callback = callback;
		// The suffix is appended before the existence check and before URL building, so the local
		// name and the remote key agree.
		String voiceKey = mediaKey + STRINGS[14];
		if (!checkAndPrepare(type, messageEntity, voiceKey, callback))
			return;
		
		File localFile = resolveFile(messageEntity, type, voiceKey, STRINGS[15]);
		
		DownloadTask handler = new DownloadTask(localFile, cancelCheck, messageEntity, null, voiceKey);
		handler.uiThread = runInUIThread;
		startDownload(voiceKey, type, thumbnail, 0, 0, handler);
	}
	
	public final void downloadFile(MessageEntity messageEntity, String media,
	        FileChecksum ck, DownloadCompletionCallback callback) {
		ContentType type = ContentType.file;
		this.callback = callback;
		String fileKey = media;
		if (!checkAndPrepare(type, messageEntity, fileKey, callback))
			return;
		
		File localFile = resolveFile(messageEntity, type, fileKey, STRINGS[13]);
		DownloadTask handler = new DownloadTask(localFile, cancelCheck, messageEntity, ck, fileKey);
		handler.uiThread = false;
		startDownload(fileKey, type, thumbnail, 0, 0, handler);
	}
	
	/**
	 * Reports an already downloaded file directly; otherwise registers this
	 * downloader with the queue and returns whether it has to start the download.
	 */
	private boolean checkAndPrepare(ContentType type,
			MessageEntity messageEntity, String mediaKey,
			DownloadCompletionCallback callback) {
		// The session check posts its own failure callback, so none is posted here.
		if (!BizHelper.checkSessionOrCallback(STRINGS[19], callback))
			return false;
		if (messageEntity == null) {
			Logger.ww(STRINGS[4], STRINGS[18]);
			BizHelper.postCallback(callback, 871101, STRINGS[5]);
			return false;
		}
		
		String localFilePath = null;
		switch (type) {
		case image:
			if (thumbnail) {
				localFilePath = Codec.thumbnailDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey())
						+ File.separator + StringUtils.getLastPathSegment(mediaKey);
			} else {
				localFilePath = Codec.imageDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey())
        		        + File.separator + StringUtils.getLastPathSegment(mediaKey);
			}
			break;
		case voice:
			localFilePath = Codec.voiceDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey())
                    + File.separator + StringUtils.getLastPathSegment(mediaKey);
			break;
		case file:
			localFilePath = Codec.fileDir(ImCore.rootPath, String.valueOf(SdkInfo.getVersionCode()), messageEntity.getTargetType().toString(), messageEntity.getTargetID(), messageEntity.getTargetAppKey())
                    + File.separator + StringUtils.getLastPathSegment(mediaKey);
			break;
		default:
			break;
		}
		
		File localFile = null;
		if (localFilePath != null) {
			localFile = new File(localFilePath);
		}
		
		// A file already at the final path is reported with code 0 and no network request;
		// returning false stops the caller.
		if (localFile != null && localFile.exists()) {
			BizHelper.postCallback(true, callback, 0, STRINGS[17], new Object[]{localFile});
			return false;
		} else {
			// The result decides whether this instance starts the download. Instances registered
			// here are later gathered by takeWaiters in notifyCallbacks.
			return DownloadQueue.getInstance().addDownloader(messageEntity, mediaKey, thumbnail, this);
		}
	}
	
	/**
	 * Receives NativeHttpDownloader's results and turns them into a file at localFile plus a
	 * callback to every waiter.
	 */
	final class DownloadTask extends ResponseHandler {
		boolean uiThread;
		private double lastProgress = 0;
		File localFile;
		private MessageEntity message;
		private MediaDownloader.FileChecksum checksum;
		String fileName;
		
		public DownloadTask(File destFile, CancellationToken ck, MessageEntity messageEntity, FileChecksum fileChecksum, String fileName) {
			// Data is written to a sibling temporary path, so a partial download never sits where
			// checkAndPrepare would take it for a finished file.
			super(new File(destFile.getAbsolutePath() + TASK_STRINGS[3]), ck);
			localFile = destFile;
			message = messageEntity;
			checksum = fileChecksum;
			this.fileName = fileName;
		}

		private void notifyCallbacks(int code, String msg, File localFile) {
			// Success and failure both clear the registered progress callbacks, then post the same
			// code and file to every waiting downloader's callback.
			CallbackRegistry.unregisterCallbacks(message.getTargetID(), message.getTargetAppKey(), message.getId());
			List<MediaDownloader> downloaders = DownloadQueue.getInstance().takeWaiters(message, fileName, thumbnail);
			if (downloaders != null) {
				for (MediaDownloader mediaDownloader : downloaders) {
					BizHelper.postCallback(uiThread, mediaDownloader.callback, code, msg, new Object[]{localFile});
				}
			}
		}
		
		// retries up to three times, waiting 2, 4 and 8 seconds
		private void retry(File file) {
			Logger.w(TASK_STRINGS[1], TASK_STRINGS[9] + retryCount);
			retryCount++;
			if (retryCount <= 3) {
				try {
					// retryCount has already been incremented, so the first wait is 2 to the power
					// 1 seconds.
					Thread.sleep((long) (Math.pow(2, retryCount) * 1000));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Reuses this same handler. When uiThread is false, the wait and the new attempt
				// run on the thread that delivered the error.
				executeDownload(url, this);
			} else {
				// The temporary file is deleted once the limit is exceeded, and the waiters
				// receive 871404 with no file.
				file.delete();
				notifyCallbacks(871404, TASK_STRINGS[8], null);
			}
		}
		
		@Override
		public final void onError(int statusCode, File file) {
			Logger.ww(TASK_STRINGS[1], TASK_STRINGS[0] + statusCode);
			retry(file);
		}

		@Override
		public final void onProgress(final long current, final long total) {
			// This is double division, so a total of 0 gives Infinity or NaN rather than an
			// exception. NaN fails the comparison below, so nothing is posted.
			final double progress = (double) current / (double) total;
			Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getSecondaryProgressCallbacks(message.getTargetID(), message.getTargetAppKey(), message.getId());
			if (callbacks == null)
				return;
			for (final ProgressUpdateCallback callback : callbacks) {
				Executor executor = (callback.isRunInUIThread() ? Task.uiThreadExecutor
						: Task.backgroundExecutor);
				Task.execute(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						try {
							// Only increases are reported. lastProgress is shared by all callbacks
							// of this task, so one callback that has already posted can stop a
							// later one from reporting the same value.
							if (lastProgress < progress) {
								BizHelper.postCallback(true, callback, 0, PROGRESS_STRINGS[0], new Object[]{Double.valueOf(progress)});
								lastProgress = progress;
							}
						} catch (Throwable throwable) {
							Logger.dd(PROGRESS_STRINGS[2], PROGRESS_STRINGS[1], throwable);
						}
						return null;
					}
				}, executor);
			}
		}
		
		@Override
		public final void onSuccess(File temp) {
			// A checksum mismatch uses up a retry attempt, just like an HTTP error.
			if (checksum != null && !verifyChecksum(checksum, temp)) {
				Logger.d(TASK_STRINGS[1], TASK_STRINGS[7]);
				retry(temp);
			} else {
				// The old target is removed first because File.renameTo may refuse to overwrite an
				// existing destination on some platforms.
				if (localFile.exists()) {
					localFile.delete();
				}
				// If the rename fails, the temporary file is dropped and the waiters get the same
				// 871404 code used when retries run out.
				if (!temp.renameTo(localFile)) {
					Logger.e(TASK_STRINGS[1], TASK_STRINGS[4]);
					temp.delete();
					notifyCallbacks(871404, TASK_STRINGS[8], null);
				} else {
					Logger.i(TASK_STRINGS[1], TASK_STRINGS[5] + localFile);
					notifyCallbacks(0, TASK_STRINGS[6], localFile);
				}
			}
		}
		
		@Override
		public final void onAborted(File file) {
			// Reached when the cancellation token reports true; the partial file is deleted and
			// the waiters get 871327.
			file.delete();
			notifyCallbacks(871327, TASK_STRINGS[2], null);
		}
	}
	
	/**
	 * An IOException while reading the file yields false, which onSuccess treats as a mismatch and
	 * retries.
	 */
	private static boolean verifyChecksum(FileChecksum checksum, File temp) {
		try {
			// without a CRC32 value the Etag is compared instead
			if (0L == checksum.crc32) {
				String etag = Etag.file(temp);
				return etag != null && etag.equalsIgnoreCase(checksum.etag);
			}
			// A non-zero CRC32 must match exactly, and the Etag is then ignored.
			if (checksum.crc32 == Crc32.file(temp)) {
				return true;
			}
		} catch (IOException ignored) {
		}
		return false;
	}
	
	/**
	 * A crc32 of 0 means no CRC value was supplied; only then is etag consulted.
	 */
	public static final class FileChecksum {
		public String etag = "";
		public long crc32 = 0L;
	}
}
