/*
 * initView reads the image and cuts the centre square, and initListener wires cancel and done. The
 * image is decoded twice: first for its bounds only, then with a sample size chosen from those
 * bounds. The square stays in croppedImage until done writes it out as a PNG. If the image can't
 * be read, the screen cancels with a retry toast, and a failed save keeps the screen open for
 * another try.
 */
package com.almero.humiditrak.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.adamstyrc.cookiecutter.ImageUtils;

import io.ralrovo.logger.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picked or captured photo to the centred square that the round avatars show. The "data"
 * extra holds the image as a Uri or a file path; on confirm the square is saved in the app's
 * private files and its file name comes back in the result's "data" extra.
 */
public class CropImageActivity extends BaseActivity {

    private static final String CROPPED_IMAGE_FILE = "cropped_image.png";
    /**
     * Target used for both width and height when choosing the sample size.
     */
    private static final int MAX_SIZE = 1024;

    private Bitmap croppedImage;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    public void initView() {
        Bitmap image = null;
        try {
            image = loadImage(getIntent());
        } catch (IOException e) {
            Log.e("Failed to read the image to crop", e);
        }
        if (image == null) {
            showToast(R.string.please_retry);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Example: a decoded 1000 by 750 bitmap gives side 750, left offset (1000 − 750) / 2 = 125
        // and top offset 0, so the middle 750 square is cut.
        int side = Math.min(image.getWidth(), image.getHeight());
        croppedImage = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(croppedImage);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> saveAndFinish());
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * Decodes at a reduced scale when the image is much larger than MAX_SIZE on both sides.
     */
    private Bitmap loadImage(Intent intent) throws IOException {
        // Uri and path both stay null when the extra is missing or has another type; decode then
        // returns null and initView cancels.
        Object data = intent.getExtras() == null ? null : intent.getExtras().get("data");
        Uri uri = data instanceof Uri ? (Uri) data : null;
        String path = data instanceof String ? (String) data : null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options. The bitmap it returns is null
        // and is ignored.
        options.inJustDecodeBounds = true;
        decode(uri, path, options);
        // The sample size is chosen from the bounds just read; the second pass then decodes the
        // pixels with it.
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, MAX_SIZE, MAX_SIZE);
        options.inJustDecodeBounds = false;
        return decode(uri, path, options);
    }

    private Bitmap decode(Uri uri, String path, BitmapFactory.Options options) throws IOException {
        if (uri == null) {
            return path == null ? null : BitmapFactory.decodeFile(path, options);
        }
        // try-with-resources closes the stream even if decoding throws. openInputStream can throw
        // FileNotFoundException, which reaches initView as an IOException.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private void saveAndFinish() {
        // MODE_PRIVATE replaces any earlier file of this name, so only the latest crop is kept.
        try (FileOutputStream out = openFileOutput(CROPPED_IMAGE_FILE, MODE_PRIVATE)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            croppedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Failed to save the cropped image", e);
            showToast(R.string.please_retry);
            return;
        }
        // Only the file name goes back, so whoever reads the result has to look it up in this
        // app's private files directory.
        setResult(RESULT_OK, new Intent().putExtra("data", CROPPED_IMAGE_FILE));
        finish();
    }
}
