package com.wellelin.teligramweb.Application;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that shows each loaded bitmap in the ImageView with rounded corners.
 */
public final class RoundedImageTarget extends BitmapImageViewTarget {
  public final Context context;

  public final float cornerRadius;

  public final ImageView imageView;

  @Override
  public void setResource(Bitmap resource) {
    Resources resources = context.getResources();
    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, resource);
    // If the drawable already has this radius, the shader and redraw are skipped.
    // A radius of 0.05 or less draws the plain bitmap without the rounding shader
    drawable.setCornerRadius(cornerRadius);
    // The drawable is set directly and super.setResource is never called, so this method alone
    // decides what is shown.
    imageView.setImageDrawable(drawable);
  }

  public RoundedImageTarget(Context context, float cornerRadius, ImageView imageView) {
    super(imageView);
    this.context = context;
    this.cornerRadius = cornerRadius;
    this.imageView = imageView;
  }
}
