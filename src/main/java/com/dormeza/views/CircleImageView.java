/*
 * Renders the drawable into a bitmap at its intrinsic size, then paints it through a bitmap shader
 * onto a circle centred in the padded area, scaled so the image covers it. A ring is stroked
 * inside the edge when a border width is set. The circle's diameter is the smaller padded side.
 * onDraw does not call super, so ImageView's scale type and image matrix play no part.
 */
package com.dormeza.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dormeza.xinzhanggui.R;

/**
 * ImageView that draws its image cropped to a circle, with an optional ring of border_width in
 * border_color.
 */
public class CircleImageView extends ImageView {
	/**
	 * In pixels from border_width; 0 means no ring. It is read once, in the constructor.
	 */
	private final int mBorderWidth;
	private final int mBorderColor;
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no drawable, or no room left after padding, nothing is drawn, not even the ring.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		// Drawables without an intrinsic size report -1, and createBitmap refuses sizes below 1,
		// so such a drawable is rendered into a 1 x 1 bitmap.
		int bitmapWidth = Math.max(drawable.getIntrinsicWidth(), 1);
		int bitmapHeight = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
		drawable.draw(bitmapCanvas);

		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Example: a 200 x 100 view without padding gives the centre (100, 50) and a radius of 50.
		float radius = Math.min(width, height) / 2f;
		// Scales the image to cover the circle and centres it there.
		float scale = 2 * radius / Math.min(bitmapWidth, bitmapHeight);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// For that view and a 400 x 300 bitmap, scale is 100 / 300 = 0.333, so the image becomes
		// 133 x 100 and moves to (33.3, 0), which puts its middle on the centre. The smaller
		// bitmap side always matches the diameter.
		matrix.postTranslate(cx - bitmapWidth * scale / 2, cy - bitmapHeight * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);
		// The image circle is shrunk by the border width, so the ring covers the outer band
		// instead of the picture.
		canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			// A stroke is centred on its path, so a radius of radius - width/2 puts the ring from
			// radius - width out to radius.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
