/*
 * Enumerates document link types, each with a numeric id, a short code and a string resource for
 * its label. from(int) and from(String) map stored values back to a constant by a linear scan over
 * values(), and fall back to Unknown when nothing matches. Labels are resolved either through the
 * application singleton or through a Context the caller supplies.
 */
package com.dornevan.docs.base.enums;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.R;

public enum DocumentLinkType {
	//Type ( id db, Letra da BD, Descrição )
	Unknown(-1, "", R.string.link_type_unknown),
	Attachment(10, "A", R.string.link_type_attachment),
	Child(20, "C", R.string.link_type_child),
	Related(30, "RL", R.string.link_type_related),
	Reference(40, "RE", R.string.link_type_reference),
	Certification(50, "CE", R.string.link_type_certification),
	Predecessor(60, "P", R.string.link_type_predecessor),
	Successor(70, "S", R.string.link_type_successor),
	AffectedBy(80, "AB", R.string.link_type_affected_by),
	ImpactOn(90, "I", R.string.link_type_impact_on),
	Complement(100, "CP", R.string.link_type_complement),
	Contract(110, "CT", R.string.link_type_contract),
	Receipt(120, "RC", R.string.link_type_receipt),
	Report(130, "RP", R.string.link_type_report),
	Rejection(140, "RJ", R.string.link_type_rejection),
	Copy(150, "CO", R.string.link_type_copy);

    private final int linkId;
    private final String linkCode;
    private final int linkDescriptionResId;

    DocumentLinkType(int linkId, String linkCode, int linkDescriptionResId) {
        this.linkId = linkId;
        this.linkCode = linkCode;
        this.linkDescriptionResId = linkDescriptionResId;
    }

    public int getLinkId() {
		return linkId;
	}
    
    public String getLinkCode() {
		return linkCode;
	}

	public int getLinkDescriptionResId() {
		return linkDescriptionResId;
	}

	public String getLinkDescription() {
		// Resolves the label through the application object, so no Context is needed, but the
		// application must already be created.
		return QuatenusBaseApplication.get().getString( linkDescriptionResId );
	}

	public String getLinkDescription( Context ctx ) {
		return ctx.getString( linkDescriptionResId );
	}

	/**
	 * For example, from(30) returns Related and from(35) returns Unknown. The value -1 matches
	 * Unknown directly.
	 */
	public static DocumentLinkType from (int id) {
		DocumentLinkType res = Unknown;
		for ( DocumentLinkType e : DocumentLinkType.values() ) {
			if ( id == e.getLinkId() ) {
				res = e;
				break;
			}
		}
		return res;
	}

	/**
	 * Matching is exact and case-sensitive, so "RL" gives Related but "rl" gives Unknown. A null
	 * code throws, because equals is called on the argument.
	 */
	public static DocumentLinkType from (String code) {
		DocumentLinkType res = Unknown;
		for ( DocumentLinkType e : DocumentLinkType.values() ) {
			if ( code.equals( e.getLinkCode() ) ) {
				res = e;
				break;
			}
		}
		return res;
	}

}
