/*
 * A slider for the music stream volume built on VerticalSeekBar. init reads the maximum and
 * current STREAM_MUSIC volume and sets the bar to that range and position. It then chooses a level
 * icon and, as its last step, attaches a change listener built from this controller. While
 * attached, a SoundReceiver is registered; syncProgress copies the current system volume back into
 * the bar. updateIcon maps the fraction of the maximum onto one of five icons.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ioslauncher.newest.R;

/**
 * 手机音量控制器<br>
 *
 *
 */
public class SoundSeekBarController extends RelativeLayout {
    Context context;
    /**
     * 音量强度
     */
    AudioManager audioManager;
    private int maxVolume;

    /**
     * 滑动条
     */
    VerticalSeekBar seekBar;

    /**
     * 音量提示图片
     */
    private ImageView icon;

    /**
     * 音量感应的广播接收者
     */
    private SoundReceiver receiver;

    public SoundSeekBarController(Context context) {
        super(context);
        init(context);
    }

    public SoundSeekBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundSeekBarController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化界面
     */
    private void init(Context context) {
        this.context = context;
        // 初始化音量
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // The bar's max is set to this value, so each progress step equals one volume step of the
        // music stream.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 加载布局
        View view = View.inflate(this.context, R.layout.a1, this);
        seekBar = (VerticalSeekBar) view.findViewById(R.id.dr);
        icon = (ImageView) view.findViewById(R.id.dq);

        // 设置进度信息
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setMax(maxVolume);
        // The listener is attached only after this step, so the initial sync can't reach
        // SeekBarChangeListener.
        if(volume != seekBar.getProgress()) {
            seekBar.setProgress(volume);
        }
        updateIcon();

        // 设置进度条监听器
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Created only on first attach and reused afterwards; it is registered again on every
        // attach.
        if (receiver == null) {
            receiver = new SoundReceiver(this);
        }
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (receiver != null) {
            receiver.controller.context.unregisterReceiver(receiver);
        }
    }

    /**
     * 更新icon状态
     */
    final void updateIcon() {
        // Read as floats so the division below is not integer division.
        float max = seekBar.getMax();
        float value = seekBar.getProgress();
        // With a max of 0 no ratio exists, and the icon is left as it was.
        if (max > 0) {
            // Example: max 15 and progress 8 give a rate of about 0.53, which is above 0.5 but not
            // 0.7, so the second icon is chosen. A progress of 0 falls through to the last branch.
            float rate = value / max;
            if (rate > 0.7f) {
                icon.setImageResource(R.drawable.a0);
            } else if (rate > 0.5f) {
                icon.setImageResource(R.drawable.z);
            } else if (rate > 0.25f) {
                icon.setImageResource(R.drawable.y);
            } else if (rate > 0.0f) {
                icon.setImageResource(R.drawable.x);
            } else {
                icon.setImageResource(R.drawable.a1);
            }
        }
    }

    /**
     * 按当前系统音量同步滑动条进度
     */
    static void syncProgress(SoundSeekBarController controller) {
        // Goes through VerticalSeekBar.setProgress, which redoes its size pass and reports the
        // value with the current pressed state.
        controller.seekBar.setProgress(controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
