/*
 * Small helpers: hiding the soft keyboard, converting dp to pixels, and turning a picked image's
 * Uri into a file path.
 */
package com.belvalia.baibaibai.tool;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Methods {
    private static Methods instance;

    private Methods() {

    }

    public static Methods getInstance() {
        if (instance == null) {
            instance = new Methods();
        }
        return instance;
    }

    public void hideKeyBoard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Static and reading system resources, so it needs no Context and can run in a static
     * initializer such as MultiImageView's GAP.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 4 dp at density 2.625 gives 10.5
        // + 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A file path for a picked image. A content Uri has no file of its own, so its content is
     * copied into the cache folder first.
     */
    public static String getFilePathForN(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // nanoTime keeps repeated picks of the same content from overwriting each other's copies.
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes both streams.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
