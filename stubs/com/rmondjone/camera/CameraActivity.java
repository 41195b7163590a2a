package com.rmondjone.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the rmondjone camera library (not served by any registry; a device is not rebuilt): it "takes"
 * a plain grey frame, saves it as a JPEG and answers RESULT_OK with its path in the extra "imagePath".
 */
public class CameraActivity extends Activity {

    public enum MongolianLayerType { IDCARD_POSITIVE }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File picture = new File(getExternalFilesDir(null), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("imagePath", picture.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        // Finishes in onCreate, unlike the library, which waits for a shot.
        finish();
    }
}
