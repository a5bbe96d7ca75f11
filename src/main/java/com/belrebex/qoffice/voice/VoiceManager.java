/*
 * Singleton that plays one voice clip at a time and records AMR_NB clips into the disk cache. play
 * resolves a source to a local file, a cached copy named by its MD5, or a download; playing stops
 * any recording, and recording stops any playback. While either runs, one Timer ticks every 50 ms
 * and posts progress, duration and amplitude updates to the app handler. The helper classes share
 * state through the package fields; playerLock guards the player and recorderLock the recorder.
 */
package com.belrebex.qoffice.voice;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.uban.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 语音播放统一管理类 播放顺序有序 ，错误回调机制
 */
public class VoiceManager {

	private static VoiceManager instance;

	/**
	 * Holds the string given to play, not the resolved cache path; events are tagged with it and
	 * the download callback compares against it. It is null when nothing is playing.
	 */
	public String currentSource;
	/**
	 * Cleared after completion or any error, so a finished clip's listener gets no later events;
	 * stopPlayback keeps it.
	 */
	public VoiceStateListener listener;
	// MediaRecorder
	MediaRecorder recorder;
	RecordListener recordListener;
	// MediaPlayer
	MediaPlayer player;
	// AppContext
	private Context context;

	/**
	 * Shared by playback and recording; startTimer makes a new one on each call, and cancelTasks
	 * cancels it and sets it to null.
	 */
	private Timer progressTimer;
	private TimerTask progressTask;
	private TimerTask sampleTask;


	/**
	 * Millisecond time at which recording started; it is 0 after a failed start, and the recording
	 * notify methods post nothing while it is 0.
	 */
	private long startTime;
	private File outputFile;

	private static volatile boolean useMicSource = false;

	private VoiceManager() {
		this.recorder = null;
		this.player = null;
		this.context = BaseApplication.getContext();
	}

	public static VoiceManager getInstance() {
		if (instance == null)
			instance = new VoiceManager();
		return instance;
	}

	/**
	 * Guards creation and teardown of the player in startPlayback, stopPlayback, pause and resume;
	 * each path unlocks before it returns.
	 */
	private Lock playerLock = new ReentrantLock();
	
	//待下载列表
	List<String> pendingDownloads = new ArrayList<String>();

	/**
	 * 开始播放
	 * 
	 * @param source
	 *            要播放的语音声音。 URI格式如下（后两种格式包括文件名）：
			1.http://my_host_name/my_path
			2.file:///sdcard/myFile
			3./sdcard/myFile
	 */
	public void play(String source, VoiceStateListener listener){
		if (TextUtils.isEmpty(source))
			return;
		
		// Stopping before the fields change sends STATE_STOPPED to the old listener for the old
		// source, not to the new one.
		stopPlayback();//停止播放
		stopRecording();//停止录音
		
		this.currentSource = source;
		this.listener = listener;
		if(isLocalUri(currentSource)){//本地URI，直接播放
			startPlayback(this.currentSource);
		}else{//远程URI
			File cacheFolder = DiskCacheUtil.getCacheDir(context);
			// The cache name is the MD5 of the whole source string, so repeated plays of one URL
			// reuse one file.
			File cachedFile = new File(cacheFolder, Md5Util.md5(source));
			if(cachedFile.exists()){//存在缓存，去本地播放
				startPlayback(cachedFile.getAbsolutePath());
			}else{//去远程下载完后播放
				// A URL that is already downloading is not requested twice; currentSource and
				// listener were still updated, so the pending download's callback plays it for the
				// new listener.
				synchronized (pendingDownloads) {
					if(pendingDownloads.contains(source))
						return;
					else
						pendingDownloads.add(source);
				}
				ServiceManager.getInstance().getFileManager().download(currentSource, DiskCacheUtil.getCacheDir(context).getAbsolutePath(), new VoiceDownloadCallback(this, context, source));
			}
		}
	}

