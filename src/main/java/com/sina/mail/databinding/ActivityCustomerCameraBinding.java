/*
 * Keeps direct references to the views of the activity_customer_camera layout, so callers can use
 * them without looking them up again. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up each id once under the root, gives ten views to the constructor, and then
 * fills eight more public fields by plain assignment. Those eight fields are mutable and are set
 * only after construction. A binding made by calling the constructor directly leaves them at
 * Java's default of null.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityCustomerCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewLeft;

  @NonNull
  public final AppCompatImageView imageViewRight;

  @NonNull
  public final RadioButton radioButtonFirst;

  @NonNull
  public final RadioButton radioButtonSecond;

  @NonNull
  public final RadioButton radioButtonThird;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final CameraView cameraView;
    /**
     * These eight fields are not constructor parameters. bind sets each one from its own
     * findViewById call after the instance exists.
     */
    @NonNull
    public com.otaliastudios.cameraview.CameraView camera;
    @NonNull
    public android.widget.TextView btnCapture;
    @NonNull
    public android.widget.TextView btnInvertCamera;
    @NonNull
    public android.widget.TextView btnCancel;
    @NonNull
    public androidx.appcompat.widget.AppCompatImageView btnFlash;
    @NonNull
    public android.view.View zoomSmaller;
    @NonNull
    public android.view.View zoomNormal;
    @NonNull
    public android.view.View zoomLager;


  /**
   * The parameter order differs from the field declaration order. The two image views share a
   * type, and so do the three radio buttons, so bind must pass arguments in exactly this order.
   * Swapping two of them would still compile but would bind the wrong views.
   */
  public ActivityCustomerCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatImageView imageViewLeft,
      @NonNull AppCompatImageView imageViewRight, @NonNull ShapeableImageView avatarImage,
      @NonNull CameraView cameraView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioButtonFirst, @NonNull RadioButton radioButtonSecond,
      @NonNull RadioButton radioButtonThird) {
    this.rootView = rootView;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.radioButtonFirst = radioButtonFirst;
    this.radioButtonSecond = radioButtonSecond;
    this.radioButtonThird = radioButtonThird;
    this.radioGroup = radioGroup;
    this.textView = textView;
    this.avatarImage = avatarImage;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    /**
     * Passes no parent, so the root is inflated detached and its layout_* attributes are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityCustomerCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * without a check.
     */
    @NonNull
    public static ActivityCustomerCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. That way inflate returns the
        // layout's own root rather than parent, which bind's ConstraintLayout cast needs. parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_customer_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout or the cast throws ClassCastException. Any id that
     * findViewById cannot find leaves null in the matching field instead of raising an error.
     */
    @NonNull
    public static ActivityCustomerCameraBinding bind(@NonNull View rootView) {
        ActivityCustomerCameraBinding binding = new ActivityCustomerCameraBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.textView),
                rootView.findViewById(R.id.imageViewLeft),
                rootView.findViewById(R.id.imageViewRight),
                rootView.findViewById(R.id.avatarImage),
                rootView.findViewById(R.id.cameraView),
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.radioButtonFirst),
                rootView.findViewById(R.id.radioButtonSecond),
                rootView.findViewById(R.id.radioButtonThird));
        // These assignments must stay before the return so the caller receives them already
        // filled.
        binding.camera = rootView.findViewById(R.id.camera);
        binding.btnCapture = rootView.findViewById(R.id.btnCapture);
        binding.btnInvertCamera = rootView.findViewById(R.id.btnInvertCamera);
        binding.btnCancel = rootView.findViewById(R.id.btnCancel);
        binding.btnFlash = rootView.findViewById(R.id.btnFlash);
        binding.zoomSmaller = rootView.findViewById(R.id.zoomSmaller);
        binding.zoomNormal = rootView.findViewById(R.id.zoomNormal);
        binding.zoomLager = rootView.findViewById(R.id.zoomLager);
        return binding;
    }
}
