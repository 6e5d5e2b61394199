package com.dornevan.webforms.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dornevan.mydocs.collector.ui.activity.AnsweringWebView;
import com.dornevan.mydocs.collector.ui.activity.TargetSdk30LocationManager;
import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.TakePhotoActivityNoOptions;
import com.google.android.cameraview.CameraView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Web-form media commands run from a form opened from the program's start: take a photo or a
 * video (1), pick one from the gallery (2), view it (3), open a file of the form (13), show a
 * place on the map (21) and pick reference points in the maps app (20). The camera, gallery,
 * viewer and maps apps are the host's: the test answers the screen each command starts, with a
 * file it supplies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {AnsweringWebView.class, TargetSdk30LocationManager.class})
public class MediaCommandsTest {

    /** The camera's picture was this test's. */
    @After
    public void forgetPicture() {
        System.clearProperty(CameraView.PICTURE_PROPERTY);
    }

    /**
     * 1 with the camera app writes the photo where the app asks and hands the page its file,
     * scaled to at most 800 px; with the app's own camera screen (customCamera) likewise; with
     * video the recorded file. A file name outside the form's media folder starts no camera, and
     * a cancelled recording answers failure.
     */
    @Test
    public void takePhotoAndVideo() throws Exception {
        FormPage page = FormPage.openFromStart();

        page.executeCommand("photo", 1, "{\"mimeType\":1}");
        ShadowActivity.IntentForResult camera = page.nextStartedForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(page.activity.getMediaFilesDirectory(), "photo.jpg");
        assertEquals(shareUri(page, shot), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(shot.toPath(), jpeg(1600, 1200, Color.BLUE));
        page.answer(camera, Activity.RESULT_OK, null);
        JSONObject photo = page.awaitResult("photo", 1);
        assertEquals("true", photo.getString("success"));
        File photoFile = file(photo.getString("filePath"));
        assertEquals(photo.getString("filePath"), page.findField("photo"));
        assertEquals(new File(page.activity.getMediaFilesDirectory(), "photo.jpg"), photoFile);
        BitmapFactory.Options size = bounds(photoFile);
        assertEquals(800, size.outWidth);
        assertEquals(600, size.outHeight);

        page.executeCommand("escape", 1, "{\"mimeType\":1,\"foto\":\"../../escape\"}");
        assertNull("no camera for a file outside the media folder", page.nextStartedForResult());

        // The app's own camera screen: the shutter takes the device's picture, the screen turned
        // still shows it, OK keeps it.
        File picture = new File(page.activity.getCacheDir(), "frame.jpg");
        Files.write(picture.toPath(), jpeg(640, 480, Color.RED));
        System.setProperty(CameraView.PICTURE_PROPERTY, picture.getAbsolutePath());
        page.executeCommand("selfie", 1, "{\"mimeType\":1,\"customCamera\":true,\"cropEnabled\":false}");
        ShadowActivity.IntentForResult custom = page.nextStartedForResult();
        assertEquals(TakePhotoActivityNoOptions.class.getName(), custom.intent.getComponent().getClassName());
        ActivityController<TakePhotoActivityNoOptions> turned = Robolectric.buildActivity(TakePhotoActivityNoOptions.class, custom.intent).setup();
        FormPage.idle();
        turned.get().findViewById(R.id.activity_take_photo_no_ui_preview_camera_button).performClick();
        FormPage.idleUntil(() -> turned.get().findViewById(R.id.activity_take_photo_no_ui_preview_camera_button_parent)
                .getVisibility() == android.view.View.GONE, "the taken picture's preview");
        TakePhotoActivityNoOptions cameraScreen = turned.recreate().get();
        FormPage.idle();
        assertEquals("the turned screen shows the picture", android.view.View.GONE,
                cameraScreen.findViewById(R.id.activity_take_photo_no_ui_preview_camera_button_parent).getVisibility());
        cameraScreen.findViewById(R.id.activity_take_photo_no_ui_preview_ok).performClick();
        FormPage.idleUntil(cameraScreen::isFinishing, "the camera screen to close");
        page.answer(custom, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
        JSONObject selfie = page.awaitResult("selfie", 1);
        assertEquals("true", selfie.getString("success"));
        assertTrue(file(selfie.getString("filePath")).length() > 0);

        page.executeCommand("video", 1, "{\"mimeType\":2}");
        ShadowActivity.IntentForResult recorder = page.nextStartedForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.intent.getAction());
        File recorded = new File(page.activity.getMediaFilesDirectory(), "video.mp4");
        assertEquals(shareUri(page, recorded), recorder.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(recorded.toPath(), "recorded video".getBytes(StandardCharsets.UTF_8));
        page.answer(recorder, Activity.RESULT_OK, null);
        JSONObject video = page.awaitResult("video", 1);
        assertEquals("true", video.getString("success"));
        assertEquals("recorded video", new String(Files.readAllBytes(file(video.getString("filePath")).toPath()), StandardCharsets.UTF_8));

        page.executeCommand("video2", 1, "{\"mimeType\":2}");
        page.answer(page.nextStartedForResult(), Activity.RESULT_CANCELED, null);
        assertEquals("false", page.awaitResult("video2", 1).getString("success"));
    }

    /**
     * 2 copies the photo or video picked in the gallery into the form's media folder; 3 shows a
     * media file in the viewer app; 13 offers a file of the form to the apps that open it; 21
     * shows a place on the map; 20 asks the maps app for reference points. Each refuses what it
     * can't serve: a cancelled pick, a missing file, a path outside the form, no coordinates, no
     * maps app.
     */
    @Test
    public void galleryViewersAndMaps() throws Exception {
        FormPage page = FormPage.openFromStart();
        Robolectric.setupContentProvider(HostGallery.class, "media");

        File galleryPhoto = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        galleryPhoto.getParentFile().mkdirs();
        Files.write(galleryPhoto.toPath(), jpeg(400, 300, Color.GREEN));
        Uri photoUri = Uri.parse("content://media/external/images/media/7");
        HostGallery.add(photoUri, galleryPhoto.getAbsolutePath());
        page.executeCommand("picked", 2, "{\"mimeType\":1}");
        ShadowActivity.IntentForResult gallery = page.nextStartedForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        page.answer(gallery, Activity.RESULT_OK, new Intent().setData(photoUri));
        JSONObject picked = page.awaitResult("picked", 2);
        assertEquals("true", picked.getString("success"));
        File pickedFile = file(picked.getString("filePath"));
        assertEquals(new File(page.activity.getMediaFilesDirectory(), "picked.jpg"), pickedFile);
        assertEquals(400, bounds(pickedFile).outWidth);
        assertEquals(picked.getString("filePath"), page.findField("picked"));

        // A photo the gallery keeps turned is copied upright; the gallery's own file stays as it was.
        File turned = new File(galleryPhoto.getParentFile(), "turned.jpg");
        Files.write(turned.toPath(), jpeg(400, 300, Color.GREEN));
        ExifInterface exif = new ExifInterface(turned.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] original = Files.readAllBytes(turned.toPath());
        Uri turnedUri = Uri.parse("content://media/external/images/media/9");
        HostGallery.add(turnedUri, turned.getAbsolutePath());
        page.executeCommand("turned", 2, "{\"mimeType\":1}");
        page.answer(page.nextStartedForResult(), Activity.RESULT_OK, new Intent().setData(turnedUri));
        assertEquals(300, bounds(file(page.awaitResult("turned", 2).getString("filePath"))).outWidth);
        assertArrayEquals(original, Files.readAllBytes(turned.toPath()));

        File galleryVideo = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        Files.write(galleryVideo.toPath(), "a clip".getBytes(StandardCharsets.UTF_8));
        Uri videoUri = Uri.parse("content://media/external/video/media/8");
        HostGallery.add(videoUri, galleryVideo.getAbsolutePath());
        page.executeCommand("clip", 2, "{\"mimeType\":2}");
        ShadowActivity.IntentForResult videoGallery = page.nextStartedForResult();
        assertEquals("video/*", videoGallery.intent.getType());
        page.answer(videoGallery, Activity.RESULT_OK, new Intent().setData(videoUri));
        JSONObject clip = page.awaitResult("clip", 2);
        assertEquals("true", clip.getString("success"));
        assertEquals("a clip", new String(Files.readAllBytes(file(clip.getString("filePath")).toPath()), StandardCharsets.UTF_8));

        page.executeCommand("nothing", 2, "{\"mimeType\":2}");
        page.answer(page.nextStartedForResult(), Activity.RESULT_CANCELED, null);
        assertEquals("false", page.awaitResult("nothing", 2).getString("success"));

        // 3: the viewer app gets the picked photo.
        page.executeCommand("picked", 3, "{\"mimeType\":1,\"filePath\":" + JSONObject.quote(picked.getString("filePath")) + "}");
        Intent viewer = page.nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(shareUri(page, pickedFile), viewer.getData());
        page.executeCommand("gone", 3, "{\"mimeType\":1,\"filePath\":\"file:///nowhere/gone.jpg\"}");
        assertNull("no viewer for a missing file", page.nextStarted());

        // 13: a file of the form, offered to the apps that open it.
        page.executeCommand("doc", 13, "{\"filePath\":\"index.html\"}");
        Intent chooser = page.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(shareUri(page, new File(page.activity.getIndexHtmlDirectory(), "index.html")), open.getData());
        page.executeCommand("doc", 13, "{\"filePath\":\"../../../shared_prefs/x.xml\"}");
        assertNull("no file outside the form", page.nextStarted());

        // 21: the map app shows the place (its result comes as the command-less id 0).
        page.executeCommand("map", 21, "{\"lat\":\"38.7223\",\"long\":\"-9.1393\"}");
        Intent map = page.nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:38.7223,-9.1393?q=38.7223,-9.1393(pin)", map.getDataString());
        assertEquals("true", page.awaitResult("map", 0).getString("success"));
        page.executeCommand("nomap", 21, "{\"lat\":\"38.7223\"}");
        assertEquals("false", page.awaitResult("nomap", 0).getString("success"));
        assertEquals(page.activity.getString(R.string.unable_to_open_google_maps_params), FormPage.lastToast());

        // 20: without the maps app the page is told so; with it, its points come back.
        page.executeCommand("points", 20, "{\"required_points\":\"2\"}");
        assertEquals("false", page.awaitResult("points", 20).getString("success"));
        assertEquals(page.activity.getString(R.string.niugis_not_installed), FormPage.lastToast());
        android.content.pm.PackageInfo niugis = new android.content.pm.PackageInfo();
        niugis.packageName = "com.niugis";
        shadowOf(page.activity.getPackageManager()).installPackage(niugis);
        AnsweringWebView.take();
        page.executeCommand("points", 20, "{\"required_points\":\"2\",\"lat\":\"38.7\",\"long\":\"-9.1\"}");
        ShadowActivity.IntentForResult picker = page.nextStartedForResult();
        assertEquals("com.niugis.action.GeoObjectPickerActivity", picker.intent.getAction());
        assertEquals(2, picker.intent.getIntExtra("required_points", 0));
        assertEquals(38.7, picker.intent.getDoubleExtra("lat", 0), 1e-9);
        String chosen = "[{\"lat\":38.7001,\"long\":-9.1002},{\"lat\":38.7003,\"long\":-9.1004}]";
        page.answer(picker, Activity.RESULT_OK, new Intent().putExtra("result", chosen));
        JSONObject points = page.awaitResult("points", 20);
        assertEquals("true", points.getString("success"));
        JSONArray text = points.getJSONArray("text");
        assertEquals(2, text.length());
        assertEquals(-9.1004, text.getJSONObject(1).getDouble("long"), 1e-9);
        assertNotNull(page.findField("points"));
    }

    /** A JPEG picture of width x height in one colour. */
    static byte[] jpeg(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The file of a "file://" path the page got. */
    static File file(String fileUrl) {
        assertTrue(fileUrl, fileUrl.startsWith("file://"));
        File file = new File(fileUrl.substring("file://".length()));
        assertTrue("exists: " + file, file.exists());
        return file;
    }

    private static BitmapFactory.Options bounds(File picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getAbsolutePath(), options);
        return options;
    }

    /**
     * The content URI the app's file provider shares file under (the camera, recorder and viewer
     * apps write or read the file through it).
     */
    private static Uri shareUri(FormPage page, File file) {
        return FileProvider.getUriForFile(page.activity, page.activity.getPackageName() + ".FileProvider", file);
    }
}
