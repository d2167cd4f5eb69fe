/*
 * Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), written for this project.
 * Shows the source image with the crop frame: the largest centred area of the requested aspect
 * ratio. "完成" (id android.R.id.button1) crops that area, scales it down to the largest result
 * size, writes it to the destination file (PNG if its name ends in .png, else JPEG) and posts
 * RxCropResultBean(true, path) on RxBus; "取消" (android.R.id.button2), back, or a failure posts
 * RxCropResultBean(false, null). The screen then closes. Views are built in code.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovan.jltools.util.RxBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    private Bitmap mBitmap;
    private Rect mCropRect;
    private String mOutputPath;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        mOutputPath = output.getPath();
        mMaxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        mMaxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        mQuality = intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        int barColor = intent.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, 0xFF21282C);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, barColor));
        }
        // Only the Uri's path is read, so only file Uris work here, whereas the library's crop
        // screen also loads content Uris through the content resolver.
        decode(input.getPath(), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(barColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = barButton("取消", android.R.id.button2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        bar.addView(cancel);
        TextView title = new TextView(this);
        title.setText("裁剪");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = barButton("完成", android.R.id.button1);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(cropAndSave());
            }
        });
        bar.addView(done);
        root.addView(bar);
        CropView cropView = new CropView(this, mBitmap, mCropRect,
                intent.getBooleanExtra(UCrop.EXTRA_SHOW_CROP_FRAME, true),
                intent.getBooleanExtra(UCrop.EXTRA_SHOW_CROP_GRID, true));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button barButton(String text, int id) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * Decodes the source, skipping pixels (power-of-two sampling) only as far as the cropped area
     * stays at least the largest result size, and places the centred crop frame.
     */
    private void decode(String path, float ratioX, float ratioY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Rect full = centredRect(options.outWidth, options.outHeight, ratioX, ratioY);
        int sample = 1;
        while (mMaxWidth > 0 && mMaxHeight > 0 && full.width() / (sample * 2) >= mMaxWidth
                && full.height() / (sample * 2) >= mMaxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The image is decoded as stored, with no EXIF orientation applied, whereas the library
        // rotates the image by its EXIF orientation before cropping.
        mBitmap = BitmapFactory.decodeFile(path, options);
        if (mBitmap != null) {
            mCropRect = centredRect(mBitmap.getWidth(), mBitmap.getHeight(), ratioX, ratioY);
        }
    }

    private static Rect centredRect(int width, int height, float ratioX, float ratioY) {
        int w = width;
        int h = height;
        if (ratioX > 0 && ratioY > 0 && width > 0 && height > 0) {
            float ratio = ratioX / ratioY;
            if (width > height * ratio) {
                w = Math.max(1, Math.round(height * ratio));
            } else {
                h = Math.max(1, Math.round(width / ratio));
            }
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private boolean cropAndSave() {
        if (mBitmap == null) {
            return false;
        }
        Bitmap result = Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
        if (mMaxWidth > 0 && mMaxHeight > 0 && (result.getWidth() > mMaxWidth || result.getHeight() > mMaxHeight)) {
            float scale = Math.min(mMaxWidth / (float) result.getWidth(), mMaxHeight / (float) result.getHeight());
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
                    Math.max(1, Math.round(result.getHeight() * scale)), true);
        }
        // The format here follows the file name, whereas the library takes it from
        // Options.setCompressionFormat, with JPEG as the default.
        Bitmap.CompressFormat format = mOutputPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(mOutputPath)) {
            return result.compress(format, mQuality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private void close(boolean success) {
        RxBus.get().post(new RxCropResultBean(success, success ? mOutputPath : null));
        // The result intent here has no data, so UCrop.getOutput finds no output Uri in it, unlike
        // the library, which puts the output Uri into the result intent; callers get the path only
        // through RxBus.
        setResult(success ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        close(false);
    }

    /** The image fitted into the view, the area outside the crop frame dimmed, frame and grid. */
    private static class CropView extends View {
        private final Bitmap mBitmap;
        private final Rect mCrop;
        private final boolean mShowFrame;
        private final boolean mShowGrid;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        CropView(Context context, Bitmap bitmap, Rect crop, boolean showFrame, boolean showGrid) {
            super(context);
            mBitmap = bitmap;
            mCrop = crop;
            mShowFrame = showFrame;
            mShowGrid = showGrid;
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
            float left = (getWidth() - mBitmap.getWidth() * scale) / 2;
            float top = (getHeight() - mBitmap.getHeight() * scale) / 2;
            RectF image = new RectF(left, top, left + mBitmap.getWidth() * scale, top + mBitmap.getHeight() * scale);
            canvas.drawBitmap(mBitmap, null, image, mPaint);
            RectF crop = new RectF(left + mCrop.left * scale, top + mCrop.top * scale,
                    left + mCrop.right * scale, top + mCrop.bottom * scale);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x8C000000);
            canvas.drawRect(image.left, image.top, image.right, crop.top, mPaint);
            canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, mPaint);
            canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, mPaint);
            canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            float density = getResources().getDisplayMetrics().density;
            if (mShowGrid) {
                mPaint.setStrokeWidth(density);
                for (int i = 1; i < 3; i++) {
                    float x = crop.left + crop.width() * i / 3;
                    float y = crop.top + crop.height() * i / 3;
                    canvas.drawLine(x, crop.top, x, crop.bottom, mPaint);
                    canvas.drawLine(crop.left, y, crop.right, y, mPaint);
                }
            }
            if (mShowFrame) {
                mPaint.setStrokeWidth(2 * density);
                canvas.drawRect(crop, mPaint);
            }
        }
    }
}
