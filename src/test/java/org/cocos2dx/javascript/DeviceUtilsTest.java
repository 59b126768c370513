package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.utils.AndroidJavaBridge;
import com.utils.DLApplication;
import com.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.DeflaterOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceUtilsTest extends GameTestBase {

    @Test
    public void deviceIdIsAStableMd5() {
        String id = DeviceUtils.GetDeviceId();
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceUtils.GetDeviceId());
    }

    @Test
    public void parseMsgInflatesBase64Zlib() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write("{\"msg\":\"猫狗\"}".getBytes(StandardCharsets.UTF_8));
        }
        String message = Base64.encodeToString(zipped.toByteArray(), Base64.DEFAULT);
        assertEquals("{\"msg\":\"猫狗\"}", DeviceUtils.GetParseMsg(message));

        // bad input gives an empty message: not Base64, not zlib, cut short
        assertEquals("", DeviceUtils.GetParseMsg("%%%"));
        assertEquals("", DeviceUtils.GetParseMsg(Base64.encodeToString("plain".getBytes(), Base64.DEFAULT)));
        assertEquals("", DeviceUtils.GetParseMsg(message.substring(0, 12)));
    }

    @Test
    public void deleteRemovesFilesAndFolders() throws Exception {
        File dir = new File(activity.getFilesDir(), "update");
        File file = new File(dir, "sub/a.txt");
        assertTrue(file.getParentFile().mkdirs());
        Files.write(file.toPath(), new byte[]{1});
        File single = new File(activity.getFilesDir(), "b.txt");
        Files.write(single.toPath(), new byte[]{1});

        assertTrue(DeviceUtils.delete(single.getPath()));
        assertFalse(single.exists());
        assertTrue(DeviceUtils.delete(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(DeviceUtils.delete(dir.getPath()));
    }

    @Test
    public void debugNeedsTheDebugFileWithItsCode() throws Exception {
        DeviceUtils device = DLApplication.m_deviceInfo;
        assertFalse(device.isDebug());
        File debugFile = new File(activity.getExternalFilesDir(""), "debug.u3d");
        Files.write(debugFile.toPath(), "nope".getBytes());
        assertFalse(device.isDebug());
        Files.write(debugFile.toPath(), "cyh666".getBytes());
        assertTrue(device.isDebug());
    }

    @Test
    public void installApkAsksForUnknownSourcesThenInstallsThroughFileProvider() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2});
        AndroidJavaBridge.onEvent(13, apk.getPath());
        idle(0);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // the settings screen answers "cancelled" even when the user allowed it
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://org.cocos2dx.javascript.fileprovider/files/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        DeviceUtils.installApk(new File(activity.getFilesDir(), "missing.apk").getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void savedPictureGoesToTheGalleryAfterTheStoragePermission() throws Exception {
        File png = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as on a device, a file that is no picture decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File notAPicture = new File(activity.getFilesDir(), "shot.txt");
        Files.write(notAPicture.toPath(), "cat".getBytes());
        AppActivity.saveTextureToLocal(notAPicture.getPath());
        assertEquals("cat", new String(Files.readAllBytes(notAPicture.toPath())));

        AppActivity.saveTextureToLocal(png.getPath());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        assertEquals(1, scans(png).size());
        assertEquals(png.getPath(), ShadowGallery.inserted.get(0));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(2, scans(png).size());
        assertEquals(2, ShadowGallery.inserted.size());
        assertTrue(ShadowLog.getLogsForTag("success").stream().allMatch(l -> l.type == Log.DEBUG));
    }

    @Test
    public void imagePathIsReadFromTheContentRow() {
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        RoboCursor row = cursor(Arrays.asList(MediaStore.MediaColumns.DATA), new Object[][]{{"/sdcard/DCIM/cat.png"}});
        assertEquals("/sdcard/DCIM/cat.png", imagePath(uri, row));
        assertTrue(row.getCloseWasCalled());

        // no row, or no such column: no path, and the cursor is closed all the same
        RoboCursor empty = cursor(Arrays.asList(MediaStore.MediaColumns.DATA), new Object[0][]);
        assertNull(imagePath(uri, empty));
        assertTrue(empty.getCloseWasCalled());
        RoboCursor noColumn = cursor(Arrays.asList("_id"), new Object[][]{{7}});
        assertNull(imagePath(uri, noColumn));
        assertTrue(noColumn.getCloseWasCalled());
    }

    private static RoboCursor cursor(List<String> columns, Object[][] rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(columns);
        cursor.setResults(rows);
        return cursor;
    }

    private String imagePath(Uri uri, RoboCursor cursor) {
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return DLApplication.m_deviceInfo.getImagePath(uri);
    }

    // the device's gallery: Robolectric's ImageDecoder can't read a file, so the gallery only records what it gets
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        static final List<String> inserted = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted.add(imagePath);
            return null;
        }
    }

    private List<Intent> scans(File file) {
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(file).equals(i.getData()))
                .collect(Collectors.toList());
    }
}
