/*
 * Records microphone audio to an AMR_NB file and plays audio files through a single static
 * MediaRecorder and MediaPlayer, reporting progress to one static listener. startRecordAudio
 * stores the normalized output path, starts the recorder and launches a polling chain that reports
 * decibel levels every 100 ms until the recorder is gone. stopRecordAudio releases it.
 * startPlayAudio acts as a toggle: it pauses a playing player, resumes a paused one, or creates
 * and starts a new one. Completion routes to stopPlayAudio, which releases the player and nulls
 * it. getAudioLength uses its own short-lived player.
 */
package com.lib.vinson.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * @desc 多媒体工具类
 */
public class MultimediaUtil
{
    private static MediaPlayer mMediaPlayer;
    private static MediaRecorder mMediaRecorder;
    private static OnMultimediaListener onMultimediaListener;
    /**
     * All state codes share the 0x1000 base, and the low bits tell them apart. START is 0x1000,
     * ING 0x1001, up to FAIL at 0x1007.
     */
    public static final int STATE_RECORD_AUDIO_START = 0x1000;
    public static final int STATE_RECORD_AUDIO_ING = 0x1000 | 1;
    public static final int STATE_RECORD_AUDIO_END = 0x1000 | 2;
    public static final int STATE_PLAY_AUDIO_START = 0x1000 | 3;
    public static final int STATE_PLAY_AUDIO_ING = 0x1000 | 4;
    public static final int STATE_PLAY_AUDIO_PAUSE = 0x1000 | 5;
    public static final int STATE_PLAY_AUDIO_END = 0x1000 | 6;
    public static final int STATE_PLAY_AUDIO_FAIL = 0x1000 | 7;

    public interface OnMultimediaListener
    {
        void onRecordAudioState(int state, double decibel);

        void onPlayAudioState(int state);
    }

    public static void setOnMultimediaListener(OnMultimediaListener onMultimediaListener)
    {
        MultimediaUtil.onMultimediaListener = onMultimediaListener;
    }

