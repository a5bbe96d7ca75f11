/*
 * Incoming voice message row. bindMessage picks the playback path, which is the local audio file
 * if it exists and otherwise the message content. It then wraps this row in an AudioPlayCallback,
 * hands the callback to the audio view, and marks unread audio with a dot. If VoiceManager is
 * already playing that path, the new callback replaces VoiceManager's listener, so a row rebound
 * during playback keeps getting updates. A row whose position equals
 * ChatDetailActivity.unreadAudioPosition starts playing on its own, and the marker is then reset
 * so this happens once.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.framework.vo.im.AudioMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.uban.R;

import java.io.File;

public class ReceivedVoiceView extends ReceivedMessageView {

    /**
     * audioView and dotView are package-private because AudioPlayCallback updates them directly.
     */
    RecordProgressView audioView;
    View dotView;


    private View backgroundView;

    public ReceivedVoiceView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_received_voice, null);
        super.initViews(view);
        audioView = (RecordProgressView) view.findViewById(R.id.chat_audio);
        backgroundView = view.findViewById(R.id.record_background);
        dotView = view.findViewById(R.id.chat_audio_dot);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        super.bindMessage(position, message);
        if (message instanceof AudioMessageVo) {
            AudioMessageVo audioMessageVo = (AudioMessageVo) message;
            // The dot is hidden first so a reused row shows it only when this message's audio is
            // unread.
            dotView.setVisibility(View.GONE);
            backgroundView.setTag(message);
            backgroundView.setOnLongClickListener(longClickListener);
            if (message.isNeedBack) {
                audioView.setRecordBackground(R.drawable.xx_qp_im_back);
                audioView.showNeedBackStyle();
            } else {
                audioView.setRecordBackground(R.drawable.xx_qp_br);
                audioView.showNormalStyle();
            }

            audioView.setDeleteViewVisible(false);
            // Example: the audio has a path, but the file was deleted, so the exists check fails
            // and the content string stays as the source.
            String path = audioMessageVo.content;
            if (audioMessageVo.audio != null) {
                if (!TextUtils.isEmpty(audioMessageVo.audio.getPath()) && new File(audioMessageVo.audio.getPath()).exists()) {
                    path = audioMessageVo.audio.getPath();
                }
                AudioPlayCallback listener = new AudioPlayCallback(this, message, audioMessageVo);
                String currentSource = VoiceManager.getInstance().currentSource;
                // The match is by path string: only the row whose path equals the source
                // VoiceManager is playing takes over its listener.
                if (!TextUtils.isEmpty(currentSource) && currentSource.equals(path)) {
                    VoiceManager.getInstance().listener = listener;
                }

                // A message whose audio object is null gets no audio binding, dot or auto-play in
                // this method.
                audioView.bindAudio(position, path, audioMessageVo.audio.getDuration(), listener);
                audioView.setAdjustWaveLength(true);
                if (!audioMessageVo.audio.isRead()) {
                    dotView.setVisibility(View.VISIBLE);
                }

                // Resetting the marker to -1 stops a later rebind of the same position from
                // playing the audio again.
                if (position == ChatDetailActivity.unreadAudioPosition) {
                    audioView.play();
                    ChatDetailActivity.unreadAudioPosition = -1;
                }
            }
        }
    }
}
