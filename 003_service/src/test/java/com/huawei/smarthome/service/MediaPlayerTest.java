/*
 * Tests the SDK media players of the ONVIF, ONT and EXO types, plus the SDK service's request
 * signing. player(type) creates a player from that type's SDK service and routes its info and
 * error callbacks into shared lists. In those lists infos and extras gain one entry each per
 * callback, so lastQos can find a QoS payload by index. The ONT and EXO players report through
 * Robolectric's main looper, so their tests go through playUntil. The ONVIF test asserts right
 * after each call.
 */
package com.huawei.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.smarthome.service.sdkadapter.SdkServiceManager;
import com.huawei.smarthome.service.sdkadapter.bean.QosData;
import com.huawei.smarthome.service.sdkadapter.constants.SdkMediaDefinedType;
import com.huawei.smarthome.service.sdkadapter.itf.SdkMediaPlayer;
import com.huawei.smarthome.service.sdkadapter.itf.SdkService;
import com.huawei.usp.UspCamCall;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The media players over the media SDK's and the player library's stand-ins, and Robolectric's MediaPlayer. */
public class MediaPlayerTest extends CloudAppTest {
    /**
     * Copy-on-write lists, because the callbacks can fire on player threads while the test reads
     * them.
     */
    private final List<Integer> infos = new CopyOnWriteArrayList<>();
    private final List<Object> extras = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();

    private SdkMediaPlayer player(int type) {
        SdkMediaPlayer player = SdkServiceManager.getInstance().getSdkService(app, type).createMediaPlayer();
        player.setOnInfoListener((mp, what, extra) -> {
            // The extra is added together with its code, so both lists stay the same length and
            // aligned by index; lastQos relies on this, and the listener returns true from add to
            // report the info as handled.
            extras.add(extra);
            return infos.add(what);
        });
        player.setOnErrorListener((mp, what, extra) -> errors.add(what));
        SurfaceView surface = new SurfaceView(app);
        // as the screen lays it out
        surface.setLayoutParams(new ViewGroup.LayoutParams(1280, 720));
        player.setSurface(surface);
        return player;
    }

    /** Moves Robolectric's clock on until the condition holds (the players run on their own threads). */
    private static void playUntil(BooleanSupplier condition) {
        // A real-time deadline of 10 seconds; each round moves the looper's clock on by 10 ms and
        // sleeps 2 ms so the player threads get to post.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private QosData lastQos() {
        // Takes the extra at the index of the last INFO_QOS_DATA code; if none arrived,
        // lastIndexOf gives -1 and get throws, which fails the test.
        return (QosData) extras.get(infos.lastIndexOf(SdkMediaDefinedType.INFO_QOS_DATA));
    }

    @Test
    public void sdkServiceSignsWithItsKeys() throws Exception {
        SdkService sdk = SdkServiceManager.getInstance().getSdkService(app, SdkServiceManager.TYPE_ONT);
        // The keys are set with a last argument of 0 and the turn address with 1; only the turn
        // address is read back.
        sdk.setConfig(SdkService.AWS_ACCESS_KEY, "key1", 0);
        sdk.setConfig(SdkService.AWS_SECRET_KEY, "secret1", 0);
        sdk.setConfig(SdkService.ICE_TURN_ADDR, "127.0.0.1", 1);
        assertEquals("127.0.0.1", sdk.getConfig(SdkService.ICE_TURN_ADDR));
        // In the query-string form the expected signature is the HMAC of the method, two empty
        // lines, the expires value and the path: for this URL, "GET\n\n\n" + expires +
        // "\n/uds/b1/v.mp4".
        Uri signed = Uri.parse(sdk.signature("GET", "http://127.0.0.1/uds/b1/v.mp4"));
        assertEquals("key1", signed.getQueryParameter(SdkService.AWS_ACCESS_KEY));
        String expires = signed.getQueryParameter(SdkService.EXPIRTES);
        assertEquals(hmac("GET\n\n\n" + expires + "\n/uds/b1/v.mp4"), signed.getQueryParameter(SdkService.SIGNATURE));
        // In the header form the access key follows a fixed prefix, and the signed string holds
        // the form content type and the given date in place of the expires value.
        assertEquals("AWS key1:" + hmac("PUT\n\napplication/x-www-form-urlencoded\nMon, 01 Jan 2024\n/uds/b1"),
                sdk.signature("PUT", "http://127.0.0.1/uds/b1", "Mon, 01 Jan 2024", true));
    }

