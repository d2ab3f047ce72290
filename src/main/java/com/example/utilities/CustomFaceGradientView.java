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
import android.graphics.Shader;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CustomFaceGradientView extends FrameLayout {
    ImageView imageView_animal;
    ImageView imageView_gallery;
    BitmapShader bitmapShader;
    Bitmap bitmap_gallery;
    Bitmap bitmap_tmp;
    BlurMaskFilter blurMaskFilter;
    Canvas canvas;
    Paint m_paint = new Paint();
    int dimen = 720;

    int left1 = 360;
    int left2 = 36;
    int percent = 1;
    public int face_percent = 1;
    public int n = 255;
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

    private void setAlpha(ImageView paramImageView, int paramInt) {
        if (Build.VERSION.SDK_INT < 16) {
            paramImageView.setAlpha(paramInt);
            return;
        }
        setAlpha1(paramImageView, paramInt);
    }

    @TargetApi(16)
    private void setAlpha1(ImageView paramImageView, int paramInt) {
        paramImageView.setImageAlpha(paramInt);
    }


    public void getAnimalFace() {
        if ((this.canvas != null) && (this.m_paint != null)) {
            this.m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.canvas.drawPaint(this.m_paint);
            this.m_paint.setXfermode(null);
            this.m_paint.setMaskFilter(null);
            this.left2 = (this.dimen / 20);
            this.left1 = (this.dimen * this.face_percent / 100);
            this.m_paint.setMaskFilter(this.blurMaskFilter);
            Rect localRect = new Rect(this.left1 - this.left2, -100, this.dimen + 100, this.dimen + 100);
            if (this.percent == 3) {
                localRect = new Rect(-100, this.left1 - this.left2, this.dimen + 100, this.dimen + 100);
            }
            if (this.percent == 2) {
                localRect = new Rect(-100, -100, this.left1 + this.left2, this.dimen + 100);
            } else if (this.percent == 4) {
                localRect = new Rect(-100, -100, this.dimen + 100, this.left1 + this.left2);
            }
            this.canvas.drawRect(localRect, this.m_paint);
            invalidate();
        }
    }

    public Bitmap getResultBitmap() {
        Paint localPaint = new Paint();
        Bitmap localBitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        localCanvas.drawColor(-16777216);
        localCanvas.drawBitmap(this.bitmap_tmp, 0.0F, 0.0F, localPaint);
        localPaint.setAlpha(this.n);
        localCanvas.drawBitmap(this.bitmap_gallery, 0.0F, 0.0F, localPaint);
        return localBitmap;
    }

    public void setFaceAlpha(int paramInt) {
        this.n = (paramInt * 255 / 100);
        setAlpha(imageView_animal, this.n);
    }

    public void setFaceMode(int paramInt) {
        if (this.percent != paramInt) {
            this.percent = paramInt;
            getAnimalFace();
        }
    }

    public void setFacePercent(int paramInt) {
        this.face_percent = paramInt;
        getAnimalFace();
    }

    public void setPictureImageBitmap(Bitmap paramBitmap) {


        bitmapShader = new BitmapShader(bitmap_animal, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(left2, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);

        if (paramBitmap != null) {

            imageView_gallery.setImageBitmap(null);
            if ((this.bitmap_tmp != null) && (!this.bitmap_tmp.isRecycled())) {
                this.bitmap_tmp.recycle();
                this.bitmap_tmp = null;
            }
            if ((this.bitmap_gallery != null) && (!this.bitmap_gallery.isRecycled())) {
                this.bitmap_gallery.recycle();
                this.bitmap_gallery = null;
            }
            this.bitmap_tmp = paramBitmap;
            this.dimen = paramBitmap.getHeight();
            imageView_gallery.setImageBitmap(paramBitmap);
            this.bitmap_gallery = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap_gallery);
            imageView_animal.setImageBitmap(this.bitmap_gallery);
            getAnimalFace();
        }
    }
}
