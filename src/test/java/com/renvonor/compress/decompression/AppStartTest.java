/*
 * Robolectric tests of app start: the launcher reads the ad switch from a local config server and
 * then opens the main screen. startFromLauncher resets the switch, grants storage permissions and
 * pumps the looper until the launcher starts its next activity. It then checks that the main
 * screen has three tabs with their lists. runUntilNextActivity and PORT are shared with other test
 * classes, and the after-hook stops the server and points config.server back at the local port.
 */
package com.renvonor.compress.decompression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvonor.compress.decompression.activity.LauncherActivity;
import com.renvonor.compress.decompression.activity.MainActivity;
import com.renvonor.compress.decompression.entity.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ConfigServer;

/** The start: the launcher asks the config server, then opens the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Local port the config server listens on; the config.server address set after each test uses
     * it.
     */
    static final int PORT = 18080;
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.setProperty("config.server", "http://127.0.0.1:" + PORT + "/m/");
    }

    /** Runs the main looper until the activity starts another one; returns that intent. */
    static Intent runUntilNextActivity(Activity activity) throws InterruptedException {
        Intent next = null;
        // Up to 500 rounds; each sleeps 10 ms of real time for work on other threads, then
        // advances the main looper's clock by 100 ms.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no activity started by " + activity.getClass().getSimpleName(), next);
        return next;
    }

    private MainActivity startFromLauncher() throws InterruptedException {
        // Cleared first so that each run shows whether this start set it.
        AdConfig.adDisable = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("activity: " + launcher.getClass().getName());
        Intent next = runUntilNextActivity(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("activity: " + main.getClass().getName());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        for (int id : new int[]{R.id.recycler_home, R.id.recycler_scanning, R.id.recycler_mine}) {
            assertNotNull(main.findViewById(id));
        }
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensMainScreenAndFollowsServerConfig() throws Exception {
        // An answer keyed YOUR_AD_APP_ID with status "1" makes the launcher set adDisable.
        server = new ConfigServer(PORT, "{\"YOUR_AD_APP_ID\": {\"status\": \"1\", \"huawei\": \"1.0\"}}");
        MainActivity main = startFromLauncher();
        assertTrue(AdConfig.adDisable);

        // The decor view is laid out and drawn into a 1080 by 1920 bitmap, which is saved as
        // main.png under screenshot.dir or target/screenshots.
        View decor = Ui.laidOut(main.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: " + png.getAbsolutePath());
    }

    @Test
    public void otherAnswersLeaveAdsOn() throws Exception {
        // The default answer, and an answer under a different key, both leave ads on.
        server = new ConfigServer(PORT, ConfigServer.defaultConfig());
        startFromLauncher();
        assertFalse(AdConfig.adDisable);
        server.stop();
        server = new ConfigServer(PORT, "{\"OTHER_KEY\": {\"status\": \"1\", \"huawei\": \"1.0\"}}");
        startFromLauncher();
        assertFalse(AdConfig.adDisable);
    }

    @Test
    public void unreachableServerStillOpensMainScreen() throws Exception {
        // Nothing listens on port 1, so the request fails. The launcher still moves on with ads
        // left on, and the after-hook restores the address.
        System.setProperty("config.server", "http://127.0.0.1:1/m/");
        startFromLauncher();
        assertFalse(AdConfig.adDisable);
    }
}
