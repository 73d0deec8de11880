/*
 * Stand-in for the Matisse picker library, which no registry serves. It hands the choice to the
 * platform's picker (ACTION_GET_CONTENT), several at once when more than one may be chosen, and
 * reads the chosen Uris back from its result.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    /** The cap of the last request; obtainResult returns no more than this. */
    private static int lastMaxSelectable = 1;

    private final Activity activity;
    private String type = "*/*";
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        type = mimeTypes.iterator().next().type;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse capture(boolean enable) {
        return this;
    }

    public Matisse captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public Matisse imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        lastMaxSelectable = maxSelectable;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                result.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result.size() > lastMaxSelectable ? result.subList(0, lastMaxSelectable) : result;
    }
}
