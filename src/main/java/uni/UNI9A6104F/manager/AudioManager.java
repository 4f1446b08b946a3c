/*
 * Records microphone audio into a new .amr file in one directory, one recording at a time.
 * getInstance keeps one shared instance and replaces it when a different directory is asked for.
 * prepareAudio always stops any running recorder before starting a new file; release keeps the
 * file, and cancel deletes the newest one. getCurrentFilePath reports the file from the last
 * prepareAudio, and the recorder state is guarded by the instance lock.
 */
package uni.UNI9A6104F.manager;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音管理：录到 dir 下的新文件中
 */
public class AudioManager {

    public interface AudioStageListener {
        void wellPrepared();
    }

    private static AudioManager instance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private AudioStageListener mListener;

    private AudioManager(String dir) {
        mDir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        // A different dir yields a fresh instance with no listener and no file path.
        if (instance == null || !instance.mDir.equals(dir)) {
            instance = new AudioManager(dir);
        }
        return instance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    public synchronized void prepareAudio() {
        stopRecorder();
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The random UUID name makes every call create a new file; files from earlier calls
            // remain unless cancel removed the latest one.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            file.createNewFile();
            mCurrentFilePath = file.getAbsolutePath();

            // MediaRecorder requires source, format, encoder and output file to be set in this
            // order before prepare and start.
            MediaRecorder recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mCurrentFilePath);
            recorder.prepare();
            recorder.start();
            // Assigned only after start succeeds. On failure mMediaRecorder stays null, while
            // mCurrentFilePath already points at the new empty file.
            mMediaRecorder = recorder;
            if (mListener != null) {
                // Runs on the calling thread while the instance lock is still held.
                mListener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音，保留文件
     */
    public synchronized void release() {
        stopRecorder();
    }

    /**
     * 停止录音并删除文件
     */
    public synchronized void cancel() {
        stopRecorder();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private void stopRecorder() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短时 stop 会抛异常
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
    }
}
