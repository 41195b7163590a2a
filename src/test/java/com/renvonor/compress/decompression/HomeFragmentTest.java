/*
 * Robolectric tests of the files tab in the main screen, run on real files in the emulated
 * external storage folder. setUp writes two folders, two files and a hidden file, grants storage
 * and opens the main screen. The helpers find rows by their shown name, long-press them for the
 * item popup, answer input dialogs and switch to select mode. Each test drives views, then checks
 * toasts, dialogs and the files on disk, using waitFor where the work runs on another thread.
 */
package com.renvonor.compress.decompression;

import static com.renvonor.compress.decompression.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.renvonor.compress.decompression.activity.MainActivity;
import com.renvonor.compress.decompression.activity.PickerFilePathActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The files tab, driven through its views on real files in the test's storage folder. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * 64 << 20 is 67,108,864 bytes (64 MiB), the size of the zero-filled entry in the extraction
     * test.
     */
    private static final int BIG = 64 << 20;
    private File root;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        // The tree at the start is docs/empty, docs/a.txt, b.pdf and .hidden; the list must leave
        // out .hidden.
        new File(root, "docs/empty").mkdirs();
        write(new File(root, "docs/a.txt"), "a");
        write(new File(root, "b.pdf"), "b");
        write(new File(root, ".hidden"), "h");
        grantStorage();
        main = mainScreen();
        // Cleared after the screen opens, so the share and open tests build content URIs against
        // this test's folder.
        clearFileProviderRoots();
    }

    /** FileProvider caches its roots for the process; each test has its own storage folder. */
    static void clearFileProviderRoots() {
        try {
            // sCache is FileProvider's private static map of roots; failing to reach it fails the
            // test.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes());
    }

    private RecyclerView list() {
        return laidOut(main.findViewById(R.id.recycler_home));
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // Reads the name text of each row view the RecyclerView currently holds, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_home_file_name)).getText().toString());
        }
        return names;
    }

    private View header() {
        return main.findViewById(R.id.tv_home_folder);
    }

    private void longPress(String name) {
        View view = find(list(), name);
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
        idle();
    }

    /** Goes into a folder and back up, which lists the current folder anew. */
    private void reload() {
        tap(list(), "docs");
        main.onBackPressed();
    }

    private void answerInput(String text) {
        first(dialogView(), EditText.class).setText(text);
        tap(dialogView(), "确定");
    }

    private void select(String... names) {
        // Tapping the select label switches the list to select mode, where taps mark rows instead
        // of opening them.
        tap(main.findViewById(R.id.tv_home_check), "选择");
        for (String name : names) tap(list(), name);
    }

    /**
     * Back from the empty folder and the header tap each go up one level, ending at the root,
     * whose header shows the absolute path. The hidden file never appears, and back inside a
     * folder does not finish the activity.
     */
    @Test
    public void browsesFoldersWithoutHiddenFilesAndGoesBack() {
        assertEquals(List.of("b.pdf", "docs"), names());
        tap(list(), "docs");
        assertEquals(List.of("a.txt", "empty"), names());
        assertTrue(((TextView) header()).getText().toString().startsWith("返回上一级"));
        tap(list(), "empty");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_home_empty).getVisibility());
        main.onBackPressed();
        header().performClick();
        assertEquals(root.getAbsolutePath(), ((TextView) header()).getText().toString());
        assertEquals(List.of("b.pdf", "docs"), names());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sortsByTypeAndName() throws IOException {
        // Written after the screen loaded its list, so reload is needed before it appears.
        write(new File(root, "c.zip"), "");
        reload();
        assertEquals(List.of("b.pdf", "c.zip", "docs"), names());
        // The order popup's type option puts the folder first, then the zip, then the pdf.
        main.findViewById(R.id.rlOrder).performClick();
        ((RadioButton) popup().findViewById(R.id.rb_sort_type)).performClick();
        idle();
        assertEquals(List.of("docs", "c.zip", "b.pdf"), names());
    }

    @Test
    public void createsFolderAndRefusesEmptyName() {
        main.findViewById(R.id.floatBtn_home_file).performClick();
        idle();
        // An empty name shows a toast and leaves the dialog open for another try.
        answerInput("");
        assertEquals("请输入文件夹的名字", toast());
        assertTrue(dialog().isShowing());
        answerInput("new");
        assertTrue(new File(root, "new").isDirectory());
        assertEquals(List.of("b.pdf", "docs", "new"), names());
    }

    /** The loading dialog shows while the work goes on off the main thread. */
    private static void assertLoading() {
        assertTrue(dialog() instanceof QMUITipDialog && dialog().isShowing());
    }

    @Test
    public void zipsSelectedFilesAndFolders() throws Exception {
        select("docs", "b.pdf");
        main.findViewById(R.id.ivZip).performClick();
        assertLoading();
        waitFor(() -> "压缩成功！".equals(toast()));
        assertFalse(dialog().isShowing());
        File[] zips = root.listFiles((dir, name) -> name.endsWith(".zip"));
        assertEquals(1, zips.length);
        // Entries are named below the root: docs/a.txt, docs/empty/ for the empty folder, and
        // b.pdf.
        try (ZipFile zip = new ZipFile(zips[0])) {
            assertTrue(zip.getEntry("docs/a.txt") != null && zip.getEntry("docs/empty/") != null && zip.getEntry("b.pdf") != null);
        }
    }

    @Test
    public void movesSelectionIntoFolderPickedInPicker() {
        select("b.pdf");
        main.findViewById(R.id.ivMove).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PickerFilePathActivity.class.getName(), pick.getComponent().getClassName());

        PickerFilePathActivity picker = Robolectric.buildActivity(PickerFilePathActivity.class, pick).setup().get();
        RecyclerView folders = picker.findViewById(R.id.recycler_picker);
        tap(laidOut(folders), "docs");
        // Back inside the picker's docs folder goes up a level instead of closing the picker, so
        // docs is tapped again before confirming.
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        tap(laidOut(folders), "docs");
        picker.findViewById(R.id.btn_picker_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result intent is fed to the main screen as the answer to its pick request,
        // and the main screen then moves the file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("移动成功！", toast());
        assertTrue(new File(root, "docs/b.pdf").isFile());
        assertFalse(new File(root, "b.pdf").exists());
    }

    @Test
    public void cancelledPickerMovesNothing() {
        longPress("b.pdf");
        popup().findViewById(R.id.ivMove).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        PickerFilePathActivity picker = Robolectric.buildActivity(PickerFilePathActivity.class, pick).setup().get();
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Back at the picker's top level closes it as cancelled; the main screen reports the
        // cancel and leaves the file where it was.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("您取消了操作！", toast());
        assertTrue(new File(root, "b.pdf").isFile());
    }

    /**
     * Bulk delete from select mode goes through a confirm dialog and the loading dialog, removing
     * the folder with its contents. The single delete from the popup is checked right after the
     * tap, without waiting.
     */
    @Test
    public void deletesSelectedFolderWithContentAndOneItem() throws Exception {
        select("docs");
        main.findViewById(R.id.ivDelete).performClick();
        idle();
        click(dialogView(), "确定");
        assertLoading();
        waitFor(() -> "删除成功！".equals(toast()));
        assertFalse(new File(root, "docs").exists());
        assertEquals(List.of("b.pdf"), names());
        longPress("b.pdf");
        popup().findViewById(R.id.ivDelete).performClick();
        idle();
        tap(dialogView(), "确定");
        assertEquals("删除成功！", toast());
        assertFalse(new File(root, "b.pdf").exists());
        // With both entries gone, the empty-folder text shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_home_empty).getVisibility());
    }

    /**
     * The rename dialog offers the name without its suffix and keeps the suffix, so b becomes
     * c.pdf; the suffix action swaps only the suffix, giving c.txt. Folders have no suffix to
     * change but can still be renamed.
     */
    @Test
    public void renamesAndChangesSuffixButNotOfFolder() {
        longPress("b.pdf");
        popup().findViewById(R.id.ivRename).performClick();
        idle();
        assertEquals("b", first(dialogView(), EditText.class).getText().toString());
        answerInput("c");
        assertTrue(new File(root, "c.pdf").isFile());
        longPress("c.pdf");
        popup().findViewById(R.id.ivCollect).performClick();
        idle();
        answerInput("txt");
        assertTrue(new File(root, "c.txt").isFile());
        assertEquals(List.of("c.txt", "docs"), names());
        longPress("docs");
        popup().findViewById(R.id.ivCollect).performClick();
        assertEquals("文件夹无后缀可修改！", toast());
        longPress("docs");
        popup().findViewById(R.id.ivRename).performClick();
        idle();
        answerInput("papers");
        assertTrue(new File(root, "papers").isDirectory());
    }

    @Test
    public void sharesFileThroughFileProvider() {
        longPress("b.pdf");
        popup().findViewById(R.id.ivShare).performClick();
        // The share goes out as a chooser wrapping an ACTION_SEND with a content URI for the file.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/b.pdf"));
    }

    @Test
    public void opensFilesByType() {
        // Tapping a pdf starts an ACTION_VIEW with the pdf MIME type and a URI under the app's
        // fileprovider authority.
        tap(list(), "b.pdf");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().startsWith("content://com.renvonor.compress.decompression.fileprovider/"));
    }

    @Test
    public void extractsZipIntoSiblingFolderAndRefusesOtherArchives() throws Exception {
        // pack.zip has only a file entry, so its folders must come from the extraction;
        // outside.zip holds an entry that climbs out of the target folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("inner/deep.txt"));
            zip.write("deep".getBytes());
            zip.closeEntry();
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "outside.zip")))) {
            for (String name : new String[]{"inside.txt", "../escaped.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        write(new File(root, "pack.rar"), "");
        reload();
        tap(list(), "pack.rar");
        // Each archive tap asks first; a rar is refused with a toast.
        tap(dialogView(), "是");
        assertEquals("暂不支持此类型解压！", toast());
        tap(list(), "pack.zip");
        tap(dialogView(), "是");
        waitFor(() -> "解压成功！".equals(toast()));
        // A zip extracts into a sibling folder named after it without the suffix, here pack.
        assertEquals("deep", new String(Files.readAllBytes(new File(root, "pack/inner/deep.txt").toPath())));
        tap(list(), "outside.zip");
        tap(dialogView(), "是");
        waitFor(() -> "解压失败".equals(toast()));
        // The climbing entry makes the whole extraction fail; nothing lands above the root and no
        // activity is started.
        assertFalse(new File(root, "escaped.txt").exists());
        assertNull(shadowOf(main).getNextStartedActivity());

        // leaving the screen while a large zip is still being extracted
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "big.zip")))) {
            zip.putNextEntry(new ZipEntry("big.bin"));
            zip.write(new byte[BIG]);
            zip.closeEntry();
        }
        // A fresh main screen starts the 64 MiB extraction and is then paused, stopped and
        // destroyed. The work still finishes, shows the success toast and writes every byte.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        idle();
        tap(list(), "big.zip");
        tap(dialogView(), "是");
        screen.pause().stop().destroy();
        waitFor(() -> "解压成功！".equals(toast()));
        assertEquals(BIG, new File(root, "big/big.bin").length());
    }
}
