/*
 * Layers an animal bitmap over a picture with a blurred dividing edge, inside an inflated layout
 * of two stacked ImageViews. A caller assigns the picture to the public bitmap_gallery, then calls
 * initialize, which center-crops the animal and a copy of that picture to a square of the screen
 * width. setPictureImageBitmap shows the picture in the back view and replaces bitmap_gallery with
 * a blank overlay for the front view, which getAnimalFace paints. Setters move or flip the edge,
 * change alpha or swap the animal, and getBitmap captures the composed view.
 */
package com.example.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennorio.changephotolook.R;

public class SubGradientLayout extends FrameLayout {

    RelativeLayout add_text;
    Canvas canvas;

    Paint m_paint = new Paint();


    int split_position = 360;
    int face_mode = 1;
    /**
     * Fade-in replayed on the front view when a picture or mode is shown; initialize sets it to
     * 400 ms and keeps the end state.
     */
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    DisplayMetrics display;

    View inflatedView;

    public ImageView imageView_gallery;
    public ImageView imageView_animal;

    public Bitmap bitmap_anim_face ;
    BitmapShader bitmapShader;

    public Bitmap bitmap_gallery;
    Bitmap bitmap_picture;
    /**
     * Edge position as a percent of dimen, starting in the middle.
     */
    public int face_percent = 50;
    public int face_alpha = 255; // Alpha Value

    int dimen = 720; // Dimensions
    int blur_width = 36; // Dimensions
    BlurMaskFilter blurMaskFilter;

    public SubGradientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        display = getResources().getDisplayMetrics();
        // Attaching to this layout makes the returned view this layout itself, and the two ids are
        // then found among its children.
        inflatedView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.imageview_layout,this, true);
        inflatedView.setDrawingCacheEnabled(false);
        imageView_gallery = (ImageView) findViewById(R.id.imgVwFirst);
        imageView_animal = (ImageView) findViewById(R.id.imgVwSec);
    }

    /**
     * Precondition: bitmap_gallery must already hold the picture, because it is copied and cropped
     * here before setPictureImageBitmap replaces the field with the overlay.
     */
    public void initialize(Bitmap animal) {
        bitmap_anim_face = animal;
        // Cropping the animal to the same screen-width square lines its pixels up with the cropped
        // picture at the overlay's origin.
        Bitmap	bitmap_anim_face_cir = scaleCenterCrop(bitmap_anim_face, display.widthPixels, display.widthPixels);
        bitmapShader = new BitmapShader(bitmap_anim_face_cir, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(blur_width, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        Bitmap bitmap_copy=bitmap_gallery.copy(bitmap_gallery.getConfig(), true);
        Bitmap pictureImageBitmap = scaleCenterCrop(bitmap_copy, display.widthPixels, display.widthPixels);
        setPictureImageBitmap(pictureImageBitmap);
    }

    private void setAlpha(ImageView imageView, int alpha) {
        if (Build.VERSION.SDK_INT < 16) {
            imageView.setAlpha(alpha);
            return;
        }
        setImageAlpha(imageView, alpha);
    }

    @TargetApi(16)
    private void setImageAlpha(ImageView imageView, int alpha) {
        imageView.setImageAlpha(alpha);
    }

    public void getAnimalFace() {
        // Also returns early until an animal is set. Mode 2 keeps animal pixels left of the split,
        // 3 below it, 4 above it, and mode 1 or any other value right of it; with a 720 px width
        // and percent 50, blur_width is 36 and mode 1 draws (324, -100, 820, 820).
        if ((this.canvas != null) && (this.m_paint != null) && (bitmap_anim_face!=null)) {
            this.m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.canvas.drawPaint(this.m_paint);
            this.m_paint.setXfermode(null);
            this.m_paint.setMaskFilter(null);
            // The blur radius stays what it was when blurMaskFilter was built, so this only shifts
            // the rectangle.
            this.blur_width = (this.dimen / 20);
            this.split_position = (this.dimen * this.face_percent / 100);
            this.m_paint.setMaskFilter(this.blurMaskFilter);
            Rect rect = new Rect(this.split_position - this.blur_width, -100, this.dimen + 100, this.dimen + 100);
            if (this.face_mode == 3) {
                rect = new Rect(-100, this.split_position - this.blur_width, this.dimen + 100, this.dimen + 100);
            }
            if (this.face_mode == 2) {
                rect = new Rect(-100, -100, this.split_position + this.blur_width, this.dimen + 100);
            } else if (this.face_mode == 4) {
                rect = new Rect(-100, -100, this.dimen + 100, this.split_position + this.blur_width);
            }
            this.canvas.drawRect(rect, this.m_paint);
            invalidate();
        }
    }


    public void setFaceAlpha(int value) {
        // Maps 0-100 to 0-255 with integer division, e.g. 50 gives 127.
        this.face_alpha = (value * 255 / 100);
        setAlpha(imageView_animal, this.face_alpha);
    }


    public void setFaceMode(int mode) {
        // Repeating the current mode neither redraws nor replays the fade.
        if (this.face_mode != mode) {
            this.face_mode = mode;
            getAnimalFace();
            imageView_animal.startAnimation(alphaAnimation);
        }
    }


    public void setFacePercent(int percent) {
        this.face_percent = percent;
        getAnimalFace();
    }

    /**
     * Rebuilds the shader and mask filter from the current blur_width, so after an earlier draw
     * the blur radius follows dimen / 20.
     */
    public void changeAnimal(Bitmap bmp) {
        bitmap_anim_face = bmp;
        Bitmap	bitmap_anim_face_cir = scaleCenterCrop(bitmap_anim_face, display.widthPixels, display.widthPixels);
        bitmapShader = new BitmapShader(bitmap_anim_face_cir, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(blur_width, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);
        getAnimalFace();
    }

    public void setPictureImageBitmap(Bitmap picture) {
        if (picture != null) {
            this.imageView_gallery.setImageBitmap(null);
            // Only the previous picture is recycled; the earlier overlay is just dropped. The back
            // view is cleared first so it never draws a recycled bitmap.
            if ((this.bitmap_picture != null) && (!this.bitmap_picture.isRecycled())) {
                this.bitmap_picture.recycle();
                this.bitmap_picture = null;
            }
            this.bitmap_picture = picture;
            // Width here, matching the square crop made in initialize.
            this.dimen = picture.getWidth();
            imageView_gallery.setImageBitmap(picture);
            this.bitmap_gallery = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap_gallery);
            imageView_animal.setImageBitmap(this.bitmap_gallery);
            getAnimalFace();
            imageView_animal.startAnimation(alphaAnimation);
        }
    }

    /*
       * Return a bitmap which is center cropped copy of the given bitmap
       */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width,
        // respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // Example: 1000 by 500 into 720 by 720 gives scales 0.72 and 1.44, so 1.44 is used, the
        // image becomes 1440 by 720, left is -360, and the middle 720 columns remain.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top
                + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our
        // new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Because inflatedView is this layout, the cache holds both stacked image views as shown,
     * including front alpha; the bitmap belongs to the view's cache.
     */
    public Bitmap getBitmap() {
        inflatedView.setDrawingCacheEnabled(true); //Enable to get the bitmap from a view
        inflatedView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//Set drawing cache quality
        return inflatedView.getDrawingCache(true); //Get bitmap of the inflated view
    }
}
