package com.ypx.imagepicker.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Stand-in for the image picker library's edit screen: shows the picture given as "IMAGE_URI" and,
 * on back, hands the same uri back as its result under that key. It edits nothing.
 */
public class ImagePickerEditActivity extends Activity {
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = getIntent().getParcelableExtra("IMAGE_URI");
        ImageView view = new ImageView(this);
        view.setImageURI(uri);
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        setResult(uri == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("IMAGE_URI", uri));
        super.onBackPressed();
    }
}
