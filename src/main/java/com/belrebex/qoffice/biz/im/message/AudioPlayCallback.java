/*
 * Playback listener for one received voice message, created by ReceivedVoiceView and passed to its
 * audio view and, in some cases, to VoiceManager. Every state change, progress value and error is
 * forwarded to the owner's audioView. When the state is 1, it also marks the audio as read (once),
 * stores the change through the conversation's refreshDb, hides the unread dot and asks the owner
 * to refresh the message.
 */
package com.belrebex.qoffice.biz.im.message;

import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.vo.im.AudioMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.voice.VoiceStateListener;

class AudioPlayCallback implements VoiceStateListener{
    final ReceivedVoiceView owner;
    final MessageVo message;
    final AudioMessageVo audioMessage;
    /**
     * ReceivedVoiceView passes the same object as message and audioMessage, so the read flag
     * checked through one is the flag set through the other.
     */
    AudioPlayCallback(ReceivedVoiceView owner, MessageVo message , AudioMessageVo audioMessage){
        this.owner = owner;
        this.message = message;
        this.audioMessage = audioMessage;
    }
    @Override
    public void onStateChanged(String source, int state) {
        if (state == 1) {
            if (!((AudioMessageVo) message).audio.isRead()) {
                audioMessage.audio.setIsRead(true);
                // The cast to ConversationImpl is needed to reach refreshDb, which saves the
                // changed read flag for this message's conversation.
                ConversationImpl conversation = (ConversationImpl) ServiceManager.getInstance().getConversationManager().getConversation(message.cid);
                conversation.refreshDb(message);
            }

            owner.dotView.setVisibility(View.GONE);
            owner.refreshMessage(message);
        }
        // The state is forwarded for every value, including 1, after any read-marking has been
        // done.
        owner.audioView.setState(state);
    }

    @Override
    public void onProgress(String source, int position) {
        owner.audioView.setProgress(position);
    }

    @Override
    public void onError(String source, int errorType) {
        owner.audioView.onPlayError();
    }
}
