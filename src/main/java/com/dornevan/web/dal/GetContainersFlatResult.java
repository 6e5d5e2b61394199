package com.dornevan.web.dal;

/**
 * One container (folder) of the flat container list: its place in the tree is given by its node
 * path, its parent's node path and its level (1 for a company's top folders).
 */
public class GetContainersFlatResult {

    private long mContainerId = -1;
    private int mCompanyId = -1;
    private String mCode;
    private String mDescription;
    private String mContainerNode;
    private String mParentContainerNode;
    private int mLevel = -1;
    private String mNotes;
    private Boolean mAuthorized;

    public long getContainerId() {
        return mContainerId;
    }

    public void setContainerId(final long containerId) {
        mContainerId = containerId;
    }

    public int getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(final int companyId) {
        mCompanyId = companyId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(final String code) {
        mCode = code;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }

    public String getContainerNode() {
        return mContainerNode;
    }

    public void setContainerNode(final String containerNode) {
        mContainerNode = containerNode;
    }

    public String getParentContainerNode() {
        return mParentContainerNode;
    }

    public void setParentContainerNode(final String parentContainerNode) {
        mParentContainerNode = parentContainerNode;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(final int level) {
        mLevel = level;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(final String notes) {
        mNotes = notes;
    }

    /**
     * Whether the user may use documents of this container; null when the server did not say.
     */
    public Boolean isAuthorized() {
        return mAuthorized;
    }

    public void setAuthorized(final Boolean authorized) {
        mAuthorized = authorized;
    }
}
