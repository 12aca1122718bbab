/*
 * Paints its bitmap as a circle: a clamped BitmapShader on an anti-aliased paint fills the circle,
 * and each draw first maps the whole bitmap onto the current bounds.
 */
package com.renrelor.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws its bitmap scaled to the bounds and clipped to the largest centred circle.
 */
public class ShapedBitmapDrawable extends BitmapDrawable {

	final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final BitmapShader shader;

	public ShapedBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shapePaint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		Bitmap bitmap = getBitmap();
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own. A 200x100 bitmap in 100x100 bounds is halved in width
		// only, so a non-square image is stretched rather than cropped.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(bounds),
				Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
		// The radius is half the shorter side. For example, 120x80 bounds give a circle of radius
		// 40 centred at (60, 40).
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
				Math.min(bounds.width(), bounds.height()) / 2f, shapePaint);
	}
}
