/*
 * Builds a square tile that shows an ActionHolder's icon, title and background colour, using a
 * layout inflated into this RelativeLayout. The constructor stores the action and size, then
 * initialize inflates the layout, fills the views from the action when one is given, and scales
 * the icon and text from the size. updateView copies the colour, icon and text, asks ColorUtils
 * for a title colour based on the background, and shows a marked overlay when the action is
 * disabled. isEnabled defers to the action, so that overlay follows the action's own state.
 */
package com.bravaren.view;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.view.MaterialRippleLayout;
import com.bravaren.R;
import com.bravaren.dal.ActionHolder;

public class ActionHolderView  extends RelativeLayout {
	private final boolean LOG = true;
	private final String TAG = "actionview";
	private final static int NO_COLOR = 0;
	private final double RATIO_PADDING = 0d;
	private final double RATIO_ICON_SIZE = .6d;
	private final double RATIO_ICON_MARGIN_TOP = .1d;
	private final double RATIO_TEXT = .1d;
	private final double RATIO_TEXT_MARGIN_TOP = .12d;

	private ActionHolder action;
	
	private MaterialRippleLayout materialRippleLayout;

	private int size;
	
	/**
	 * Size is the tile's edge in pixels; zero or less leaves the layout's own sizing in place.
	 */
	public ActionHolderView(Context context, ActionHolder action, int size){
		super(context);
		this.action = action;
		this.size = size;
		
		initialize();
		this.log(Log.DEBUG, TAG, "done");
	}
	private void log(int type, String tag, String message){
		LogUtils.log(type, tag, message);
	}
	private void printException(Exception e){
		LogUtils.printException(e);
	}
	private void initialize(){
		this.log(Log.DEBUG, TAG, "initialize");
		
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the layout's views its children, so the findViewById calls
		// below resolve against it.
		layoutInflater.inflate(R.layout.view_action, this, true);
		
		materialRippleLayout = findViewById(R.id.actionView_ripple);
		
		// updateView reads the action without a null check, so it runs only when an action was
		// given.
		if(this.action!=null)
			updateView();
		
		updateSize();
	}
	/**
	 * Without an action, the view's own enabled flag is used.
	 */
	@Override
	public boolean isEnabled(){
		if(this.action==null)
			return super.isEnabled();
		return this.action.isEnabled();
	}
	private void updateVisualState(){
		RelativeLayout relativeLayout = findViewById(R.id.actionView_overlay_marked);
		relativeLayout.setVisibility(View.GONE);
		if(!isEnabled())
			relativeLayout.setVisibility(View.VISIBLE);
	}
	public void updateView(){
		int color = NO_COLOR;
		if(getActionData().getColor()!=NO_COLOR)
			color = getActionData().getColor();
		setBackgroundColor(color);	
		updateBackgroundDrawable(getActionData().getImgId());
		TextView textView = findViewById(R.id.actionView_title);
		textView.setText(getActionData().getText());
		// Alpha is dropped before formatting, e.g. 0xFF336699 becomes #336699 for the contrast
		// lookup; an unset colour gives #000000.
		color = color & 0x00FFFFFF;
		String hexColor = String.format("#%06X", (0xFFFFFF & color));
		textView.setTextColor(ColorUtils.contrastColorWithRGBCriteria(hexColor));
		updateVisualState();
	}
	private void updateBackgroundDrawable(int imgId){
		ImageView imageView = findViewById(R.id.actionView_icon);
		imageView.setBackgroundResource(imgId);
	}
	public void updateSize(){
		boolean autoSize = getResources().getBoolean(R.bool.actionView_autoSize);
		this.log(Log.DEBUG, TAG, "auto size: " + autoSize);
		if(autoSize){
			// Example: size 200 gives 200x200 params, zero padding, a 120 px icon 20 px from the
			// top, and 20 px text.
			if(this.size>0){
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.size, this.size);
				setLayoutParams(layoutParams);
				
				int padding = (int) (this.size * RATIO_PADDING);
				setPadding(padding, padding, padding, padding);
				
				updateIconSize(this.size);
				updateTextSize(this.size);
			}
		}
	}
	
	private void updateIconSize(int size){
		int iconSize = (int) (size * RATIO_ICON_SIZE);
		
		ImageView imageView = findViewById(R.id.actionView_icon);
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
	    layoutParams.setMargins(0, (int) (size * RATIO_ICON_MARGIN_TOP), 0, 0);
	    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    imageView.setLayoutParams(layoutParams);
	}
	private void updateTextSize(int size){		
		TextView textView = findViewById(R.id.actionView_title);
		// Line height is read before the new text size is applied, so it reflects the previous
		// size; with size 200 the margin is 24 minus that height and can be negative.
		int marginTop = (int) (size * (RATIO_TEXT_MARGIN_TOP) - (textView.getLineHeight()));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * RATIO_TEXT));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.setMargins(0, marginTop, 0, 0);
	    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    layoutParams.addRule(RelativeLayout.BELOW, R.id.actionView_icon);
	    textView.setLayoutParams(layoutParams);
	}
	public ActionHolder getActionData(){
		return this.action;
	}
}
