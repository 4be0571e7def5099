/*
 * Draws text over a background colour and an optional image into a new bitmap of the configured
 * size. Callers set the public fields and then call render. It fills the colour and scales the
 * image to cover the canvas. It then lays the text out with StaticLayout inside a 10% side padding
 * and places it by a gravity code from 1 to 9.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextBitmapRenderer {
   public String text;
   public float textSize;
   public int textColor;
   public int gravity;
   public int width;
   public int height;
   public int backgroundColor;
   public Bitmap backgroundImage;
   public Typeface typeface;

   public final Bitmap render() {
      Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawColor(this.backgroundColor);
      Bitmap image = this.backgroundImage;
      if (image != null) {
         float dx = 0.0F;
         float scale;
         float dy;
         // scale the image to cover the bitmap, centred along the overflowing axis
         if (image.getWidth() * this.height > image.getHeight() * this.width) {
            scale = (float)this.height / (float)image.getHeight();
            dx = ((float)this.width - (float)image.getWidth() * scale) * 0.5F;
            dy = 0.0F;
         } else {
            scale = (float)this.width / (float)image.getWidth();
            dy = ((float)this.height - (float)image.getHeight() * scale) * 0.5F;
         }

         Matrix matrix = new Matrix();
         matrix.setScale(scale, scale);
         matrix.postTranslate(dx, dy);
         // Flag 1 turns on antialiasing, and bitmap filtering smooths the scaled image.
         Paint paint = new Paint(1);
         paint.setFilterBitmap(true);
         canvas.drawBitmap(image, matrix, paint);
      }

      if (this.text.length() > 0) {
         TextPaint textPaint = new TextPaint(1);
         textPaint.setColor(this.textColor);
         textPaint.setTextSize(this.textSize);
         textPaint.setTypeface(this.typeface);
         // A 300-px width gives 30 px of padding and a 240-px layout. Very narrow bitmaps are
         // clamped to a 10-px layout, so StaticLayout still gets a positive width.
         int padding = (int)((float)this.width * 0.1F);
         int layoutWidth = this.width - padding * 2;
         if (layoutWidth < 10) {
            layoutWidth = 10;
         }

         // gravity 1-3 aligns to the start, 7-9 to the end, anything else is centred
         int gravity = this.gravity;
         Layout.Alignment alignment;
         if (gravity != 1 && gravity != 2 && gravity != 3) {
            if (gravity != 7 && gravity != 8 && gravity != 9) {
               alignment = Layout.Alignment.ALIGN_CENTER;
            } else {
               alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
         } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
         }

         String content = this.text;
         Layout layout = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, layoutWidth).setAlignment(alignment).build();
         float left = (float)padding;
         int textHeight = layout.getHeight();
         gravity = this.gravity;
         float top;
         // Vertically, 1, 4 and 7 sit at the top padding, 3, 6 and 9 at the bottom padding, and
         // the rest are centred. So each group of three runs top to bottom for one horizontal
         // alignment.
         if (gravity != 1) {
            if (gravity != 9 && gravity != 3) {
               if (gravity == 4) {
                  top = left;
               } else if (gravity == 6) {
                  top = this.height - padding - textHeight;
               } else if (gravity != 7) {
                  top = ((float)this.height - (float)textHeight) / 2.0F;
               } else {
                  top = left;
               }
            } else {
               top = this.height - padding - textHeight;
            }
         } else {
            top = left;
         }

         // Saving and restoring the canvas undoes the translation even if drawing throws.
         int saveCount = canvas.save();
         canvas.translate(left, top);
         try {
            layout.draw(canvas);
         } finally {
            canvas.restoreToCount(saveCount);
         }
      }

      return bitmap;
   }
}
