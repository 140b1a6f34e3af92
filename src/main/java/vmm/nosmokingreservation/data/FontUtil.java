/*
 * Applies typefaces loaded from the app's assets to the text views under a view hierarchy. Each
 * apply method walks a ViewGroup's children depth-first. It sets the typeface on TextViews, and
 * Button, RadioButton and CheckBox are TextView subclasses. It recurses into nested ViewGroups.
 * Typefaces are created from assets only when first needed and cached in static fields, so later
 * calls anywhere in the app reuse the same instances.
 */
package vmm.nosmokingreservation.data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontUtil {
	/**
	 * Static caches stay null until the matching getter first loads the asset, then persist for
	 * the life of the process.
	 */
	private static Typeface gothicBoldFont = null;
	private static Typeface myeongjoFont = null;
	private static Typeface myeongjoBoldFont = null;
	private static Typeface myeongjoExtraBoldFont = null;
	private static Typeface penFont = null;

	private static final Typeface getPenFont(Context context) {
		if (penFont == null) {
			penFont = Typeface.createFromAsset(context.getAssets(), "NanumPen.ttf");
		}
		return penFont;
	};
	
	private static final Typeface getGothicFont(Context context, int fontStyle) {
		// Loads the bold gothic asset on the first call and returns that cached instance after.
		if (gothicBoldFont == null) gothicBoldFont = Typeface.createFromAsset(context.getAssets(), "NanumBarunGothicBold.ttf");
		return gothicBoldFont;
	};

	public static final void applyPenFont(View view) {
		// A root that is not a ViewGroup, including a lone TextView, is left unchanged; only
		// descendants of a ViewGroup get styled.
		if (view == null || !(view instanceof ViewGroup)) return;
		ViewGroup viewGroup = ((ViewGroup)view);
		int childViewCount = viewGroup.getChildCount();
		for (int i=0; i<childViewCount; i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof TextView || childView instanceof Button || childView instanceof RadioButton || childView instanceof CheckBox) {
				((TextView)childView).setTypeface(getPenFont(view.getContext()));
			} else if (childView instanceof ViewGroup) {
				// Recursion passes the child as the new root, so deeper levels take their context
				// from that child.
				FontUtil.applyPenFont((ViewGroup)childView);
			}
		}
	}

	public static final void applyMyeongjoFont(View view, int fontStyle) {
		if (view == null || !(view instanceof ViewGroup)) return;
		ViewGroup viewGroup = ((ViewGroup)view);
		int childViewCount = viewGroup.getChildCount();
		for (int i=0; i<childViewCount; i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof TextView || childView instanceof Button || childView instanceof RadioButton || childView instanceof CheckBox) {
				((TextView)childView).setTypeface(getMyeongjoFont(view.getContext(), fontStyle));
			} else if (childView instanceof ViewGroup) {
				FontUtil.applyMyeongjoFont((ViewGroup)childView, fontStyle);
			}
		}
	};

	/**
	 * Maps fontStyle to a weight: 1 gives regular, 2 gives bold, and any other value, such as 0 or
	 * 3, gives extra bold. Each weight is loaded from assets once.
	 */
	private static final Typeface getMyeongjoFont(Context context, int fontStyle) {
		Typeface result = null;
		if (fontStyle == 1) {
			if (myeongjoFont == null) myeongjoFont = Typeface.createFromAsset(context.getAssets(), "NanumMyeongjo.ttf");
			result = myeongjoFont;
		} else if (fontStyle == 2) {
			if (myeongjoBoldFont == null) myeongjoBoldFont = Typeface.createFromAsset(context.getAssets(), "NanumMyeongjoBold.ttf");
			result = myeongjoBoldFont;
		} else {
			if (myeongjoExtraBoldFont == null) myeongjoExtraBoldFont = Typeface.createFromAsset(context.getAssets(), "NanumMyeongjoExtraBold.ttf");
			result = myeongjoExtraBoldFont;
		}
		return result;
	};

	public static final void applyGothicFont(View view, int fontStyle) {
		if (view == null || !(view instanceof ViewGroup)) return;
		ViewGroup viewGroup = ((ViewGroup)view);
		int childViewCount = viewGroup.getChildCount();
		for (int i=0; i<childViewCount; i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof TextView || childView instanceof Button || childView instanceof RadioButton || childView instanceof CheckBox) {
				((TextView)childView).setTypeface(getGothicFont(view.getContext(), fontStyle));
			} else if (childView instanceof ViewGroup) {
				FontUtil.applyGothicFont((ViewGroup)childView, fontStyle);
			}
		}
	};

}
