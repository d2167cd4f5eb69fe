/*
 * Stand-in for the project's copy of multi-image-selector's screen
 * (me.nereo.multi_image_selector), written for this project. Lists the image files on the device,
 * newest first, in a grid (id android.R.id.list): those MediaStore knows, and any found by walking
 * Environment.getExternalStorageDirectory(), the public Pictures, DCIM and Download folders
 * (Environment.getExternalStoragePublicDirectory) and the app's getExternalFilesDir(null), 6
 * folders deep, hidden folders and the app's external cache skipped; files ending in .jpg, .jpeg,
 * .png, .gif, .webp or .bmp. A tap selects or unselects an image (in single mode a tap
 * replaces the selection; otherwise at most the count given). "完成" (android.R.id.button1) posts
 * RxSelImageResultBean(request id, paths) on RxBus and closes. "拍照" (android.R.id.button3, when
 * the camera is shown) takes a photo with the camera app, keeps its picture in
 * getExternalFilesDir(DIRECTORY_PICTURES) and posts it the same way. Views are built in code.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MultiImageSelectorActivity extends Activity {

    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_RX_REQUEST_UUID = "rx_request_uuid";

    private static final int REQUEST_CAMERA = 100;
    private static final int MAX_DEPTH = 6;
    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private String mRequestUuid;
    /** The app's own external cache (where crops wait for upload) is not a picture folder. */
    private String mCacheDir;
    private int mMaxCount;
    private Button mDone;
    private ImagesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRequestUuid = getIntent().getStringExtra(EXTRA_RX_REQUEST_UUID);
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mImages.addAll(findImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF21282C);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(dp(16), 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true)) {
            Button camera = barButton("拍照", android.R.id.button3);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            bar.addView(camera);
        }
        mDone = barButton("完成", android.R.id.button1);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(mSelected);
            }
        });
        bar.addView(mDone);
        root.addView(bar);

        FrameLayout content = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        grid.setBackgroundColor(Color.BLACK);
        mAdapter = new ImagesAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });
        content.addView(grid);
        TextView empty = new TextView(this);
        empty.setId(android.R.id.empty);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        content.addView(empty);
        grid.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private Button barButton(String text, int id) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private List<String> findImages() {
        Set<String> paths = new LinkedHashSet<>();
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        paths.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            // No permission to read MediaStore: the folders below are still walked.
        }
        List<String> walked = new ArrayList<>();
        File cache = getExternalCacheDir();
        mCacheDir = cache == null ? null : cache.getAbsolutePath();
        File[] roots = {Environment.getExternalStorageDirectory(),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                getExternalFilesDir(null)};
        for (File root : roots) {
            if (root != null && !isInside(root.getAbsolutePath(), walked)) {
                walked.add(root.getAbsolutePath());
                walk(root, 0, paths);
            }
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file != null && file.isFile()) {
                files.add(file);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> result = new ArrayList<>();
        for (File file : files) {
            result.add(file.getAbsolutePath());
        }
        return result;
    }

    private static boolean isInside(String path, List<String> dirs) {
        for (String dir : dirs) {
            if (path.equals(dir) || path.startsWith(dir + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private void walk(File dir, int depth, Set<String> paths) {
        File[] children = dir == null || depth > MAX_DEPTH ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (!name.startsWith(".") && !child.getAbsolutePath().equals(mCacheDir)) {
                    walk(child, depth + 1, paths);
                }
            } else {
                for (String ending : IMAGE_ENDINGS) {
                    if (name.endsWith(ending)) {
                        paths.add(child.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mMaxCount == 1) {
            mSelected.clear();
            mSelected.add(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setEnabled(!mSelected.isEmpty());
        mDone.setText(mSelected.isEmpty() ? "完成" : "完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void post(List<String> paths) {
        RxBus.get().post(new RxSelImageResultBean(mRequestUuid, new ArrayList<>(paths)));
        setResult(RESULT_OK);
        finish();
    }

    private void openCamera() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera app hands back its picture as the "data" extra; it is kept as a JPEG file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without MediaStore.EXTRA_OUTPUT a camera app returns only a small thumbnail in data, so
        // the file saved here has that size. The multi-image-selector library instead passes a
        // file through EXTRA_OUTPUT and keeps the full picture.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (photo == null || dir == null) {
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        post(Collections.singletonList(file.getAbsolutePath()));
    }

    private class ImagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MultiImageSelectorActivity.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(MultiImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(MultiImageSelectorActivity.this);
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(18);
                mark.setPadding(dp(6), 0, dp(6), 0);
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            String path = mImages.get(position);
            boolean selected = mSelected.contains(path);
            ImageView image = (ImageView) cell.getChildAt(0);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path))
                    .apply(RequestOptions.centerCropTransform()).into(image);
            if (selected) {
                image.setColorFilter(0x66000000);
            } else {
                image.clearColorFilter();
            }
            cell.getChildAt(1).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            return cell;
        }
    }
}
