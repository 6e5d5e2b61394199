/*
 * Maps each link id to a pair of string resources that describe the link from the parent's side
 * and from the child's side. The ids are the same as the ones DocumentLinkType uses, from -1 to
 * 150, so the same stored id can pick both the type and its directional wording. from(int) does a
 * linear scan over values() and falls back to Unknown when no id matches.
 */
package com.dornevan.docs.base.enums;

import com.dornevan.docs.base.R;

public enum DocumentLinkTypeDescriptions {
    // TIPO LINK FATHER>CHILD - CHILD > FATHER
    Unknown(-1, R.string.link_type_father_child_unknown, R.string.link_type_child_father_unknown),
    Attachment(10, R.string.link_type_father_child_attachment, R.string.link_type_child_father_attachment),
    Child(20, R.string.link_type_father_child_child, R.string.link_type_child_father_child),
    Related(30, R.string.link_type_father_child_related, R.string.link_type_child_father_related),
    Reference(40, R.string.link_type_father_child_reference, R.string.link_type_child_father_reference),
    Certification(50, R.string.link_type_father_child_certification, R.string.link_type_child_father_certification),
    Predecessor(60, R.string.link_type_father_child_predecessor, R.string.link_type_child_father_predecessor),
    Successor( 70, R.string.link_type_father_child_successor, R.string.link_type_child_father_successor),
    AffectedBy( 80, R.string.link_type_father_child_affected_by, R.string.link_type_child_father_affected_by),
    ImpactOn( 90, R.string.link_type_father_child_impact_on, R.string.link_type_child_father_impact_on),
    Complement( 100, R.string.link_type_father_child_complement, R.string.link_type_child_father_complement),
    Contract( 110, R.string.link_type_father_child_contract, R.string.link_type_child_father_contract),
    Receipt( 120, R.string.link_type_father_child_receipt, R.string.link_type_child_father_receipt),
    Report( 130, R.string.link_type_father_child_report, R.string.link_type_child_father_report),
    Rejection( 140, R.string.link_type_father_child_rejection, R.string.link_type_child_father_rejection),
    Copy( 150, R.string.link_type_father_child_copy, R.string.link_type_child_father_copy);

    private final int linkId;
    /**
     * Label used when the link is read from the parent document toward the child.
     */
    private final int fatherToChildDescriptionResId;
    /**
     * Label used when the link is read from the child document back toward the parent.
     */
    private final int childToFatherDescriptionResId;

    DocumentLinkTypeDescriptions(int linkId, int fatherToChildDescriptionResId, int childToFatherDescriptionResId) {
        this.linkId = linkId;
        this.fatherToChildDescriptionResId = fatherToChildDescriptionResId;
        this.childToFatherDescriptionResId = childToFatherDescriptionResId;
    }

    public int getLinkId() {
		return linkId;
	}
    
    /**
     * true selects the parent-to-child label. For example, from(60).getDescriptionResId(false)
     * gives link_type_child_father_predecessor.
     */
    public int getDescriptionResId ( boolean isFatherToChild) {
    	return isFatherToChild ? fatherToChildDescriptionResId : childToFatherDescriptionResId;
    }

	/**
	 * An unmatched id such as 15 gives Unknown, whose two resources are the unknown-link strings,
	 * so callers always get a usable label id.
	 */
	public static DocumentLinkTypeDescriptions from (int id) {
		DocumentLinkTypeDescriptions res = Unknown;
		for ( DocumentLinkTypeDescriptions e : DocumentLinkTypeDescriptions.values() ) {
			if ( id == e.getLinkId() ) {
				res = e;
				break;
			}
		}
		return res;
	}

}
