/*
 * Lets the user pick images from the device's MediaStore, shown newest first in a three-column
 * grid. start passes any earlier selection under "ImageDataList"; setupRecycler loads every image
 * path, marks the matching ones selected with mergeSelection and hands the list to
 * SelectImageAdapter, whose selection count drives the title. click_complete returns the chosen
 * images under the same key, read back by the caller with getSelectedImages.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvalio.zhun.tong.BaseActivity;
import com.dalvalio.zhun.tong.MyApplication;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.databinding.SelectImageBinding;
import com.dalvalio.zhun.tong.mmy.adapter.SelectImageAdapter;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;

import java.util.ArrayList;

public class SelectImageActivity extends BaseActivity {
    private SelectImageBinding binding = null;
    SelectImageAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_image);
        setupRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }

    public void click_back(View view) {
        finish();
    }

    public void click_complete(View view) {
        TextView completeText = (TextView)view;
        if(completeText != null) {
            String title = getResources().getString(R.string.text_selectimage_empty_title);
            // The title equals the empty title only when nothing is selected; then no result is
            // set and the caller receives the default RESULT_CANCELED.
            if(!title.equals(completeText.getText().toString())) {
                Intent result = new Intent();
                ArrayList<ImageInfo> images = adapter.getSelectedImages(false);
                result.putParcelableArrayListExtra("ImageDataList", images);
                setResult(Activity.RESULT_OK, result);
            }
            finish();
        }
    }

    public static void start(Activity activity, ArrayList<ImageInfo> selectedImages) {
        if(activity != null) {
            // The intent is built from the application context; the passed activity receives the
            // result for request code 37.
            Intent intent = new Intent(MyApplication.getInstance(), SelectImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // A null or empty list adds no extra, so getSelectedImages later returns null.
            if (selectedImages != null && selectedImages.size() > 0) {
                intent.putParcelableArrayListExtra("ImageDataList", selectedImages);
            }
            activity.startActivityForResult(intent, 37);
        }
    }

    public static ArrayList<ImageInfo> getSelectedImages(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableArrayListExtra("ImageDataList");
    }

    public static ArrayList<ImageInfo> mergeSelection(ArrayList<ImageInfo> allImages, ArrayList<ImageInfo> selectedImages) {
        // Only images that matched a selection are collected, in allImages order; the marking
        // itself happens in place on allImages and selectedImages.
        ArrayList<ImageInfo> marked = new ArrayList<>();
        if(allImages != null && allImages.size() > 0 && selectedImages != null && selectedImages.size() > 0) {
            for(ImageInfo info: allImages) {
                if(!TextUtils.isEmpty(info.getPath())) {
                    for(ImageInfo s : selectedImages) {
                        if(s.getPath().equals(info.getPath())) {
                            // Removing the match consumes that selection, so each selected path
                            // marks at most one image, and the break exits before the shrunk list
                            // is iterated again; all [a, b, c] with selected [c, a] marks a and c,
                            // returns [a, c] and empties selected.
                            selectedImages.remove(s);
                            info.setSelected(true);
                            marked.add(info);
                            break;
                        }
                    }
                }
            }
        }
        return marked;
    }

    private void setupRecycler() {
        if(adapter == null) {
            adapter = new SelectImageAdapter();
            adapter.listener = new SelectImageCallback(this);
        }
        ArrayList<ImageInfo> images = loadImages();
        ArrayList<ImageInfo> selectedImages = getSelectedImages(getIntent());
        // The returned list is ignored; only the selected flags set in place on images matter
        // here.
        mergeSelection(images, selectedImages);
        adapter.images = images;
        adapter.getSelectedImages(true);
        binding.itemList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.itemList.setAdapter(adapter);

        updateTitle(adapter.getSelectedImages(false).size());
    }

    void updateTitle(int selectedSize) {
        // Zero shows the empty title, which click_complete tests to decide whether to return a
        // result.
        if(selectedSize == 0) {
            binding.emptyText.setText(getResources().getString(R.string.text_selectimage_empty_title));
        } else {
            // The count is read again from the adapter; two selections give the select-image text
            // followed by "(2/3)".
            String imageCount = getResources().getString(R.string.text_select_image) + "(" + adapter.getSelectedImages(false).size() +
                    "/3)";
            binding.emptyText.setText(imageCount);
        }
    }

    private ArrayList<ImageInfo> loadImages() {
        ArrayList<ImageInfo> images = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");

            // A null cursor or any failure while reading is swallowed by the catch, returning the
            // images added before it.
            while (cursor.moveToNext()) {
                ImageInfo imageInfo = new ImageInfo();
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A zero-length blob makes the String constructor below throw, which ends the loop
                // through the same catch.
                byte[] blob = cursor.getBlob(dataIndex);
                // the stored path ends with a trailing null byte
                String data = new String(blob, 0, blob.length - 1);
                imageInfo.setPath(data);
                images.add(imageInfo);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }
}
