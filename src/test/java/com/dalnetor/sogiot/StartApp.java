package com.dalnetor.sogiot;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's launcher in the host's place (not a test; the README runs it by name):
 * stubs/server starts seeded on a free port with the server setting pointed at it, Robolectric
 * creates the app from its manifest and launches the launcher activity, the user agrees to the
 * terms, and the screen reached is printed (activity and visible texts) and saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final StartSession s = new StartSession();

    @Test
    public void start() throws Exception {
        System.out.println("stubs/server: " + s.server.baseUrl());
        Activity screen = s.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + StartSession.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts:  " + StartSession.texts(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png:    " + png);
    }
}
