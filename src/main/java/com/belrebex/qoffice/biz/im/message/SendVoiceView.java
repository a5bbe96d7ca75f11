/*
 * Outgoing voice message row. bindMessage styles the clip by isNeedBack, plays the local audio
 * file when it exists and otherwise the message content, and passes a SendVoicePlayCallback to the
 * audio view. If VoiceManager's current source equals that path, the callback also replaces
 * VoiceManager's listener, so a row rebound mid-playback still shows progress.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.framework.vo.im.AudioMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.voice.VoiceManager;
import com.belrebex.qoffice.widget.RecordProgressView;
import com.belrebex.uban.R;

import java.io.File;

public class SendVoiceView extends MessageViewHolder {

    /**
     * Package-private so SendVoicePlayCallback can update it.
     */
    RecordProgressView audioView;

    private View backgroundView;

    public SendVoiceView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_send_voice, null);
        super.bindViews(view);
        audioView = (RecordProgressView) view.findViewById(R.id.voice_bg);
        backgroundView = view.findViewById(R.id.record_background);
        return view;
    }


    @Override
    protected void bindMessage(int position, MessageVo message) {
        super.bindMessage(position, message);
        if (message instanceof AudioMessageVo) {
            AudioMessageVo audioMessageVo = (AudioMessageVo) message;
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
            // The content string is the fallback source; it is replaced only when the audio object
            // has a non-empty path to a file that exists.
            String path = audioMessageVo.content;
            if (audioMessageVo.audio != null && !TextUtils.isEmpty(audioMessageVo.audio.getPath()) && new File(audioMessageVo.audio.getPath()).exists()) {
                path = audioMessageVo.audio.getPath();
            }

            SendVoicePlayCallback listener = new SendVoicePlayCallback(this);

            String currentSource = VoiceManager.getInstance().currentSource;
            // An empty current source means nothing is registered as playing, so the listener is
            // left untouched.
            if (!TextUtils.isEmpty(currentSource) && currentSource.equals(path)) {
                VoiceManager.getInstance().listener = listener;
            }
            // A message without an audio object is bound with no duration.
            audioView.bindAudio(position, path, audioMessageVo.audio != null ? audioMessageVo.audio.getDuration() : 0, listener);
            audioView.setAdjustWaveLength(true);
        }
    }
}