	public void pause(String source) {
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(currentSource))
			return;
		if (source.compareTo(currentSource) != 0)
			return;
		playerLock.lock();
		if (player == null) {
			playerLock.unlock();
			return;
		}
		// The timer is stopped so no progress ticks arrive while paused, and STATE_PAUSED is sent
		// only if the player was actually playing.
		if (player.isPlaying()) {
			player.pause();
			stopTimer();
			if (listener != null)
				listener.onStateChanged(currentSource,
						VoiceStateListener.STATE_PAUSED);
		}
		playerLock.unlock();
	}

	public void resume(String source) {
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(currentSource))
			return;
		if (source.compareTo(currentSource) != 0)
			return;

		playerLock.lock();
		if (player == null) {
			playerLock.unlock();
			return;
		}
		// Restarts the progress timer along with playback; calling resume while already playing
		// does nothing.
		if (!player.isPlaying()) {
			player.start();
			startTimer();
			if (listener != null)
				listener.onStateChanged(currentSource,
						VoiceStateListener.STATE_PLAYING);
		}
		playerLock.unlock();
	}

	public void stop(String source) {
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(currentSource))
			return;
		if (source.compareTo(currentSource) != 0)
			return;

		// Unlike completion or an error, stop keeps the listener.
		stopPlayback();
	}

	private int intervalMs = 50;
	AmplitudeListener amplitudeListener;

	public String startRecordingWithAmplitude(RecordListener recordListener,
			AmplitudeListener amplitudeListener) {
		this.amplitudeListener = amplitudeListener;
		return startRecording(recordListener);
	}

	private Lock recorderLock = new ReentrantLock();
	/**
	 * 开始录音，返回录音文件
	 * 
	 * @return 录音文件的绝对路径
	 */
	public String startRecording(RecordListener recordListener) {
		// 停止播放
		stopPlayback();

		recorderLock.lock();
		try {
			// If a recording is already running, the new listener is ignored and the existing file
			// path is returned.
			if (recorder == null) {
				this.recordListener = recordListener;
				recorder = new MediaRecorder();
				if (!useMicSource)
				{
					recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
					recorder.setAudioEncodingBitRate(5525);
				} else {
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				}

				// MediaRecorder needs this order: audio source, then output format, then encoder
				// and output file, then prepare, then start.
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				// 创建输出文件
				outputFile = createOutputFile();
				recorder.setOutputFile(outputFile.getAbsolutePath());
				startTime = System.currentTimeMillis();
				recorder.prepare();
				startTimer();
				recorder.start();
				if (this.recordListener != null)
					this.recordListener.onRecordStateChanged(RecordListener.STATE_START);
			}
		} catch (Exception e) {
			// Any setup failure releases the recorder, deletes the partial file, resets startTime
			// to 0, reports ERROR_CODE_3 and returns null instead of a path.
			ToastUtils
					.showToast(BaseApplication.getContext(), R.string.record_fail);

			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			stopTimer();
			if (outputFile != null) {
				outputFile.delete();
				outputFile = null;
			}
			if (this.recordListener != null) {
				this.recordListener.onRecordError(RecordListener.ERROR_CODE_3);
				this.recordListener = null;
			}
			startTime = 0;
			return null;
		} finally {
			recorderLock.unlock();
		}
		return outputFile != null ? outputFile.getAbsolutePath() : null;
	}

	/**
	 * 停止录音
	 * 
	 * @return 时间
	 */
	public int stopRecording() {
		// 获取录音文件，并停止录音
		recorderLock.lock();
		try {
			if (recorder != null) {
				// MediaRecorder.stop throws a RuntimeException when no valid audio was recorded,
				// for example when it is stopped right after starting; the file is then deleted
				// and ERROR_CODE_3 is reported.
				recorder.stop();
				if (recordListener != null) {
					recordListener.onRecordStateChanged(RecordListener.STATE_STOP);
					recordListener = null;
					outputFile = null;
				}
			}
		} catch (RuntimeException stopException) {
			if (outputFile != null) {
				outputFile.delete();
				outputFile = null;
			}

			if (recordListener != null) {
				recordListener.onRecordError(RecordListener.ERROR_CODE_3);
				recordListener = null;
			}
		} finally {
			// The recorder is released whether or not stop worked; stopTimer also ends the shared
			// timer.
			if (recorder != null) {
				recorder.release();
				stopTimer();
				recorder = null;
			}
			recorderLock.unlock();
		}
		// Counts whole seconds since startTime by integer division, so a recording started 2500 ms
		// ago gives 2; it returns 0 if startTime is 0.
		return startTime != 0 ? (int) ((System.currentTimeMillis() - startTime) / 1000)
				: 0;
	}

	/**
	 * 获取声音时间
	 */
	public int getRecordDuration() {
		return startTime != 0 ? (int) ((System.currentTimeMillis() - startTime) / 1000)
				: 0;
	}

	/**
	 * No scheme (a bare path such as /sdcard/a.amr), file and content count as local; http and any
	 * other scheme count as remote.
	 */
	private boolean isLocalUri(String source){
		Uri uri=Uri.parse(source);
	    String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)){
        	return true;//当成本地播放
        }
        else if (scheme.compareTo("file") == 0) {
        	return true;
        } else if (scheme.compareTo("content") == 0) {
        	return true;
        }else{
        	return false;
        }
	}
	/**
	 * Called from play and from the download callback with a local path or a local URI; prepare()
	 * blocks until the player is ready, and then the timer and playback start.
	 */
	final void startPlayback(String source){
		playerLock.lock();
		player = new MediaPlayer();
		player.reset();
		FileInputStream fis = null;
		try {
            // Bare paths and file URIs are opened directly, other local URIs go through the
            // context; a file that cannot be opened is reported as an IOException with ACTION_START.
            Uri uri = Uri.parse(source);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme) || scheme.compareTo("file") == 0)
                fis = new FileInputStream(TextUtils.isEmpty(scheme) ? source : uri.getPath());
            if (fis != null && fis.getFD() != null)
                player.setDataSource(fis.getFD());
            else
            	player.setDataSource(context, uri);
            player.setOnPreparedListener(new VoicePreparedListener(this));
			player.setOnCompletionListener(new VoiceCompletionListener(this));
			player.setOnErrorListener(new VoiceErrorListener(this));
			player.prepare();
			startTimer();
			player.start();
		} catch (IllegalArgumentException exception) {
			if (listener != null) {
				listener.onError(currentSource,
						VoiceStateListener.ACTION_STOP);
				listener = null;
			}
			currentSource = null;
			player.release();
			stopTimer();
			player = null;
			exception.printStackTrace();
		} catch (IllegalStateException exception) {
			if (listener != null) {
				listener.onError(currentSource,
						VoiceStateListener.ACTION_STOP);
				listener = null;
			}
			currentSource = null;
			player.release();
			stopTimer();
			player = null;
			exception.printStackTrace();
		} catch (SecurityException exception) {
			if (listener != null) {
				listener.onError(currentSource,
						VoiceStateListener.ACTION_STOP);
				listener = null;
			}
			currentSource = null;
			player.release();
			stopTimer();
			player = null;
			exception.printStackTrace();
		} catch (IOException exception) {
			if (listener != null) {
				listener.onError(currentSource,
						VoiceStateListener.ACTION_START);
				listener = null;
			}
			currentSource = null;
			player.release();
			stopTimer();
			player = null;
			exception.printStackTrace();
		}finally {
			playerLock.unlock();
			// The stream is closed after setDataSource; the platform documents that the descriptor
			// may be closed once that call returns.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 停止播放
	 */
	public void stopPlayback() {
		playerLock.lock();
		if (player == null) {
			playerLock.unlock();
			return;
		}

		// stop throws IllegalStateException in some player states; it is caught so that release
		// still runs.
		try {
			player.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		player.release();
		stopTimer();
		if (listener != null)
			listener.onStateChanged(currentSource, VoiceStateListener.STATE_STOPPED);
		currentSource = null;
		player = null;
		playerLock.unlock();
	}

	/**
	 * A delay of 0 runs the first tick at once, and after that a tick runs every intervalMs on the
	 * Timer's own thread.
	 */
	private void startTimer() {
		progressTimer = new Timer("VoiceRecorder");
		progressTask = new VoiceTickTask(this);
		progressTimer.schedule(progressTask, 0, intervalMs);
	}
	/**
	 * set volume bar
	 */
	final void notifyAmplitude() {
		// Runs on the timer thread and posts only while a recording is live with a volume
		// listener; the update itself runs on the app handler.
		if (amplitudeListener != null && recorder != null
				&& outputFile != null && startTime != 0)
			AppRuntime.getInstance().getHandler()
					.post(new AmplitudeUpdater(this));
	}

	final void notifyDuration() {
		if (recordListener != null && recorder != null && outputFile != null
				&& startTime != 0)
			AppRuntime.getInstance().getHandler()
					.post(new DurationUpdater(this));
	}

	final void notifyProgress() {
		try {
			// Posts only while the player is playing with a positive duration and position; an
			// exception from querying the player, such as one caused by the wrong state, just
			// skips this tick.
			if (listener != null && player != null
					&& player.isPlaying()
					&& player.getDuration() > 0
					&& player.getCurrentPosition() > 0)
				AppRuntime.getInstance().getHandler()
						.post(new ProgressUpdater(this));
		} catch (Exception e) {

		}
	}

	public void stopTimer() {
		cancelTasks();
	}

	private void cancelTasks() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	private File createOutputFile() {
		File cacheDir = DiskCacheUtil.getCacheDir(context);
		return new File(cacheDir, String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 获取音频时长
	 * 
	 * @throws IOException
	 */
	public int getAudioDuration(String source) throws IOException {

		// Returns the duration in milliseconds that the metadata reports for the path, or 0 when
		// there is none; a non-numeric value throws NumberFormatException.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(source);
		String time = retriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		retriever.release();
		if (TextUtils.isEmpty(time)) {
			return 0;
		} else {
			return Integer.parseInt(time);
		}
	}
}
