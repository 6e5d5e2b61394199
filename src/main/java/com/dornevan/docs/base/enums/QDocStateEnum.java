/*
 * Lists document states. Each state carries a bit-valued id, a one-character code, a description
 * string, a text appearance style, a background drawable, background and stroke colour resources,
 * and a text colour. Each constant overrides hasPermission: None and Archived always return false,
 * and the rest ask PermissionsManager about one DocsPermissionType. The from overloads map an id
 * or a code back to a constant, falling back to None. The two getAuthorized methods keep only the
 * states whose hasPermission passes, either from all states or from an array the caller gives.
 */
package com.dornevan.docs.base.enums;

import android.content.Context;
import android.graphics.Color;

import com.dornevan.docs.base.R;
import com.dornevan.docs.base.role.DocsPermissionType;
import com.dornevan.roles.permissions.PermissionsManager;

import java.util.ArrayList;
import java.util.List;

public enum QDocStateEnum {
	/**
	 * None has id 0 and the null character as its code, and it is what every failed lookup
	 * returns.
	 */
	None(0x0, '\0', R.string.doc_type_description_, R.style.TextAppearance_State_Gray, R.drawable.text_state_gray, R.color.text_state_gray_background, R.color.text_state_gray_stroke, Color.BLACK) {
		@Override
		public boolean hasPermission(Context ctx) {
			return false;
		}
	},
    Authorized(0x1, 'A', R.string.doc_type_description_a, R.style.TextAppearance_State_Authorized, R.drawable.text_state_authorized, R.color.doc_state_authorized,  R.color.doc_state_authorized_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabPrint);
		}
    },
    Canceled(0x2, 'C', R.string.doc_type_description_c, R.style.TextAppearance_State_Canceled, R.drawable.text_state_canceled, R.color.doc_state_canceled,  R.color.doc_state_canceled_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabCanceled);
		}
    },
    PendingAuthorized(0x4, 'E', R.string.doc_type_description_e, R.style.TextAppearance_State_PendingAuthorized, R.drawable.text_state_pending_authorized, R.color.doc_state_pending_authorized,  R.color.doc_state_pending_authorized_border,  Color.BLACK) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabAuthorization);
		}
    },
    /**
     * Because this always returns false, Archived never appears in a getAuthorized result.
     */
    Archived(0x8, 'H', R.string.doc_type_description_h, R.style.TextAppearance_State_Archived, R.drawable.text_state_archived, R.color.doc_state_archived,  R.color.doc_state_archived_border,  Color.BLACK) {
		@Override
		public boolean hasPermission(Context ctx) {
			return false;
		}
    },
    Open(0x10, 'O', R.string.doc_type_description_o, R.style.TextAppearance_State_Open, R.drawable.text_state_open, R.color.doc_state_open,  R.color.doc_state_open_border,  Color.BLACK) {
    	@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabOpen);
		}
    },
    Printed(0x20, 'P', R.string.doc_type_description_p, R.style.TextAppearance_State_Printed, R.drawable.text_state_printed, R.color.doc_state_printed,  R.color.doc_state_printed_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabPrinted);
		}
    },
    Rejected(0x40, 'R', R.string.doc_type_description_r, R.style.TextAppearance_State_Rejected, R.drawable.text_state_rejected, R.color.doc_state_rejected,  R.color.doc_state_rejected_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabRejected);
		}
    },
    Finalized(0x80, 'F', R.string.doc_type_description_f, R.style.TextAppearance_State_Finalized, R.drawable.text_state_finalized, R.color.doc_state_finalized,  R.color.doc_state_finalized_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabFinalized);
		}
    },
	SentToPrint(0x100, 'I', R.string.doc_type_description_sp, R.style.TextAppearance_State_SentToPrint, R.drawable.text_state_sent_to_print, R.color.doc_state_sent_to_print,  R.color.doc_state_sent_to_print_border,  Color.WHITE) {
		@Override
		public boolean hasPermission(Context ctx) {
			return PermissionsManager.hasPermissionWithDefaultFallBack(ctx, DocsPermissionType.ShowTabSentToPrint);
		}
	};

    /**
     * The ids are distinct powers of two from 0x1 to 0x100, but from(int) compares for equality
     * only, so a combined value such as 0x3 gives None.
     */
    private final int mId;
    private final char mCode;
    private final int mDescriptionRes;
    private final int mStyleRes;
    private final int mBackgroundRes;
    private final int mBackgroudColorRes;
    private final int mStrokeColorRes;
    /**
     * Unlike the colour fields above, this holds a colour value such as Color.BLACK and not a
     * resource id.
     */
    private final int mTextColor;
    
	QDocStateEnum(int pId, char pCode, int pDescriptionRes, int pStyleRes, int pBackgroundRes, int pBackgroundColorRes, int pStrokeColor, int pTextColor) {
        mId = pId;
        mCode = pCode;
        mDescriptionRes = pDescriptionRes;
        mStyleRes = pStyleRes;
        mBackgroundRes = pBackgroundRes;
        mBackgroudColorRes =  pBackgroundColorRes;
        mStrokeColorRes = pStrokeColor;
        mTextColor = pTextColor;
    }

    /**
     * Abstract, so each constant must define its own visibility rule; a new constant will not
     * compile without one.
     */
    public abstract boolean hasPermission(Context ctx);
    
    public int getTextColor() {
		return mTextColor;
	}
    
	public char getCode() {
		return mCode;
	}

	public int getDescriptionRes() {
        return mDescriptionRes;
    }

    public int getId() {
        return mId;
    }

    public int getStyleRes(){
        return mStyleRes;
    }

    public int getBackgroundRes(){
        return mBackgroundRes;
    }

    public int getBackgroudColorRes() {
        return mBackgroudColorRes;
    }

    public int getStrokeColorRes() {
        return mStrokeColorRes;
    }

    /**
     * For example, from(0x10) returns Open and from(0x7) returns None.
     */
    public static QDocStateEnum from(int pId) {
        QDocStateEnum result = None;
        for (QDocStateEnum s : QDocStateEnum.values()) {
            if (s.getId() == pId) {
                result = s;
                break;
            }
        }
        return result;
    }

	public static QDocStateEnum from(char pCode) {
		// Boxes the char and reuses the Character overload, so both forms share one scan.
		return from( new Character( pCode) );
	}

	/**
	 * A null code gives None. Matching is case-sensitive: 'E' gives PendingAuthorized and 'I'
	 * gives SentToPrint, but 'a' gives None.
	 */
	public static QDocStateEnum from(Character pCode) {
		QDocStateEnum result = None;
		if ( pCode != null ) {
			for (QDocStateEnum s : QDocStateEnum.values()) {
				if (s.getCode() == pCode.charValue()) {
					result = s;
					break;
				}
			}
		}
		return result;
	}
    /**
     * Walks the states in declaration order, so the list keeps that order, and it queries
     * permissions again on each call.
     */
    public static List<QDocStateEnum> getAuthorized(Context ctx) {

		List<QDocStateEnum> result = new ArrayList<>();

		for (QDocStateEnum s : QDocStateEnum.values()) {
			if (s.hasPermission(ctx)) {
				result.add(s);
			}
		}

		return result;
	}

	/**
	 * A null array gives an empty array. The input order is kept, and a null element inside the
	 * array throws when hasPermission is called on it.
	 */
	public static QDocStateEnum[] getAuthorized(Context ctx, QDocStateEnum[] qdses) {
		List<QDocStateEnum> res = new ArrayList<>();
		if (qdses != null) {
			for ( QDocStateEnum qse : qdses ) {
				if ( qse.hasPermission( ctx ) ) {
					res.add( qse );
				}
			}
		}
		return res.toArray( new QDocStateEnum[0]);
	}
}