    /**
     * HMAC-SHA1 keyed with the same secret that setConfig stored, Base64-encoded, so it matches
     * the service's signature only if both use that key.
     */
    private static String hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret1".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void onvifPlayerPlaysALiveStream() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SdkMediaPlayer player = player(SdkServiceManager.TYPE_ONVIF);
        player.setDataSource("gw1", "cam1");
        player.prepareAsync();
        player.start();
        assertTrue(player.isPlaying());
        // Both 0x102 and INFO_PREPARED must already be in the list when start returns, with a
        // first QoS height of 480.
        assertTrue(infos.contains(0x102) && infos.contains(SdkMediaDefinedType.INFO_PREPARED));
        assertEquals(480, lastQos().getVqosHeight());

        player.pause();
        // Pause turns the speakerphone off and resume turns it back on, read through the
        // platform's AudioManager.
        assertFalse(audio.isSpeakerphoneOn());
        // Cleared so that lastQos after resume sees only the QoS sent by resume, whose width must
        // be 640.
        infos.clear();
        extras.clear();
        player.resume();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(640, lastQos().getVqosWidth());

        List<Integer> volumes = new CopyOnWriteArrayList<>();
        player.setOnAudioRecordVolume((mp, volume) -> volumes.add(volume));
        player.startAudioRecord();
        waitFor(() -> !volumes.isEmpty());
        player.stopAudioRecord();
        // The call id is read by reflection so that UspCamCall's recorded PTZ command for that
        // call can be checked; each send must replace the value before it.
        int call = ReflectionHelpers.getField(player, "mCamCallId");
        player.sendMoveCmd(1);
        assertEquals(Integer.valueOf(1), UspCamCall.getPtz(call));
        player.sendZoomCmd(2);
        assertEquals(Integer.valueOf(2), UspCamCall.getPtz(call));

        // Configs are set and read back as strings.
        player.setConfigs(SdkMediaPlayer.CFG_VIDEO_SRTP, "1");
        assertEquals("1", player.getConfig(SdkMediaPlayer.CFG_VIDEO_SRTP));
        player.setConfigs(SdkMediaPlayer.CFG_VIDEO_LEVEL, String.valueOf(SdkMediaPlayer.VGA_TYPE_HD));
        assertEquals(String.valueOf(SdkMediaPlayer.VGA_TYPE_HD), player.getConfig(SdkMediaPlayer.CFG_VIDEO_LEVEL));
        player.stop();
        assertFalse(player.isPlaying());
        // The last info after stop must be INFO_STOPPED; starting again, after the HD level set
        // above, must report a height of 720.
        assertEquals(SdkMediaDefinedType.INFO_STOPPED, (int) infos.get(infos.size() - 1));
        player.start();
        assertEquals(720, lastQos().getVqosHeight());
        player.release();
        assertTrue(errors.isEmpty());
    }

    @Test
    public void ontPlayerPlaysARecordedVideo() {
        Uri video = Uri.parse("http://127.0.0.1/record/1.mp4");
        // Robolectric's ShadowMediaPlayer needs media info for the data source before prepare: a
        // duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SdkMediaPlayer player = player(SdkServiceManager.TYPE_ONT);
        player.setDataSource(video);
        player.prepareAsync();
        // Playing, paused, completed and stopped arrive through the looper, so each is waited for
        // in turn.
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_PLAYING));
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());
        player.pause();
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_PAUSED));
        player.start();
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_COMPLETED));
        player.stop();
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_STOPPED));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void exoPlayerPlaysARecordedVideo() throws Exception {
        File video = File.createTempFile("record", ".mp4");
        video.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A file of 200 KiB of zeros; the player must still reach playing and completed and
            // report 100 percent buffered.
            out.write(new byte[200 * 1024]);
        }
        SdkMediaPlayer player = player(SdkServiceManager.TYPE_EXO);
        player.setDataSource(video.getPath());
        player.prepareAsync();
        player.start();
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_PLAYING));
        playUntil(() -> infos.contains(SdkMediaDefinedType.INFO_COMPLETED));
        // INFO_PREPARING must come before INFO_BUFFERING; if buffering never came, indexOf gives
        // -1 and the assertion fails.
        assertTrue(infos.indexOf(SdkMediaDefinedType.INFO_PREPARING) < infos.indexOf(SdkMediaDefinedType.INFO_BUFFERING));
        assertEquals(100, player.getBufferedPercentage());
        player.release();
        assertTrue(errors.isEmpty());
    }
}
