/*
 * Starts playing one voice file, then lets the download of another voice finish, and checks that
 * the manager still holds the same player and the tapped source.
 */
package com.belrebex.qoffice.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Chat voices play one at a time: the one the user tapped last. */
@RunWith(RobolectricTestRunner.class)
public class VoiceManagerTest {

    @Test
    public void lateDownloadDoesNotReplaceTheVoicePlayingNow() throws Exception {
        // Every source reports a 1000 ms length and no preparation delay, so the empty temp files
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File tapped = File.createTempFile("tapped", ".amr");
        File downloaded = File.createTempFile("downloaded", ".amr");
        VoiceManager manager = VoiceManager.getInstance();
        manager.play(tapped.getAbsolutePath(), null);
        MediaPlayer playing = manager.player;

        // A download for a different URL finishes while the tapped voice is playing; it must not
        // swap the player.
        new VoiceDownloadCallback(manager, RuntimeEnvironment.getApplication(), "http://host/earlier.amr")
                .onDownloaded(downloaded.getAbsolutePath());
        assertSame(playing, manager.player);
        assertEquals(tapped.getAbsolutePath(), manager.currentSource);
        // The manager is a shared instance, so playback is stopped to leave it idle for other
        // tests.
        manager.stopPlayback();
    }
}
