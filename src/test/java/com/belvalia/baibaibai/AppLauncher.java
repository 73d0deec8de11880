package com.belvalia.baibaibai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalia.baibaibai.classes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start command: mvn -B test -Dtest=AppLauncher. Starts the backend stand-in on a free loopback
 * port, launches the app through MyApplication and writes the home tab to target/app-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer(0);
        backend.start();
        AppTestBase.pointAppAt(backend.baseUrl());
        System.out.println("Backend stand-in at " + backend.baseUrl());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.recyclerView);
        AppTestBase.waitFor(() -> AppTestBase.count(home) == 3);
        // Lets the pictures load.
        long end = System.currentTimeMillis() + 1500;
        AppTestBase.waitFor(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        // The xhdpi qualifier makes one dp two pixels, so the 360 by 720 dp screen gives a bitmap
        // of about 720 by 1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/app-home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home tab drawn to " + file.getAbsolutePath());
        backend.stop();
    }
}