    public static void startRecordAudio(String filePath)
    {
        // The path is stored before recording starts, so getFilePath returns it even if prepare
        // fails.
        MultimediaUtil.filePath = createFile(filePath);
        if (mMediaRecorder == null)
        {
            mMediaRecorder = new MediaRecorder();
        }
        //设置麦克风
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置输出格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频编码
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置文件路径
        mMediaRecorder.setOutputFile(MultimediaUtil.filePath);
        // MediaRecorder needs source, then output format, then encoder and file set in that order
        // before prepare. Recording only begins after start.
        try
        {
            //准备录制
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onRecordAudioState(STATE_RECORD_AUDIO_START, 0);
            }
        } catch (IOException e)
        {
            // A recorder that could not be prepared is released and END is reported, so nothing
            // waits on a recording that never started.
            e.printStackTrace();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onRecordAudioState(STATE_RECORD_AUDIO_END, 0);
            }
            return;
        }

        /**
         * 获取音量
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // getMaxAmplitude gives the peak since the previous call, and it is converted
                    // with 20·log10. For example, 1000 gives 60.0. A value of 0 or 1 reports
                    // nothing.
                    int vol = mMediaRecorder.getMaxAmplitude();
                    double ratio = 1;

                    if (vol > 1) {
                        ratio = Math.log10(vol) * 20;
                        if (onMultimediaListener != null) {
                            onMultimediaListener.
                                    onRecordAudioState(STATE_RECORD_AUDIO_ING, ratio);
                        }
                    }

                    Thread.sleep(100);
                    // Each tick starts a new thread with the same Runnable. The chain ends when
                    // the call above throws, for example once stopRecordAudio has nulled the
                    // recorder, because every exception is swallowed.
                    new Thread(this).start();
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    public static void stopRecordAudio()
    {
        //停止录音
        if (mMediaRecorder != null)
        {
            // A released recorder cannot be reused. Nulling it makes the next start create a new
            // one. stop throws when nothing was recorded yet; the recorder is released all the same.
            try
            {
                mMediaRecorder.stop();
            } catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onRecordAudioState(STATE_RECORD_AUDIO_END, 0);
            }
        }
    }

    public static void startPlayAudio(String filePath)
    {
        // While a player exists, filePath is ignored. A playing player is paused, and one that is
        // not playing is resumed below without any state report.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {
            //暂停播放
            mMediaPlayer.pause();
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onPlayAudioState(STATE_PLAY_AUDIO_PAUSE);
            }
            return;
        }

        if (mMediaPlayer != null && !mMediaPlayer.isPlaying())
        {
            //播放
            mMediaPlayer.start();
            return;
        }
        if (mMediaPlayer == null)
        {
            // The player is created here only when none exists. The branches above always return
            // when one does.
            mMediaPlayer = new MediaPlayer();
        }

        try
        {
            //设置播放文件
            mMediaPlayer.setDataSource(filePath);
            //准备播放
            mMediaPlayer.prepare();
            //开始播放
            mMediaPlayer.start();
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onPlayAudioState(STATE_PLAY_AUDIO_START);
            }

            /**
             * 监听播放进度
             */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The progress chain runs until stopPlayAudio nulls the player. It only
                        // checks for null, so ING keeps arriving every 100 ms while paused.
                        if (mMediaPlayer == null) {
                            return;
                        }
                        if (onMultimediaListener != null) {
                            onMultimediaListener.onPlayAudioState(STATE_PLAY_AUDIO_ING);
                        }

                        Thread.sleep(100);
                        new Thread(this).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            /**
             * 监听播放结束
             */
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion releases the player and reports END, and the null player then
                    // ends the progress chain.
                    stopPlayAudio();
                }
            });
        } catch (IOException e)
        {
            //停止播放
            if (mMediaPlayer != null)
            {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onPlayAudioState(STATE_PLAY_AUDIO_FAIL);
            }
        }
    }

    public static void stopPlayAudio()
    {
        //停止播放
        if (mMediaPlayer != null)
        {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            // Nulling the field makes the next startPlayAudio create a fresh player instead of
            // toggling. END is reported only if a player existed.
            mMediaPlayer = null;
            if (onMultimediaListener != null)
            {
                onMultimediaListener.onPlayAudioState(STATE_PLAY_AUDIO_END);
            }
        }
    }

    /**
     * Holds the slash-prefixed path that createFile returned during the last startRecordAudio.
     */
    private static String filePath;

    public static String getFilePath()
    {
        return filePath;
    }

    public static int getAudioLength(String audioPath)
    {
        int length = 0;
        MediaPlayer player = new MediaPlayer();
        try
        {
            player.setDataSource(audioPath);
            player.prepare();
            // The duration in ms is rounded to the nearest second, with halves going up. For
            // example, 2499 ms gives 2.999 and then 2, while 2500 ms gives 3. A failed prepare
            // leaves 0.
            float temp = player.getDuration() / (float) 1000;
            length = (int) (temp + 0.5f);

        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // The temporary player is released on both success and failure, separate from the
            // shared mMediaPlayer.
            player.release();
        }
        return length;
    }


    private static String createFile(String filePath)
    {
        // The path must contain a '/'. The directory part gets a leading slash and is created if
        // missing, and the file itself is left to the recorder. For example, "sdcard/rec/a.amr"
        // becomes "/sdcard/rec/a.amr".
        int index = filePath.lastIndexOf("/");
        String path = filePath.substring(0, index);
        String name = filePath.substring(index + 1);
        if (!path.startsWith("/")) path = "/" + path;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory())
        {
            if (file.mkdirs())
            {
                // This only reports the mkdirs outcome. The path is returned either way.
                System.out.println("创建录音音频文件成功");
            } else
            {
                System.out.println("创建录音音频文件失败");
            }
        }
        return path + "/" + name;
    }
}
