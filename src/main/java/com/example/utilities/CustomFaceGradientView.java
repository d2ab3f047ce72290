/*
 * Blends an animal bitmap into a person picture along one soft, blurred edge.
 * setPictureImageBitmap, run from the constructor, shows the picture in the back view, gives the
 * front view a transparent overlay of the same size, and loads the paint with a mirror-tiled
 * shader of the animal bitmap. getAnimalFace then repaints that overlay, the setters change edge
 * position, side or front alpha and redraw, and getResultBitmap flattens both layers.
 */
package com.example.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CustomFaceGradientView extends FrameLayout {
    ImageView imageView_animal;
    ImageView imageView_gallery;
    BitmapShader bitmapShader;
    Bitmap bitmap_gallery;
    Bitmap bitmap_picture;
    BlurMaskFilter blurMaskFilter;
    Canvas canvas;
    Paint m_paint = new Paint();
    /**
     * Picture height in pixels, reset by setPictureImageBitmap; the split and blur sizes are
     * derived from it.
     */
    int dimen = 720;

    int split_position = 360;
    int blur_width = 36;
    int face_mode = 1;
    /**
     * Edge position as a percent of dimen, e.g. 50 on a 720 px picture puts the edge at 360.
     */
    public int face_percent = 1;
    public int face_alpha = 255;
    Bitmap bitmap_animal;
    Bitmap bitmap_person;

    public CustomFaceGradientView(Context context, Bitmap animal, Bitmap person, ImageView front, ImageView back) {
        super(context);
        bitmap_animal = animal;
        bitmap_person = person;
        imageView_gallery=back;
        imageView_animal=front;
        setPictureImageBitmap(bitmap_person);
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


    /**
     * Wipes the overlay with CLEAR, then fills one rectangle with animal pixels through the blur
     * mask; does nothing until a picture has set canvas. Mode 2 keeps the part left of the split,
     * 3 below it, 4 above it, and mode 1 or any other value right of it. With dimen 720 and
     * percent 50, blur_width is 36 and mode 1 draws (324, -100, 820, 820); the -100/+100 margins
     * push the other blurred edges off the bitmap.
     */
    public void getAnimalFace() {
        if ((this.canvas != null) && (this.m_paint != null)) {
            this.m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.canvas.drawPaint(this.m_paint);
            this.m_paint.setXfermode(null);
            this.m_paint.setMaskFilter(null);
            // The blur radius of blurMaskFilter was fixed when setPictureImageBitmap ran, so this
            // value only moves the rectangle edge.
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

    public Bitmap getResultBitmap() {
        Paint paint = new Paint();
        // The output is a fixed 720 by 720, so a larger picture is cut at the right and bottom,
        // and a smaller one leaves black showing.
        Bitmap result = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawColor(Color.BLACK);
        resultCanvas.drawBitmap(this.bitmap_picture, 0.0F, 0.0F, paint);
        paint.setAlpha(this.face_alpha);
        resultCanvas.drawBitmap(this.bitmap_gallery, 0.0F, 0.0F, paint);
        return result;
    }

    public void setFaceAlpha(int value) {
        // Maps 0-100 to 0-255 with integer division, e.g. 50 gives 127.
        this.face_alpha = (value * 255 / 100);
        setAlpha(imageView_animal, this.face_alpha);
    }

    public void setFaceMode(int mode) {
        if (this.face_mode != mode) {
            this.face_mode = mode;
            getAnimalFace();
        }
    }

    public void setFacePercent(int percent) {
        this.face_percent = percent;
        getAnimalFace();
    }

    public void setPictureImageBitmap(Bitmap picture) {


        bitmapShader = new BitmapShader(bitmap_animal, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(blur_width, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);

        if (picture != null) {

            imageView_gallery.setImageBitmap(null);
            // The previous picture and overlay are recycled, so a bitmap passed in must not be
            // used by the caller once replaced; the back view is cleared first so it never draws a
            // recycled bitmap.
            if ((this.bitmap_picture != null) && (!this.bitmap_picture.isRecycled())) {
                this.bitmap_picture.recycle();
                this.bitmap_picture = null;
            }
            if ((this.bitmap_gallery != null) && (!this.bitmap_gallery.isRecycled())) {
                this.bitmap_gallery.recycle();
                this.bitmap_gallery = null;
            }
            this.bitmap_picture = picture;
            this.dimen = picture.getHeight();
            imageView_gallery.setImageBitmap(picture);
            this.bitmap_gallery = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap_gallery);
            imageView_animal.setImageBitmap(this.bitmap_gallery);
            getAnimalFace();
        }
    }
}
