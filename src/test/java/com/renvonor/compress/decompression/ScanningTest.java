/*
 * Drives the scan tab of MainActivity through the Ui helpers, checking which screen it opens and
 * with what extras. The first two tests lay out the tile list, click a tile and pick a source in
 * the dialog. They then feed back the camera activity's result or an album pick, and check the
 * intent for ImgTransTextActivity. The permission test instead answers the permission request with
 * denials. The recognition tests build ImgTransTextActivity directly for a file path and read the
 * text it settles on.
 */
package com.renvonor.compress.decompression;

import static com.renvonor.compress.decompression.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvonor.compress.decompression.activity.ImgTransTextActivity;
import com.renvonor.compress.decompression.activity.MainActivity;
import com.rmondjone.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The scan tab: a tile, the camera or the album, then the text recognised in the picture. */
@RunWith(RobolectricTestRunner.class)
public class ScanningTest {

    /**
     * Laying the list out first makes its rows exist as children, so tile is a child index and
     * must be among the rows laid out. The idle lets the source dialog show before its entry with
     * the text source is tapped.
     */
    private static void chooseOnTile(MainActivity main, int tile, String source) {
        RecyclerView tiles = laidOut(main.findViewById(R.id.recycler_scanning));
        tiles.getChildAt(tile).performClick();
        idle();
        tap(dialogView(), source);
    }

    @Test
    public void cameraPictureOpensRecognition() {
        // Granting storage and camera here means the tile goes on to the camera; without it the
        // tap asks for permissions, as the denial test shows.
        grantStorage();
        MainActivity main = mainScreen();
        chooseOnTile(main, 2, "拍照");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // CameraActivity, built from the very intent main started, saves a grey JPEG and finishes
        // in onCreate with its result. receiveResult then delivers that result to main as the
        // camera's answer.
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        shadowOf(main).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        idle();
        Intent trans = nextStarted(main);
        assertEquals(ImgTransTextActivity.class.getName(), trans.getComponent().getClassName());
        // The "imagePath" extra passes unchanged into "path", and "position" carries the tile
        // index, 2 here.
        assertEquals(shadowOf(shot).getResultIntent().getStringExtra("imagePath"), trans.getStringExtra("path"));
        assertTrue(new File(trans.getStringExtra("path")).isFile());
        assertEquals(2, trans.getIntExtra("position", -1));
    }

    @Test
    public void albumPictureOpensRecognition() {
        grantStorage();
        MainActivity main = mainScreen();
        chooseOnTile(main, 0, "本地相册");
        // The album picker keeps its engine and result listener in static fields of
        // PictureSelectionConfig, so calling listener.onResult acts as the user's pick.
        assertNotNull(PictureSelectionConfig.imageEngine);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setRealPath("/sdcard/DCIM/7.jpg");
        PictureSelectionConfig.listener.onResult(List.of(media));
        // The real path, not the content URI, is what reaches "path".
        assertEquals("/sdcard/DCIM/7.jpg", nextStarted(main).getStringExtra("path"));
    }

    @Test
    public void deniedPermissionShowsToastAndStartsNothing() {
        MainActivity main = mainScreen();
        chooseOnTile(main, 1, "拍照");
        // With no grant made, the tap asks for permissions; the reply is delivered by hand with
        // every entry denied.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertEquals("文件读取权限或相机权限被禁用，请前往权限管理设置文件读取或相机权限", toast());
        // nextStarted skips intents without a component, such as the permission prompt, so null
        // means no screen was opened.
        assertNull(nextStarted(main));
    }

    /**
     * The result reaches the TextView through the main looper. waitFor therefore runs it in 10 ms
     * steps, up to 3000 rounds, until the text is no longer "正在识别...".
     */
    private static String recognise(String path) throws InterruptedException {
        Intent intent = new Intent().putExtra("path", path);
        ImgTransTextActivity activity = Robolectric.buildActivity(ImgTransTextActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.tv_trans_text);
        waitFor(() -> !"正在识别...".contentEquals(text.getText()));
        return text.getText().toString();
    }

    @Test
    public void showsTextPrintedInImage() throws Exception {
        // Black 64-point text on a white 900x200 canvas, baseline at y=120, keeps the whole string
        // inside the image.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        g.drawString("HELLO ZIP 2026", 40, 120);
        File png = File.createTempFile("text", ".png");
        ImageIO.write(image, "png", png);
        assertTrue(recognise(png.getAbsolutePath()).contains("HELLO ZIP 2026"));
    }

    @Test
    public void imageWithoutTextOrMissingShowsNothingRecognised() throws Exception {
        // A fresh TYPE_INT_RGB image is all black and holds no text; a path with no file must give
        // the same answer.
        BufferedImage blank = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        File png = File.createTempFile("blank", ".png");
        ImageIO.write(blank, "png", png);
        assertEquals("未识别到文字", recognise(png.getAbsolutePath()));
        assertEquals("未识别到文字", recognise("/no/such/picture.jpg"));
    }
}
