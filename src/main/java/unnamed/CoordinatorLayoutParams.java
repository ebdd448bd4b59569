/*
 * Holds per-child layout settings for a CoordinatorLayout parent: gravity, anchor view and anchor
 * gravity, keyline, inset edges, and an optional Behavior. Only the Context and AttributeSet
 * constructor reads XML attributes and, when a behavior attribute is present, parses and attaches
 * the Behavior. The other constructors copy just the base margin layout values and start from the
 * same defaults. It also records, per interaction kind, whether an interaction was blocked.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
	public Behavior behavior;
	public boolean hasBehavior;
	public boolean isLaidOut;
	public int gravity;
	public int anchorGravity;
	public int keyline;
	public int anchorId;
	public View anchorView;
	public View dependencyView;
	private boolean didBlockTouch;
	private boolean didBlockNested;
	public int offsetX;
	public int offsetY;
	public boolean hasDependencies;
	public int insetEdge;
	public int dodgeInsetEdges;
	public final Rect tmpRect;

	public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.hasBehavior = false;
		this.gravity = 0;
		this.anchorGravity = 0;
		// -1 is the unset default for keyline and anchor id, the same fallback used below when the
		// XML omits them.
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.tmpRect = new Rect();
		// Every attribute is read from this array before it is recycled below; reading after
		// recycle is not allowed.
		TypedArray array =
				context.obtainStyledAttributes(attributeSet,
				LayoutParamsAttrs.COORDINATOR_LAYOUT_PARAMS);
		this.gravity =
				array.getInteger(LayoutParamsAttrs.LAYOUT_GRAVITY, 0);
		this.anchorId =
				array.getResourceId(LayoutParamsAttrs.LAYOUT_ANCHOR, -1);
		this.anchorGravity =
				array.getInteger(LayoutParamsAttrs.LAYOUT_ANCHOR_GRAVITY, 0);
		this.keyline = array.getInteger(LayoutParamsAttrs.KEYLINE, -1);
		this.insetEdge = array.getInt(LayoutParamsAttrs.LAYOUT_INSET_EDGE, 0);
		this.dodgeInsetEdges =
				array.getInt(LayoutParamsAttrs.LAYOUT_DODGE_INSET_EDGES, 0);
		// hasBehavior records only that the attribute exists; behavior may still be null after
		// parsing, so attach is guarded separately.
		this.hasBehavior =
				array.hasValue(LayoutParamsAttrs.LAYOUT_BEHAVIOR);
		if (this.hasBehavior) {
			this.behavior = CoordinatorLayout.parseBehavior(
					context, attributeSet,
					array.getString(LayoutParamsAttrs.LAYOUT_BEHAVIOR));
		}
		array.recycle();
		if (this.behavior != null) {
			// Attach runs last, once every attribute has been read and the array recycled.
			this.behavior.attach(this);
		}
	}
	public CoordinatorLayoutParams(int width, int height) {
		super(width, height);
		this.hasBehavior = false;
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.tmpRect = new Rect();
	}
	/**
	 * Only size and margins come through super; behavior, anchor, gravities, keyline and inset
	 * edges from p restart at their defaults.
	 */
	public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
		super(p);
		this.hasBehavior = false;
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.tmpRect = new Rect();
	}
	public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
		super(p);
		this.hasBehavior = false;
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.tmpRect = new Rect();
	}
	public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
		super(p);
		this.hasBehavior = false;
		this.gravity = 0;
		this.anchorGravity = 0;
		this.keyline = -1;
		this.anchorId = -1;
		this.insetEdge = 0;
		this.dodgeInsetEdges = 0;
		this.tmpRect = new Rect();
	}

	/**
	 * Kind 0 sets the touch flag and kind 1 the nested flag; any other value changes nothing.
	 */
	public final void setBlockedInteraction(int blocking, boolean blocked) {
		switch(blocking) {
			case 0:
				this.didBlockTouch = blocked;
				break;
			case 1:
				this.didBlockNested = blocked;
		}
	}

	/**
	 * Returns false for any kind other than 0 or 1.
	 */
	public final boolean isBlockedInteraction(int blocking) {
		boolean isBlocked = false;
		switch(blocking) {
			case 0:
				isBlocked = this.didBlockTouch;
				break;
			case 1:
				isBlocked = this.didBlockNested;
		}
		return isBlocked;
	}
}
