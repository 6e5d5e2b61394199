/*
 * Concrete binding that copies the user id, user name and display name from ApplicationPreferences
 * into the header's image view and two text views. setPrefs and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock, reads the three values, and applies them. When prefs is null it uses null strings
 * and id 0. The display-name view is shown only when that name is non-null and non-empty.
 */
package com.dornevan.docs.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevan.docs.base.BR;
import com.dornevan.docs.base.utils.BindingUtils;

@SuppressWarnings("unchecked")
public class DrawerMainHeaderBindingImpl extends DrawerMainHeaderBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	private final androidx.appcompat.widget.AppCompatImageView mboundView1;
	@NonNull
	private final android.widget.TextView mboundView2;
	@NonNull
	private final android.widget.TextView mboundView3;

	public DrawerMainHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects four views. Slot 0 is the root LinearLayout and slots 1 to 3 are
		// the image view and the two text views, which is the order the casts below rely on.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private DrawerMainHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[0]
			);
		this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
		// Clears the tag each view carried for mapping, now that the view is held in a field.
		this.mboundView1.setTag(null);
		this.mboundView2 = (android.widget.TextView) bindings[2];
		this.mboundView2.setTag(null);
		this.mboundView3 = (android.widget.TextView) bindings[3];
		this.mboundView3.setTag(null);
		this.navBarHeader.setTag(null);
		setRootTag(root);
		// Forces a first binding pass even before any prefs are set, so the views start out with
		// the null or 0 defaults.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigns rather than ORs. Bit 0x2 alone is enough because every branch in
			// executeBindings tests the mask 0x3.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// prefs is the only variable. Any other id returns false so the caller knows the value was
		// not taken.
		if (BR.prefs == variableId) {
			setPrefs((com.dornevan.preferences.ApplicationPreferences) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPrefs(@Nullable com.dornevan.preferences.ApplicationPreferences Prefs) {
		// The field is stored before the flag is raised, so the pass triggered by requestRebind
		// reads the new object.
		this.mPrefs = Prefs;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.prefs);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so changes inside the prefs object do not rebind on
		// their own; only setPrefs and invalidateAll do.
		switch (localFieldId) {
		default:
			return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are copied and cleared under the lock, so a setPrefs arriving mid-pass
			// sets fresh bits and leads to another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String prefsUserDisplayName = null;
		int prefsUserId = 0;
		com.dornevan.preferences.ApplicationPreferences prefs = mPrefs;
		boolean prefsUserDisplayNameNotNull = false;
		boolean prefsUserDisplayNameNotEmpty = false;
		boolean prefsUserDisplayNameVisible = false;
		java.lang.String prefsUserName = null;

		// Mask 0x3 covers both a prefs change (0x1) and a full invalidation (0x2).
		if ((dirtyFlags & 0x3L) != 0) {

				if (prefs != null) {
					// read prefs.userDisplayName
					prefsUserDisplayName = prefs.getUserDisplayName();
					// read prefs.userName
					prefsUserName = prefs.getUserName();
					// read prefs.userId
					prefsUserId = prefs.getUserId();
				}

				// read prefs.userDisplayName != null
				prefsUserDisplayNameNotNull = prefsUserDisplayName != null;
			// Routes to bit 0x8 for a non-null name and 0x4 otherwise. Only 0x8 enables the length
			// test, so length() is never called on null. For example, "Ana" gives 0x8 and visible
			// true, "" gives 0x8 and visible false, and null gives 0x4 and visible false.
			if((dirtyFlags & 0x3L) != 0) {
				if(prefsUserDisplayNameNotNull) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
		}

		if ((dirtyFlags & 0x8L) != 0) {
			// read prefs.userDisplayName.length() > 0
			prefsUserDisplayNameNotEmpty = (prefsUserDisplayName != null ? prefsUserDisplayName.length() : 0) > 0;
		}

		if ((dirtyFlags & 0x3L) != 0) {
			// read prefs.userDisplayName != null ? prefs.userDisplayName.length() > 0 : false
			prefsUserDisplayNameVisible = prefsUserDisplayNameNotNull ? prefsUserDisplayNameNotEmpty : false;
		}

		if ((dirtyFlags & 0x3L) != 0) {

			// prefsUserId is still 0 here when prefs was null.
			BindingUtils.loadUserImage(this.mboundView1, prefsUserId, true);
			com.dornevan.utils.BindingUtils.setVisibility(this.mboundView2, prefsUserDisplayNameVisible);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, prefsUserDisplayName);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, prefsUserName);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): prefs
        flag 1 (0x2L): null
        flag 2 (0x4L): prefs.userDisplayName != null ? prefs.userDisplayName.length() > 0 : false
        flag 3 (0x8L): prefs.userDisplayName != null ? prefs.userDisplayName.length() > 0 : false
    flag mapping end*/
}
