package com.teldenor.app.favoritecar;

/**
 * Attribute sets for custom views, in index order (ids ascend as declared in attrs.xml).
 */
public class StyleableIds {
	/** 0 rotateAngleSpan ... 10 paintWidth, as DiscView reads them. */
	public static final int[] DiscView = R.styleable.DiscView;
}
