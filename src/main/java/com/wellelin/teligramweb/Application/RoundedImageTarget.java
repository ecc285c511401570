package com.wellelin.teligramweb.Application;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable21;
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
    RoundedBitmapDrawable drawable;
    // API 21 and later get RoundedBitmapDrawable21; older versions get the default drawable.
    if (Build.VERSION.SDK_INT >= 21) {
      drawable = new RoundedBitmapDrawable21(resources, resource);
    } else {
      drawable = new RoundedBitmapDrawableFactory.DefaultRoundedBitmapDrawable(resources, resource);
    }
    float radius = cornerRadius;
    // If the drawable already has this radius, the shader and redraw are skipped.
    if (drawable.mCornerRadius != radius) {
      Paint paint = drawable.mPaint;
      // A radius of 0.05 or less draws the plain bitmap without the rounding shader
      BitmapShader shader = radius > 0.05F ? drawable.mBitmapShader : null;
      paint.setShader(shader);
      drawable.mCornerRadius = radius;
      drawable.invalidateSelf();
    }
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
