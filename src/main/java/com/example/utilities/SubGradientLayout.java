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


    int dimen = 360;
    int percent = 1;
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    DisplayMetrics display;

    View getBitmap;

    public ImageView imageView_gallery;
    public ImageView imageView_animal;

    public Bitmap bitmap_anim_face ;
    BitmapShader bitmapShader;

    public Bitmap bitmap_gallery;
    Bitmap bitmap_c;
    public int m = 50;
    public int n = 255; // Alpha Value

    int h = 720; // Dimensions
    int i = 36; // Dimensions
    BlurMaskFilter blurMaskFilter;

    public SubGradientLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        display = getResources().getDisplayMetrics();
        getBitmap = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.imageview_layout,this, true);
        getBitmap.setDrawingCacheEnabled(false);
        imageView_gallery = (ImageView) findViewById(R.id.imgVwFirst);
        imageView_animal = (ImageView) findViewById(R.id.imgVwSec);
    }

    public void initialize(Bitmap animal) {
        bitmap_anim_face = animal;
        Bitmap	bitmap_anim_face_cir = scaleCenterCrop(bitmap_anim_face, display.widthPixels, display.widthPixels);
        bitmapShader = new BitmapShader(bitmap_anim_face_cir, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(i, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        Bitmap bitmap_my=bitmap_gallery.copy(bitmap_gallery.getConfig(), true);
        Bitmap pictureImageBitmap = scaleCenterCrop(bitmap_my, display.widthPixels, display.widthPixels);
        setPictureImageBitmap(pictureImageBitmap);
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
        if ((this.canvas != null) && (this.m_paint != null) && (bitmap_anim_face!=null)) {
            this.m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.canvas.drawPaint(this.m_paint);
            this.m_paint.setXfermode(null);
            this.m_paint.setMaskFilter(null);
            this.i = (this.h / 20);
            this.dimen = (this.h * this.m / 100);
            this.m_paint.setMaskFilter(this.blurMaskFilter);
            Rect localRect = new Rect(this.dimen - this.i, -100, this.h + 100, this.h + 100);
            if (this.percent == 3) {
                localRect = new Rect(-100, this.dimen - this.i, this.h + 100, this.h + 100);
            }
            if (this.percent == 2) {
                localRect = new Rect(-100, -100, this.dimen + this.i, this.h + 100);
            } else if (this.percent == 4) {
                localRect = new Rect(-100, -100, this.h + 100, this.dimen + this.i);
            }
            this.canvas.drawRect(localRect, this.m_paint);
            invalidate();
        }
    }


    public void setFaceAlpha(int value) {
        this.n = (value * 255 / 100);
        setAlpha(imageView_animal, this.n);
    }


    public void setFaceMode(int paramInt) {
        if (this.percent != paramInt) {
            this.percent = paramInt;
            getAnimalFace();
            imageView_animal.startAnimation(alphaAnimation);
        }
    }


    public void setFacePercent(int paramInt) {
        this.m = paramInt;
        getAnimalFace();
    }

    public void changeAnimal(Bitmap bmp) {
        bitmap_anim_face = bmp;
        Bitmap	bitmap_anim_face_cir = scaleCenterCrop(bitmap_anim_face, display.widthPixels, display.widthPixels);
        bitmapShader = new BitmapShader(bitmap_anim_face_cir, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        blurMaskFilter = new BlurMaskFilter(i, BlurMaskFilter.Blur.NORMAL);
        m_paint.setShader(bitmapShader);
        getAnimalFace();
    }

    public void setPictureImageBitmap(Bitmap paramBitmap) {
        if (paramBitmap != null) {
            this.imageView_gallery.setImageBitmap(null);
            if ((this.bitmap_c != null) && (!this.bitmap_c.isRecycled())) {
                this.bitmap_c.recycle();
                this.bitmap_c = null;
            }
            this.bitmap_c = paramBitmap;
            this.h = paramBitmap.getWidth();
            imageView_gallery.setImageBitmap(paramBitmap);
            this.bitmap_gallery = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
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

    public Bitmap getBitmap() {
        getBitmap.setDrawingCacheEnabled(true); //Enable to get the bitmap from a view
        getBitmap.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//Set drawing cache quality
        return getBitmap.getDrawingCache(true); //Get bitmap of the inflated view
    }
}
