/*
 * Static Android helpers that convert between dp and pixels, read screen sizes, hide system bars,
 * resize or detach views, and decide whether the display has a notch. hasNotch combines the
 * platform DisplayCutout check with several reflective probes whose class and method names come
 * from StringDecoder. In each reflective probe, a missing class or method counts as no notch.
 * getAdjustedScreenHeight chains these helpers: it applies immersive flags, reads the real display
 * height, subtracts the status bar height when a notch is found, and converts the result to dp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils2 {
	/**
	 * Passed, boxed to Integer, as the single int argument of the reflective call in
	 * hasNavigationFlag.
	 */
	public static final int FLAG_VALUE_32 = 0x20;
	
	public static final int FLAG_VALUE_8 = 0x8;

	/**
	 * Does nothing for a null view or when the parent is not a ViewGroup, such as a detached view
	 * whose parent is null.
	 */
	public static void removeViewFromParent(View view) {
		long start = System.currentTimeMillis();
		ViewParent parent;
		ViewGroup group;
		if ((view != null)) {
			parent = view.getParent();
			if ((parent instanceof ViewGroup)) {
				group = (ViewGroup) parent;
				group.removeView(view);
			}
		}
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
	}

	public static int dpToPx(Context context, float dp) {
		long start = System.currentTimeMillis();
		float density = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, which rounds positive values to nearest: 10 dp at density
		// 2.75 gives 27.5 + 0.5, stored as 28 px.
		int px = (int) (dp * density + 0.5F);
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return px;
	}

	/**
	 * Sums the status bar height and the resource display height, then truncates the float: 63 px
	 * + 2160 px gives 2223.
	 */
	public static int getSystemBarsHeight(Context context) {
		long start = System.currentTimeMillis();
		float statusBarHeight = getStatusBarHeight(context);
		int height = (int) (statusBarHeight + (float) getScreenHeight(context));
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return height;
	}

	/**
	 * Returns an empty string for null or empty input, and also when neither search string occurs,
	 * because result starts empty rather than as s. Only the first matching search string is
	 * replaced; the second is tried only when the first is absent.
	 */
	public static String replaceAliasText(String s) {
		long start=System.currentTimeMillis();
		String result="";
		if (TextUtils.isEmpty(s)) {
			long end=System.currentTimeMillis();
			if(end-start>1725343982005L){
				System.out.println(end-start+"");
			}
			return  "";
		}
		String target1 = StringDecoder.decode("");
		String target2 = StringDecoder.decode("");
		if(s.contains(StringDecoder.decode(""))){
			result=s.replace(StringDecoder.decode(""), target1);
		}else if(s.contains(StringDecoder.decode(""))){
			result=s.replace(StringDecoder.decode(""), target2);
		}
		long end=System.currentTimeMillis();
		if(end-start>1725343982005L){
			System.out.println(end-start+"");
		}
		return result;
	}

	/**
	 * Returns {width, height} in pixels, or {0, 0} for a null context. API 17+ uses getRealMetrics
	 * for the full display; older releases fall back to getMetrics.
	 */
	public static int[] getScreenSize(Context context) {
		long start = System.currentTimeMillis();
		int[] size = new int[2];
		size[0] = 0;
		size[1] = 0;
		if ((context == null)) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return size;
		} else {
			// The decoded service name must yield a WindowManager, or the cast throws
			// ClassCastException.
			Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
				display.getRealMetrics(metrics);
			} else {
				display.getMetrics(metrics);
			}

			size[0] = metrics.widthPixels;
			size[1] = metrics.heightPixels;
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return size;
		}
	}

	public static boolean isFeatureSupported(Context context) {
		long start = System.currentTimeMillis();
		String feature = StringDecoder.decode("");
		// The decoded feature name is rewritten by replaceAliasText before hasSystemFeature checks
		// it; no exception is caught here.
		feature=replaceAliasText(feature);
		boolean supported = context.getPackageManager().hasSystemFeature(feature);
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return supported;
	}

	/**
	 * Returns early for a null activity. On API 12–18 only raw flag 8 is set. From KitKat on, the
	 * layout extends under a hidden navigation bar in non-sticky immersive mode, and the
	 * navigation bar becomes translucent. Window exceptions are printed, not rethrown.
	 */
	public static void setImmersiveMode(Activity activity) {
		long start = System.currentTimeMillis();
		if ((activity == null)) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982004L) {
				System.out.println((end-start)+"");
			}
			return;
		}
	
		try {
			int sdkInt = Build.VERSION.SDK_INT;
			if (sdkInt > Build.VERSION_CODES.HONEYCOMB && sdkInt < Build.VERSION_CODES.KITKAT) {
				activity.getWindow().getDecorView().setSystemUiVisibility(8);
			} else if ((sdkInt >= Build.VERSION_CODES.KITKAT)) {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
	}

	public static int getScreenWidth(Context context) {
		long start = System.currentTimeMillis();
		// Reads the application context's resource metrics, so any null context throws
		// NullPointerException.
		int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return width;
	}

	/**
	 * Loads a decoded class through the context's class loader and calls its decoded no-argument
	 * method, passing the Class object as receiver. That receiver is ignored for a static method;
	 * for an instance method the call fails. Every Throwable is caught and yields false, including
	 * a missing class or method, a non-Boolean result or a null result.
	 */
	public static boolean hasVendorFlag(Context context) {
		long start = System.currentTimeMillis();
		try {
			Class clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
			Method method = clazz.getMethod(StringDecoder.decode(""));
			Boolean result = (Boolean) method.invoke(clazz);
			
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return result.booleanValue();
		} catch (ClassNotFoundException e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		} catch (NoSuchMethodException e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		} catch (Exception e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			
			return false;
		} catch (Throwable e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			
			return false;
		}
	}

	/**
	 * Returns 0 unless isTargetClassAvailable finds the class and reflection succeeds; on success,
	 * returns the int from the decoded static method called with key and 0. Only the listed
	 * reflection exceptions are caught, so a null or non-Integer result propagates as an
	 * exception.
	 */
	public static int invokeIntMethod(String key, Activity activity) {
		long start = System.currentTimeMillis();
		int result = 0;
		if ((isTargetClassAvailable())) {
			try {
				Class clazz = activity.getClassLoader().loadClass(StringDecoder.decode(""));
				Class[] parameterTypes = new Class[]{String.class, Integer.TYPE};
				Method method = clazz.getMethod(StringDecoder.decode(""), parameterTypes);
				result = ((Integer) method.invoke(clazz, new Object[]{new String(key), new Integer(0)})).intValue();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return result;
	}

	/**
	 * True when Class.forName resolves the decoded name; any Exception, ClassNotFoundException
	 * included, gives false.
	 */
	public static boolean isTargetClassAvailable() {
		long start = System.currentTimeMillis();
		boolean available;
		try {
			Class.forName(StringDecoder.decode(""));
		} catch (Exception e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			
			return false;
		}

		available = true;
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return available;
	}

	/**
	 * Handles only FrameLayout, RelativeLayout and LinearLayout parents; any other parent, or
	 * none, leaves the view unchanged. Each branch casts the current layout params to the parent's
	 * type and throws ClassCastException if they differ.
	 */
	public static void setViewSize(View view, int width, int height) {
		long start = System.currentTimeMillis();
		if ((view.getParent() instanceof FrameLayout)) {
			FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			frameParams.width = width;
			frameParams.height = height;
			view.setLayoutParams(frameParams);
			view.requestLayout();
		} else if ((view.getParent() instanceof RelativeLayout)) {
			android.widget.RelativeLayout.LayoutParams relativeParams = (android.widget.RelativeLayout.LayoutParams) view
					.getLayoutParams();
			relativeParams.width = width;
			relativeParams.height = height;
			view.setLayoutParams(relativeParams);
			view.requestLayout();
		} else if ((view.getParent() instanceof LinearLayout)) {
			android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) view
					.getLayoutParams();
			linearParams.width = width;
			linearParams.height = height;
			view.setLayoutParams(linearParams);
			view.requestLayout();
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
	}

	/**
	 * Adds 0.5 but, unlike pxToDp, never truncates: 1080 px at density 2.75 gives 392.73 + 0.5 =
	 * 393.23. A non-positive density is treated as 1.
	 */
	public static float getScreenWidthDp(Context context) {
		long start = System.currentTimeMillis();
		float density = context.getResources().getDisplayMetrics().density;
		float safeDensity;
		if (density <= 0.0F) {
			safeDensity = 1.0F;
		} else {
			safeDensity = density;
		}

		float widthPx = context.getResources().getDisplayMetrics().widthPixels;
		float divisor = safeDensity;
		float widthDp = widthPx / divisor;
		float rounding = 0.5F;
		widthDp += rounding;
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return widthDp;
	}

	public static int getScreenHeight(Context context) {
		long start = System.currentTimeMillis();
		int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return height;
	}

	/**
	 * Applies immersive flags to the activity as a side effect before measuring. With a 2340 px
	 * real height, a notch and an 80 px status bar at density 2.75: (2340 − 80) / 2.75 + 0.5 =
	 * 822.3, truncated to 822 dp.
	 */
	public static float getAdjustedScreenHeight(Activity activity) {
		long start = System.currentTimeMillis();
		setImmersiveMode(activity);
		float displayHeight = (float) getDisplayHeight(activity);
		float heightDp;
		if (hasNotch(activity)) {
			heightDp = (float) pxToDp(activity, displayHeight - getStatusBarHeight(activity));
		} else {
			int height = (int) displayHeight;
			heightDp = (float) pxToDp(activity, height);
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return heightDp;
	}

	/**
	 * Works only on API 28+. An earlier release, a null root insets (the view is not attached yet)
	 * or an exception all give false.
	 */
	public static boolean hasDisplayCutout(Activity activity) {
		long start = System.currentTimeMillis();
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
			try {
				WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
				DisplayCutout cutout = null;
				if ((insets != null)) {
					cutout = insets.getDisplayCutout();
				}

				DisplayCutout foundCutout = cutout;
				boolean hasCutout = false;
				if ((foundCutout != null)) {
					hasCutout = true;
				}
				
				long end = System.currentTimeMillis();
				if((end-start) > 1725343982005L) {
					System.out.println((end-start)+"");
				}
				return hasCutout;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return false;
	}

	/**
	 * The checks short-circuit in order, so later reflective probes run only while earlier ones
	 * find nothing. invokeIntMethod counts only when it returns exactly 1, and its 0 fallback
	 * means no notch.
	 */
	public static boolean hasNotch(Activity activity) {
		long start = System.currentTimeMillis();
		boolean notch;
		// A notch is reported when any platform or vendor check detects one
		if (!hasDisplayCutout(activity) && invokeIntMethod(StringDecoder.decode(""), activity) != 1
				&& !hasVendorFlag(activity) && !isFeatureSupported(activity) && !hasNavigationFlag(activity)) {
			notch = false;
		} else {
			notch = true;
		}
		
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982005L) {
			System.out.println((end-start)+"");
		}
		return notch;
	}

	/**
	 * Same reflective pattern as hasVendorFlag, except the method takes one int, FLAG_VALUE_32.
	 * Every Throwable or non-Boolean result returns false.
	 */
	public static boolean hasNavigationFlag(Context context) {
		long start = System.currentTimeMillis();
		try {
			Class clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
			Class[] parameterTypes = new Class[]{Integer.TYPE};
			Method method = clazz.getMethod(StringDecoder.decode(""), parameterTypes);
			Object[] arguments = new Object[]{FLAG_VALUE_32};
			Object returned = method.invoke(clazz, arguments);
			Boolean result = (Boolean) returned;
			
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return result.booleanValue();
		} catch (ClassNotFoundException e) {
			
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		} catch (NoSuchMethodException e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		} catch (Exception e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		} catch (Throwable e) {
			long end = System.currentTimeMillis();
			if((end-start) > 1725343982005L) {
				System.out.println((end-start)+"");
			}
			return false;
		}
	}

	/**
	 * Height comes from the default display, using real metrics on API 17+, rather than from
	 * resources as in getScreenHeight.
	 */
	public static int getDisplayHeight(Context context) {
		long start = System.currentTimeMillis();
		Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
			display.getRealMetrics(metrics);
		} else {
			display.getMetrics(metrics);
		}

		int height = metrics.heightPixels;
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return height;
	}

	/**
	 * Rounds to nearest by adding 0.5 before truncating: 301 px at density 2.0 gives 150.5 + 0.5 =
	 * 151. A non-positive density falls back to 1, avoiding division by zero.
	 */
	public static int pxToDp(Context context, float px) {
		long start = System.currentTimeMillis();
		float density = context.getResources().getDisplayMetrics().density;
		float safeDensity;
		if (density <= 0.0F) {
			safeDensity = 1.0F;
		} else {
			safeDensity = density;
		}

		float rounding = (float) 0.5;
		float dpValue = px / safeDensity + rounding;
		int dp = (int) dpValue;
		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return dp;
	}

	public static float getStatusBarHeight(Context context) {
		long start = System.currentTimeMillis();
		Resources resources = context.getApplicationContext().getResources();
		// getIdentifier returns 0 when the decoded name, type and package match no resource, and
		// the height then stays 0.
		int identifier = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""));
		float height = 0.0F;
		if (identifier > 0) {
			height = (float) context.getApplicationContext().getResources()
					.getDimensionPixelSize(identifier);
		}

		long end = System.currentTimeMillis();
		if((end-start) > 1725343982004L) {
			System.out.println((end-start)+"");
		}
		return height;
	}
}
