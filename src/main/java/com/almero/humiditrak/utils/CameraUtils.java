/*
 * Creates an empty, uniquely named .jpg file in the app's external pictures directory to hold a
 * photo; IOException reaches the caller if creation fails.
 */
package com.almero.humiditrak.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CameraUtils {

    public static File createFileForAvatarPhoto(Context context) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("photo", ".jpg", storageDir);
    }
}
