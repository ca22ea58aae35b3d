/*
 * Unlike the library, which shows its own picker screens, a pick here opens the system content
 * picker through a headless fragment. The returned uris become items, which reach the listener
 * unless the presenter's complete hook takes them over; an empty result goes to the cancel hook
 * instead.
 */
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library: the settings of one pick and its start. The pick runs
 * through a headless fragment that opens the system's content picker and reads its result.
 */
public class MultiPickerBuilder {
    private static final String TAG = "ImagePickerStandIn";
    private final IPickerPresenter presenter;
    private final MultiSelectConfig selectConfig = new MultiSelectConfig();
    private ArrayList<ImageItem> lastImageList = new ArrayList<>();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiSelectConfig getSelectConfig() {
        return selectConfig;
    }

    /** Items picked before; the system picker cannot preselect them, so they are only kept. */
    public MultiPickerBuilder setLastImageList(@Nullable ArrayList<ImageItem> list) {
        lastImageList = list == null ? new ArrayList<>() : list;
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        if (!(activity instanceof FragmentActivity)) {
            presenter.tip(activity, "无法打开相册");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.builder = this;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.start();
    }

    Intent buildIntent() {
        List<String> types = new ArrayList<>();
        for (MimeType type : selectConfig.getMimeTypes()) types.add(type.mimeTypeName);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(types.size() == 1 ? types.get(0) : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectConfig.getMaxCount() > 1);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    void deliver(Activity activity, @Nullable Intent data, OnImagePickCompleteListener listener) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker cannot enforce the maximum, so extra items are dropped after a
            // tip; for example, twelve chosen with the default of 9 gives nine items.
            if (items.size() >= selectConfig.getMaxCount()) {
                presenter.overMaxCountTip(activity, selectConfig.getMaxCount());
                break;
            }
            ImageItem item = new ImageItem();
            item.uri = uri;
            item.mimeType = activity.getContentResolver().getType(uri);
            items.add(item);
        }
        if (items.isEmpty()) {
            presenter.interceptPickerCancel(activity, items);
        } else if (!presenter.interceptPickerCompleteClick(activity, items, selectConfig)) {
            listener.onImagePickComplete(items);
        }
    }

    /** Headless fragment that carries one pick through the system picker. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 1;
        MultiPickerBuilder builder;
        OnImagePickCompleteListener listener;

        void start() {
            startActivityForResult(builder.buildIntent(), REQUEST_PICK);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated without its pick (the builder lives in memory only): nothing to finish.
            if (builder == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK || builder == null) return;
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            builder.deliver(activity, resultCode == Activity.RESULT_OK ? data : null, listener);
        }
    }
}
