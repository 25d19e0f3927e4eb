package com.telnetec.money.manager.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the profile picture from the image at the path given in "crop_image_path": the centre
 * square of the image, at most MAX_SIZE pixels wide. Save writes it to files/profile.jpg, which
 * Settings shows when it resumes; Cancel leaves the old picture.
 */
public class ImageCropActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private static final int MAX_SIZE = 512;

    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        String path = getIntent().getStringExtra(Constants.EXTRA_CROP_IMAGE_PATH);
        LogUtil.i(TAG, "crop path: " + path);
        mCropped = path != null ? cropSquare(path) : null;
        if (mCropped == null) {
            Toast.makeText(this, getString(R.string.crop_load_failed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ImageView preview = findViewById(R.id.img_crop_preview);
        preview.setImageBitmap(mCropped);

        findViewById(R.id.btn_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Reads the image at no more than the size needed, then cuts out its centre square and scales
     * that down to MAX_SIZE. Returns null when the file is not an image that can be read.
     */
    private Bitmap cropSquare(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        // Halve the decoded size while the shorter side stays at least MAX_SIZE.
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (shortSide / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap image = BitmapFactory.decodeFile(path, options);
        if (image == null) {
            return null;
        }

        int side = Math.min(image.getWidth(), image.getHeight());
        int x = (image.getWidth() - side) / 2;
        int y = (image.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(image, x, y, side, side);
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        return square;
    }

    private void save() {
        File file = new File(getFilesDir(), Constants.PROFILE_IMAGE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "save " + e.getMessage());
            Toast.makeText(this, getString(R.string.crop_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
