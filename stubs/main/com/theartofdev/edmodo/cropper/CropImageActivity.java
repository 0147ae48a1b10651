// Stand-in for CropImageActivity of the Android-Image-Cropper library
// (com.theartofdev.edmodo.cropper), written from the app's calls: it does not crop, it returns the
// source image uri unchanged as the result (read back with CropImage.getActivityResult).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = null;
        if (bundle != null) {
            // the bundle also holds CropImageOptions, which only the app's class loader knows
            bundle.setClassLoader(getClassLoader());
            source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        }
        if (source != null) {
            setResult(RESULT_OK, new Intent().setData(source));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
