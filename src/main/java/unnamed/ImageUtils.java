/*
 * Static Android image helpers that draw a Drawable or Bitmap into a rectangle by tiling,
 * stretching or centering, resolve content and document Uris to file paths through ContentResolver
 * queries, decode files with power-of-two downsampling and EXIF rotation, and make cropped,
 * rounded, scaled, rotated, overlaid or PNG-encoded copies. drawInMode hands off to drawTiled,
 * drawStretched or drawCenteredInRect, and drawTiled falls back to drawStretched for large
 * bitmaps. getPathFromUri hands off to getPathFromDocumentUri, which uses the authority checks and
 * queryDataColumn, while loadBitmapWithRotation chains getExifRotation, decodeSampledBitmap and
 * rotateBitmap. The class holds no mutable state, and each method times its body in a finally
 * block that prints the elapsed milliseconds only above a fixed constant.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.SizeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
	/**
	 * Log tag for the messages scaleBitmap writes when it returns null.
	 */
	private static final String TAG = StringDecoder.decode("");
	
	/**
	 * Mode values read only by drawInMode's switch; any other int makes drawInMode draw nothing
	 * for a BitmapDrawable.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_CENTER = 2;
	
	
	/**
	 * Handles only two Drawable kinds: a BitmapDrawable is drawn by the helper chosen by mode, and
	 * a NinePatchDrawable is drawn by itself. Any other Drawable, an unknown mode, or a missing or
	 * recycled bitmap draws nothing and returns quietly.
	 */
	public static void drawInMode( Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint ) {
		long postTime = System.currentTimeMillis();
		try {
			if( drawable instanceof BitmapDrawable ) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();				
				// Canvas refuses to draw a recycled bitmap and throws, so this check returns
				// before any drawing starts.
				if( bitmap == null || bitmap.isRecycled() ) return;
				switch(mode) {
					case MODE_TILE:
						drawTiled(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_STRETCH:
						drawStretched(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_CENTER:
						drawCenteredInRect(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			} else {
				if( drawable instanceof NinePatchDrawable ) {
					// The nine-patch stretches to its bounds, so the bounds are set first; they
					// stay on the caller's drawable afterwards, and the paint argument is not used
					// on this path.
					drawable.setBounds(left, top, right, bottom);
					drawable.draw(canvas);
				}
			}
		} finally {
			// Elapsed wall-clock time of the call, computed even when the body returns early or
			// throws.
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}

	/**
	 * Compares the Uri authority with one fixed constant; a null authority gives false because
	 * equals(null) is false, while a null uri throws.
	 */
	public static boolean isNumericIdDocument(Uri uri) {
		long postTime = System.currentTimeMillis();
		try {
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}

	/**
	 * Same authority test as the other checks, against a different constant;
	 * getPathFromDocumentUri uses it to choose the media-table lookup.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long postTime = System.currentTimeMillis();
		try {
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is the one of external storage documents.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		// getPathFromDocumentUri tries this check first, so a Uri matching it never reaches the
		// numeric-id or media branches.
		long postTime = System.currentTimeMillis();
		try {
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}	
	
	/**
	 * When this matches a non-document Uri of the handled scheme, getPathFromDocumentUri returns
	 * the last path segment as the path, without any query.
	 */
	public static boolean isPathInLastSegmentUri(Uri uri) {
		long postTime = System.currentTimeMillis();
		try {
			return StringDecoder.decode("").equals(uri.getAuthority());
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}	

	/**
	 * Queries a single column of the Uri and returns its value in the first row.
	 *
	 * @param context The context.
	 * @param uri The Uri to query.
	 * @param selection (Optional) Filter used in the query.
	 * @param selectionArgs (Optional) Selection arguments used in the query.
	 * @return The column value, or null if there is no row.
	 */
	public static String queryDataColumn( Context context, Uri uri, String selection, String[] selectionArgs) {
		// Returns null when the provider gives no cursor or the cursor has no rows. Only the first
		// row is read.
		long postTime = System.currentTimeMillis();
		try {
			Cursor cursor = null;
			// The column looked up is decoded separately from the projection entry, and
			// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks it.
			String column = StringDecoder.decode("");
			String[] projection = { StringDecoder.decode("") };

			try {
				cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndexOrThrow(column);
					// The return value is read before the finally block closes the cursor, so the
					// string is taken from an open cursor.
					return cursor.getString(index);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return null;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}	
	/**
	 * Get a file path from a Uri, resolving document Uris by their provider.
	 *
	 * @param context The context.
	 * @param uri The Uri to query.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathFromDocumentUri( Context context, Uri uri) {
		// Document Uris are resolved by their provider authority; non-document Uris by scheme. A
		// document Uri whose authority matches none of the three checks returns null and never
		// reaches the scheme branches.
		long postTime = System.currentTimeMillis();
		try {
			final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

			if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
				if (isExternalStorageDocument(uri)) {
					final String docId = DocumentsContract.getDocumentId(uri);
					// The document id is split on a separator: split[0] is the type and split[1]
					// the rest. An id without the separator leaves one element, and reading
					// split[1] then throws.
					final String[] split = docId.split(StringDecoder.decode(""));
					final String type = split[0];

					if (StringDecoder.decode("").equalsIgnoreCase(type)) {
						// An external-storage id whose type does not match falls through to the
						// final return null.
						return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
					}
				}
				else if (isNumericIdDocument(uri)) {
					final String id = DocumentsContract.getDocumentId(uri);
					// Long.valueOf throws NumberFormatException for an id that is not a plain
					// decimal number; a valid id is appended to the base Uri as its last segment.
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));

					return queryDataColumn(context, contentUri, null, null);
				}
				else if (isMediaDocument(uri)) {
					final String docId = DocumentsContract.getDocumentId(uri);
					final String[] split = docId.split(StringDecoder.decode(""));
					final String type = split[0];

					// contentUri stays null when the type matches none of the three media kinds,
					// and that null is passed on to queryDataColumn.
					Uri contentUri = null;
					if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if (StringDecoder.decode("").equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}

					final String selection = StringDecoder.decode("");
					// split[1] is bound as the only selection argument, so the row is picked by
					// the part of the id after the type.
					final String[] selectionArgs = new String[] { split[1] };

					return queryDataColumn(context, contentUri, selection, selectionArgs);
				}
			}
			else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
				if (isPathInLastSegmentUri(uri))
					return uri.getLastPathSegment();
				return queryDataColumn(context, uri, null, null);
			}
			else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}

			return null;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * Get a file path from a Uri.
	 *
	 * @param context The context.
	 * @param uri The Uri to query.
	 */
	public static String getPathFromUri( Context context, Uri uri) {
		// On KitKat and later the whole job goes to getPathFromDocumentUri; only older versions
		// reach the direct query below.
		long postTime = System.currentTimeMillis();
		try {
			final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

			if (isKitKat) {
				return getPathFromDocumentUri(context, uri);
			} else {
					if( uri != null ) {
						String u = uri.toString();
						// The test ignores the first 10 characters of the Uri string; for a
						// 15-character string only its last 5 are checked. A string shorter than
						// 10 characters makes substring throw.
						if( u.substring( 10, u.length() ).startsWith(StringDecoder.decode(""))) {
							return null;
						}
					}
					String [] proj={StringDecoder.decode("")};
					String result = null;
					// A null uri skips the prefix check above and is passed to query as is.
					Cursor cursor = context.getContentResolver().query( uri, proj, null, null, null);
					if (cursor != null){
						cursor.moveToFirst();
						// Unlike queryDataColumn, this uses getColumnIndex, which returns -1
						// instead of throwing when the column is absent.
						int column_index =  cursor.getColumnIndex(proj[0]);
						result = cursor.getString(column_index);
						cursor.close();
					}
					return result;
				}
			} finally {
				postTime = System.currentTimeMillis() - postTime ;
				if( postTime > 1725343980051L )
					System.out.println(postTime + "");
			}
	}
	
	/**
	 * Maps the EXIF orientation to clockwise degrees: 90, 180 or 270 for the matching rotate
	 * values, 0 for normal, absent, mirrored or any other value. An unreadable file also gives 0
	 * after the stack trace is printed.
	 */
	public static int getExifRotation( String imgPath ) {
		long postTime = System.currentTimeMillis();
		try {
			int res = 0;
			try {
				ExifInterface exif = new ExifInterface(imgPath);
				int orientation = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
				switch( orientation ) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					res = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					res = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					res = 270;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The resulting angle is passed to AdLogger.log on every call, including the 0 from a
			// failed read.
			AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + res);
			return res;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * The result has d1's intrinsic size; d2 is drawn over it from the top-left at its own size,
	 * and anything past d1's edges is cut off. A drawable with no intrinsic size reports -1, and
	 * createBitmap throws for a non-positive size.
	 */
	public static Drawable overlayDrawables(Context context, Drawable d1,
			Drawable d2) {
		long postTime = System.currentTimeMillis();
		try {
	
			int h1 = d1.getIntrinsicHeight();
			int w1 = d1.getIntrinsicWidth();
	
			Bitmap bm = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
	
			int h2 = d2.getIntrinsicHeight();
			int w2 = d2.getIntrinsicWidth();
	
			// setBounds changes the bounds of the caller's drawables, which keep them after this
			// returns.
			d1.setBounds(0, 0, w1, h1);
			d1.draw(canvas);
			d2.setBounds(0, 0, w2, h2);
			d2.draw(canvas);
	
			BitmapDrawable result = new BitmapDrawable(bm);
			// Setting the target density makes the result draw at the display's density, not the
			// bitmap's default.
			result.setTargetDensity(context.getResources().getDisplayMetrics());
	
			return result;
		} finally {
			postTime = System.currentTimeMillis() - postTime;
			if (postTime > 1725343980051L)
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * Draws d2 over the top-right corner of d1, inset by 5dp from the top and right edges. For
	 * w1=100, w2=30 and 5dp=10px, the badge is drawn at x=60..90 and y from 10.
	 */
	public static Drawable overlayBadge(Context context, Drawable d1, Drawable d2) {
		long postTime = System.currentTimeMillis();
		try {		
			final int h1 = d1.getIntrinsicHeight();
			final int w1 = d1.getIntrinsicWidth();
	
			Bitmap bm = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
	
			int h2 = d2.getIntrinsicHeight();
			int w2 = d2.getIntrinsicWidth();
	
			d1.setBounds(0, 0, w1, h1);
			d1.draw(canvas);
	
			// The translation applies only to d2; restore pairs with this save.
			canvas.save();
			canvas.translate(w1 - w2 - SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
	
			d2.setBounds(0, 0, w2, h2);
			d2.draw(canvas);
			canvas.restore();
			
			BitmapDrawable result = new BitmapDrawable(bm);
			result.setTargetDensity(context.getResources().getDisplayMetrics());
	
			return result;
		} finally {
			postTime = System.currentTimeMillis() - postTime;
			if (postTime > 1725343980051L)
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * Any exception in the chain gives null. If decoding returns null for an image with a non-zero
	 * rotation, rotateBitmap throws on it and null is returned as well.
	 */
	public static Bitmap loadBitmapWithRotation( String path, int reqWidth, int reqHeight ) {
		long postTime = System.currentTimeMillis();
		try {
			// The rotation is read from the file itself, because the decoded bitmap carries no
			// EXIF data.
			int rotation = ImageUtils.getExifRotation(path);
			Bitmap b = ImageUtils.decodeSampledBitmap(path, reqWidth, reqHeight);
			if (rotation != 0)
				b = ImageUtils.rotateBitmap(rotation, b);
	
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}
	
	/**
	 * Decodes in two passes: one that reads only the image size, then a real decode at the chosen
	 * inSampleSize. Returns null only when the file cannot be opened.
	 */
	public static Bitmap decodeSampledBitmap( String path, int reqWidth, int reqHeight ) {
		long postTime = System.currentTimeMillis();
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			
			try {
				File f = new File( path );
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, no pixels are allocated; only outWidth and
				// outHeight are filled in.
				BitmapFactory.decodeStream( new FileInputStream(f), null, options);
		
				int inSampleSize = 1;
				// Doubles the sample size while a further halving still meets both requested
				// sizes. For 4000x3000 and a request of 1000x700, 2 and then 4 pass, and 8 fails
				// because 500 < 1000, so the file decodes at about 1000x750.
				while( (options.outWidth / inSampleSize / 2) >= reqWidth && (options.outHeight / inSampleSize / 2) >= reqHeight) {	        
					inSampleSize *= 2;
				}
	
				//Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = inSampleSize;
				// A new stream is opened because the bounds pass has already read the first one.
				return BitmapFactory.decodeStream( new FileInputStream(f), null, o2);            
			}
			catch( FileNotFoundException ex) {
				ex.printStackTrace();
				return null;
			}
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	};
	
	/**
	 * Returns a same-size copy with rounded corners, or null for a null input.
	 */
	public static Bitmap roundCorners( Bitmap b, float radius ) {
		long postTime = System.currentTimeMillis();
		try {
			Bitmap output = null;
			if( b == null ) return null;
			output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
	
	
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
			RectF rectF = new RectF(rect);
	
			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent, so pixels outside the rounded shape stay
			// see-through.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			// The rounded rectangle acts as an opaque mask. Its colour never shows, because SRC_IN
			// below keeps the source colour wherever the mask's alpha is set.
			canvas.drawRoundRect(rectF, radius, radius, paint);
	
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(b, rect, rect, paint);
	
			return output;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	
	/**
	 * Scales the source to cover width x height, crops the overflow evenly from both sides, and
	 * applies the same rounded-corner mask as roundCorners.
	 */
	public static Bitmap cropRoundedBitmap( Bitmap b, float radius, int width, int height ) {
		long postTime = System.currentTimeMillis();
		try {
			Bitmap output = null;
			if( b == null ) return null;
	
			int w = b.getWidth();
			int h = b.getHeight();
	
	        Rect src = new Rect(0, 0, w, h);
	        if( w != width || h != height ) {
	            // Scale to the target height, switching to the width ratio if that leaves the
	            // bitmap too narrow, so both sides cover the target.
	            float scale = (float)height / (float)h;
	            if(  w * scale < width )
	                scale = (float)width / (float)w;
	            if( (w * scale) - width > 0 || (h * scale) - height > 0) {
	                // Computes the source rectangle in source pixels. For 400x200 into 100x100,
	                // the scale is 0.5, so offsetX=(400-200)/2=100 and offsetY=0, giving a centred
	                // 200x200 square (100,0,300,200).
	                float div = (w - (width / scale));
	                int offsetX = div > 0 ? (int)div / 2 : 0;
	                div = (h - (height / scale));
	                int offsetY = div > 0 ? (int)div / 2 : 0;
	                src.set (offsetX, offsetY, w - offsetX, h - offsetY);
	            }
	        }
	
			output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
	
	
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
			RectF rectF = new RectF(rect);
	
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, radius, radius, paint);
	
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// drawBitmap scales the cropped src rectangle into the full output rectangle, and
			// SRC_IN keeps only the pixels inside the rounded mask.
			canvas.drawBitmap(b, src, rect, paint);
	
			return output;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	
	/**
	 * Returns the input instance itself when it is null or already the target size. Otherwise it
	 * returns a new bitmap scaled to cover width x height and cropped at the centre.
	 */
	public static Bitmap centerCrop( Bitmap b, int width, int height ) {
		long postTime = System.currentTimeMillis();
		try {
			if( b == null ) return b;
	
			int w = b.getWidth();
			int h = b.getHeight();
	
			if( w == width && h == height ) return b;
	
			Matrix matrix = new Matrix();
	
			// Uses the same cover scale as cropRoundedBitmap: the height ratio, or the width ratio
			// if the height ratio leaves the bitmap too narrow.
			float scale = (float)height / (float)h;
			if(  w * scale < width )
				scale = (float)width / (float)w;
	
			matrix.postScale(scale, scale);
	
			float div =(w*scale) - width;
			if( div > 0 || h * scale - height > 0 ) {
				Bitmap bb = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
				// Crop offsets are in scaled pixels. For 400x200 into 100x100, the scaled bitmap
				// is 200x100, so offsetX=50 and offsetY=0.
				int offsetX = div > 0 ? (int)div / 2 : 0;
				div = h*scale - height;
				int offsetY = div > 0 ? (int)div / 2 : 0;
	
				return Bitmap.createBitmap(bb, offsetX, offsetY, width, height);
			}
			else {
				// Neither side overflows, so the scaled bitmap already matches the target size,
				// apart from rounding.
				return Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
			}
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	/**
	 * Returns a new rotated, filtered copy; for 90 or 270 degrees the width and height swap. A
	 * null bitmap throws.
	 */
	public static Bitmap rotateBitmap( int angle, Bitmap b ) {
		long postTime = System.currentTimeMillis();
		try {
			Matrix m = new Matrix();
			m.postRotate(angle);
			return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	/**
	 * Returns the bitmap as PNG bytes, or null if compressing fails, including for a null bitmap,
	 * whose NullPointerException is caught here.
	 */
	public static byte[] bitmapToBytes( Bitmap b ) {
		long postTime = System.currentTimeMillis();
		try {
			byte[] buf = null;
			ByteArrayOutputStream bos = null;
			try
			{
	            bos = new ByteArrayOutputStream();
	            // PNG is lossless, so the quality value 100 has no effect on the output.
	            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
				buf = bos.toByteArray();
	        }
	        catch (Exception ex)
	        {
	        	ex.printStackTrace();
	        }
	        finally
	        {
	            // Closing a ByteArrayOutputStream has no effect; this block only handles the
	            // IOException that close declares.
	            try {
				if( bos != null )
						bos.close();
	            } catch (IOException e) {
					e.printStackTrace();
				}
	        }
	
			return buf;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	}
	
	public static Bitmap scaleBitmapByFactor( Bitmap b, float f ) {
		long postTime = System.currentTimeMillis();
		try {
			// Target sizes are truncated toward zero: a width of 333 with factor 0.5 becomes 166.
			// The bitmap must be non-null here, because its size is read before scaleBitmap's own
			// null check.
			return scaleBitmap(b, (int)(b.getWidth() * f), (int)(b.getHeight() * f));
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	/**
	 * Returns the same instance when the size already matches. It returns null for a null input or
	 * when scaling fails.
	 */
	public static Bitmap scaleBitmap( Bitmap b, int width, int height ) {
		long postTime = System.currentTimeMillis();
		try {
			if( b == null ) {
				Log.i( TAG, StringDecoder.decode("") );
				return null;
			}
			if( width == b.getWidth() && height == b.getHeight() ) return b;
	
			Bitmap scaledBg = null;
			try {
				scaledBg = Bitmap.createScaledBitmap(b, width, height, true);
			} catch( OutOfMemoryError err ) {
				Log.i( TAG, StringDecoder.decode("") );
			} catch( Exception e ) {
				Log.i( TAG, StringDecoder.decode("") );
			}
			return scaledBg;
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
	/**
	 * Maps the whole bitmap onto the rectangle, ignoring its aspect ratio. For a 50-pixel-wide
	 * bitmap in a 200-pixel-wide area, sx is 4.
	 */
	public static void drawStretched( Canvas c, Bitmap bg, int x0, int y0, int x1, int y1, Paint paint ) {
		long postTime = System.currentTimeMillis();
		try {
			float sx = (float)(x1 - x0) / (float)bg.getWidth();
			float sy = (float)(y1 - y0) / (float)bg.getHeight();
	
			c.save();
			// Translating before scaling keeps x0 and y0 in unscaled canvas pixels, and restore
			// returns the caller's canvas matrix unchanged.
			c.translate(x0, y0 );
			c.scale(sx, sy);
			c.drawBitmap(bg, 0, 0, paint);
			c.restore();
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}

	public static void setScaleMatrix( Matrix m, int bgWidth, int bgHeight, int x0, int y0, int x1, int y1 ) {
		long postTime = System.currentTimeMillis();
		try {
			m.setTranslate(x0, y0);
	        // preScale applies the scale before the translation set just above, so the bitmap is
	        // scaled first and then moved to x0,y0. The factor is 1.01 times the fit ratio: a
	        // 100-pixel bitmap in a 200-pixel area scales by 2.02 and covers 202 pixels.
	        m.preScale( (float)((x1 - x0) * 1.01 / bgWidth), (float)((y1 - y0) * 1.01 / bgHeight));
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}

	public static void drawTiled( Canvas c, Bitmap bg, int x0, int y0, int x1, int y1, Paint paint ) {
		long postTime = System.currentTimeMillis();
		try {
			// draw tiled if image is not bigger than this area
			if( bg.getWidth() <= x1 - x0 && bg.getHeight() <= y1 - y0 ) {
				Rect r = new Rect(0, 0, x1-x0, y1-y0);
	
				// BitmapShader tiles from the canvas origin, so the translate below makes the
				// first tile start at x0,y0.
				Shader shader = new BitmapShader( bg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	
				Shader oldShader = paint.getShader();
				paint.setShader(shader);
	
				c.save();
				c.translate(x0, y0 );
				c.drawRect( r, paint );
	
				// The caller's shader is put back because the paint belongs to the caller and is
				// shared with later draws.
				paint.setShader( oldShader );
				c.restore();
			}
			// image bigger than this area: draw it stretched
			else {
				drawStretched(c, bg, x0, y0, x1, y1, paint);
			}
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}	
	
	/**
	 * Scales the bitmap so it covers the whole rectangle, centred, and the clip cuts off the
	 * overflow. A 200x100 bitmap in a 100x100 rect keeps scale 1, is shifted left by 50, and only
	 * its middle 100 columns show. A null bitmap draws nothing.
	 */
	public static void drawCenterInside(Canvas c, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint ) {
		long postTime = System.currentTimeMillis();
		try {
			if( bitmap == null) {
				return;
			}
			final int bitmapWidth = bitmap.getWidth();
			final int bitmapHeight = bitmap.getHeight();
			int targetWidth = x1-x0;
			int targetHeight = y1-y0;
	
			c.save();
			c.clipRect(x0, y0, x1, y1);
	
			// When the rectangle is relatively narrower than the bitmap, the height ratio is used,
			// so the scaled width overflows and corps becomes negative.
			if( targetWidth * bitmapHeight < targetHeight * bitmapWidth ) {
				float scale = targetHeight / (float) bitmapHeight;
				int corps = (targetWidth - (int)(bitmapWidth * scale)) / 2;
				c.translate(x0 + corps, y0 + (targetHeight - (int)(bitmapHeight * scale)) / 2);
				c.scale(scale, scale);
			}
			else {
				float scale = targetWidth / (float) bitmapWidth;
				int corps = (targetHeight - (int)(bitmapHeight * scale)) / 2;
				c.translate(x0 + (targetWidth - (int)(bitmapWidth * scale)) / 2, y0 + corps);
				c.scale(scale, scale);
			}
	
	
			c.drawBitmap(bitmap, 0, 0, paint);      	  
	
			c.restore();
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}

	/**
	 * Draws the bitmap whole inside the rectangle and centred, never upscaling. A 40x20 bitmap in
	 * a 100x100 rect is only shifted by (30, 40), while a 400x200 one is scaled by 0.25 to 100x50
	 * and shifted down by 25. The bitmap must be non-null; drawInMode checks it before calling.
	 */
	public static void drawCenteredInRect( Canvas c, Bitmap bitmap, int x0, int y0, int x1, int y1, Paint paint) {
		long postTime = System.currentTimeMillis();
		try {
			final int bitmapWidth = bitmap.getWidth();
			final int bitmapHeight = bitmap.getHeight();
			final int targetWidth = x1-x0;
			final int targetHeight = y1-y0;
	
	        c.save();
	
	        // smaller than area - just translate
	        if( bitmapWidth <= targetWidth && bitmapHeight <= targetHeight ) {
				c.translate(x0 + (targetWidth - bitmapWidth) / 2, y0 + (targetHeight - bitmapHeight) / 2);
			}
	        // bigger than area - scaling needed
	        else {
		        // vertical bitmap
	        	if( targetWidth * bitmapHeight > targetHeight * bitmapWidth ) {
	        		float scale = targetHeight / (float) bitmapHeight;
					int corps = (targetWidth - (int)(bitmapWidth * scale)) / 2;
					c.translate(x0 + corps, y0 + (targetHeight - (int)(bitmapHeight * scale)) / 2);
		            c.scale(scale, scale);
				}
		        // horizontal bitmap
				else {
					float scale = targetWidth / (float) bitmapWidth;
					int corps = (targetHeight - (int)(bitmapHeight * scale)) / 2;
					c.translate( x0 + (targetWidth - (int)(bitmapWidth * scale)) / 2, y0 + corps );
		            c.scale(scale, scale);
				}
	        }

			c.drawBitmap(bitmap, 0, 0, paint);
			c.restore();
		} finally {
			postTime = System.currentTimeMillis() - postTime ;
			if( postTime > 1725343980051L )
				System.out.println(postTime + "");
		}
	
	}
	
}
