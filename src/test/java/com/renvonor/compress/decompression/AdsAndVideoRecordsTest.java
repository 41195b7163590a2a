/*
 * Robolectric tests for ad callbacks routed through AdManager and for the greenDAO video-record
 * table. Two activity subclasses count the dialog-ad and ad-closed callbacks to show that each
 * result returns to the activity that asked. One test puts a reflective proxy into AdManager's
 * private adNative field, another lets the launcher run against the local config server, and the
 * database test opens video.db twice through the upgrade helper. Static AdConfig flags and the
 * replaced field outlive a test, so finally blocks reset them.
 */
package com.renvonor.compress.decompression;

import static com.renvonor.compress.decompression.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.renvonor.compress.decompression.activity.LauncherActivity;
import com.renvonor.compress.decompression.activity.MainActivity;
import com.renvonor.compress.decompression.ads.AdManager;
import com.renvonor.compress.decompression.ads.AdSdkInitializer;
import com.renvonor.compress.decompression.base.BaseActivity;
import com.renvonor.compress.decompression.entity.AdConfig;
import com.renvonor.compress.decompression.util.db.VideoDaoMaster;
import com.renvonor.compress.decompression.util.db.VideoParse;
import com.renvonor.compress.decompression.util.db.VideoParseDao;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import server.ConfigServer;

/** Ads through AdManager on the ad-SDK stand-in, and the video records database. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndVideoRecordsTest {

    /**
     * Counts the two ad callbacks from BaseActivity; ask picks the video ad or the dialog ad.
     */
    public static class AskingActivity extends BaseActivity {
        int dialogClosed;
        int adClosed;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_launcher;
        }

        @Override
        protected void initView() {
        }

        void ask(boolean video) {
            if (video) showVideoAd();
            else showAd();
        }

        @Override
        protected void onAdDialogClosed() {
            dialogClosed++;
        }

        @Override
        protected void onAdClosed() {
            adClosed++;
        }
    }

    /**
     * The same counters in a second activity class, to check that callbacks do not cross between
     * live activities.
     */
    public static class OtherActivity extends AskingActivity {
    }

    /**
     * The asking activity requests a dialog ad, then a video ad, and receives exactly one of each
     * callback. The other activity receives none until it asks itself, and its video ad leaves the
     * first activity's count at one.
     */
    @Test
    public void adsEndInTheAskingActivityOnly() {
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
        AskingActivity asking = Robolectric.buildActivity(AskingActivity.class).setup().get();
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        asking.ask(false);
        asking.ask(true);
        idle();
        assertEquals(1, asking.dialogClosed);
        assertEquals(1, asking.adClosed);
        assertEquals(0, other.dialogClosed + other.adClosed);
        other.ask(true);
        idle();
        assertEquals(1, asking.adClosed);
        assertEquals(1, other.adClosed);
    }

    @Test
    public void nativeAdWithoutImageShowsNoDialog() throws Exception {
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
        ActivityController<AskingActivity> asking = Robolectric.buildActivity(AskingActivity.class).setup();
        TTNativeAd.ExpressRenderListener[] renderer = new TTNativeAd.ExpressRenderListener[1];
        // The native ad proxy records the render listener and reports render success as soon as
        // render is called. It answers getImageList with an empty list and returns null from every
        // other method.
        TTNativeAd ad = (TTNativeAd) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TTNativeAd.class}, (proxy, method, args) -> {
            if (method.getName().equals("setExpressRenderListener")) renderer[0] = (TTNativeAd.ExpressRenderListener) args[0];
            if (method.getName().equals("render")) renderer[0].onRenderSuccess(null, 0, 0, false);
            return method.getName().equals("getImageList") ? List.of() : null;
        });
        TTAdNative filling = (TTAdNative) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TTAdNative.class}, (proxy, method, args) -> {
            // args[1] is the NativeAdListener, handed a one-item list so the ad manager receives
            // an ad with no images.
            if (method.getName().equals("loadNativeAd")) ((TTAdNative.NativeAdListener) args[1]).onNativeAdLoad(List.of(ad));
            return null;
        });
        // AdManager's own adNative field is replaced so that loadNativeAd reaches the proxy; it is
        // set back to null afterwards.
        Field adNative = AdManager.class.getDeclaredField("adNative");
        adNative.setAccessible(true);
        adNative.set(AdManager.getInstance(), filling);
        // These static ad settings are set for this test only and restored in finally, since later
        // tests in the same process read them.
        AdConfig.isShowAd = true;
        AdConfig.showDialogAdCount = 0;
        try {
            asking.get().ask(false);
            idle();
            // With no image in the ad, no dialog has been shown at all.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            asking.destroy();
            AdConfig.isShowAd = false;
            AdConfig.showDialogAdCount = 0;
            adNative.set(AdManager.getInstance(), null);
        }
    }

    @Test
    public void splashWithoutAdStillOpensMainScreen() throws Exception {
        // Uses the shared port and the default answer, with ads switched on for the launcher.
        ConfigServer server = new ConfigServer(AppStartTest.PORT, ConfigServer.defaultConfig());
        AdConfig.isShowAd = true;
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = AppStartTest.runUntilNextActivity(launcher);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            AdConfig.isShowAd = false;
            server.stop();
        }
    }

    /**
     * Builds a fresh session over the given database on each call, so every step goes through a
     * new DAO.
     */
    private static VideoParseDao dao(Database db) {
        return new VideoDaoMaster(db).newSession().getVideoParseDao();
    }

    @Test
    public void videoRecordsRoundTripAndUpgradeEmptiesTable() {
        Context context = RuntimeEnvironment.getApplication();
        Database db = new VideoDaoMaster.UpgradeOpenHelper(context, "video.db", null).getWritableDb();
        VideoParse video = new VideoParse();
        video.setVideoName("clip");
        video.setVideoPath("/sdcard/clip.mp4");
        video.setVideoCover("/sdcard/clip.jpg");
        video.setVideoSource("camera");
        dao(db).insert(video);
        // The generated key is written back into the entity on insert.
        assertNotNull(video.getId());

        VideoParse read = dao(db).load(video.getId());
        // Joining the four fields with a separator compares them in one assertion.
        assertEquals(String.join("|", "clip", "/sdcard/clip.mp4", "/sdcard/clip.jpg", "camera"),
                String.join("|", read.getVideoName(), read.getVideoPath(), read.getVideoCover(), read.getVideoSource()));
        read.setVideoName("renamed");
        dao(db).update(read);
        assertEquals("renamed", dao(db).queryBuilder().where(VideoParseDao.Properties.VideoPath.eq("/sdcard/clip.mp4")).unique().getVideoName());
        dao(db).deleteByKey(video.getId());
        assertEquals(0, dao(db).count());
        // A blank row leaves the table non-empty, so the count after reopening shows that the
        // upgrade cleared it.
        dao(db).insert(new VideoParse());

        SQLiteDatabase raw = (SQLiteDatabase) db.getRawDatabase();
        // Setting the stored version one below SCHEMA_VERSION makes the next helper run its
        // upgrade path on open.
        raw.setVersion(VideoDaoMaster.SCHEMA_VERSION - 1);
        raw.close();
        db = new VideoDaoMaster.UpgradeOpenHelper(context, "video.db", null).getWritableDb();
        assertEquals(0, dao(db).count());
    }
}
