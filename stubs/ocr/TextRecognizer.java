package ocr;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the text-recognition service (not served by any registry): hands the image to Debian's
 * tesseract-ocr (simplified Chinese and English) off the main thread and answers on the main thread with the
 * text it found, or "" when there is none or the image can't be read.
 */
public final class TextRecognizer {

    public interface Callback {
        void onResult(String text);
    }

    public static void recognize(String imagePath, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text = "";
            if (imagePath != null && new File(imagePath).isFile()) {
                try {
                    Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                    String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    if (process.waitFor() == 0) {
                        text = out.trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String result = text;
            main.post(() -> callback.onResult(result));
        }).start();
    }
}
