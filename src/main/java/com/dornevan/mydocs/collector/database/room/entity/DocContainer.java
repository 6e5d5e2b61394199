/*
 * Holds one document container as a node in a hierarchy: its own node string, its parent's node
 * string, a level, company, notes and an authorization flag. It can be built empty, from a flat
 * server result, or field by field. Every construction path stores normalized copies of the code
 * and description, computed through StringUtils.normalizeString. setCode and setDescription keep
 * those copies in step, while the normalized setters write them directly and can break that link.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import com.dornevan.utils.StringUtils;
import com.dornevan.web.dal.GetContainersFlatResult;

public class DocContainer {

    public static final char NODE_SEPARATOR = '/';

    /** Container type of a directory (folder), as the DAO's directory queries compare it. */
    public static final int CONTAINER_TYPE_DIR = 1;

    /**
     * Ids and level start at -1, and every text field and the authorization flag start at null;
     * the normalized fields then hold whatever normalizeString returns for null.
     */
    public DocContainer(){

        this(-1, -1, null, null, null, null, -1, null, null);
    }

    /**
     * Copies each field of the flat result in the main constructor's order; a null result throws
     * before any field is set.
     */
    public DocContainer(GetContainersFlatResult flatContainer){

        this(
            flatContainer.getContainerId(),
            flatContainer.getCompanyId(),
            flatContainer.getCode(),
            flatContainer.getDescription(),
            flatContainer.getContainerNode(),
            flatContainer.getParentContainerNode(),
            flatContainer.getLevel(),
            flatContainer.getNotes(),
            flatContainer.isAuthorized());
    }

    /**
     * Construtor da classe.
     */
    public DocContainer(long containerId, int companyId, String code, String description, String containerNode, String parentContainerNode, int level, String notes, Boolean isAuthorized) {

        this.containerId = containerId;
        this.code = code;
        this.description = description;
        this.containerNode = containerNode;
        this.parentContainerNode = parentContainerNode;
        this.level = level;
        this.notes = notes;
        this.companyId = companyId;
        this.isAuthorized = isAuthorized;
        // The normalized copies are computed last from the arguments, so they match code and
        // description when construction ends.
        this.setCodeNormalized(StringUtils.normalizeString(code));
        this.setDescriptionNormalized(StringUtils.normalizeString(description));
    }

    private long containerId;
    private int companyId;
    private String code;
    /**
     * Derived from code; only the constructors and setCode keep it in step.
     */
    private String codeNormalized;
    private String description;
    /**
     * Derived from description; only the constructors and setDescription keep it in step.
     */
    private String descriptionNormalized;
    private String containerNode;
    /**
     * Stored as given; nothing here checks it against containerNode or level.
     */
    private String parentContainerNode;
    private String notes;
    private int level;
    /**
     * Boxed, so it has three states, and the default constructor leaves it null.
     */
    private Boolean isAuthorized;

    public long getContainerId() {
        return containerId;
    }

    public void setContainerId(long containerId) {
        this.containerId = containerId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // Recomputed on every change so codeNormalized never lags behind code.
        this.setCodeNormalized(StringUtils.normalizeString(code));
    }

    public String getCodeNormalized() {
        return codeNormalized;
    }

    /**
     * Stores the value without normalizing it, so a caller can leave it out of step with code.
     */
    public void setCodeNormalized(String codeNormalized) {
        this.codeNormalized = codeNormalized;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        // Recomputed on every change so descriptionNormalized never lags behind description.
        this.setDescriptionNormalized(StringUtils.normalizeString(description));
    }

    public String getDescriptionNormalized() {
        return descriptionNormalized;
    }

    public void setDescriptionNormalized(String descriptionNormalized) {
        // Stores the value without normalizing it, so a caller can leave it out of step with
        // description.
        this.descriptionNormalized = descriptionNormalized;
    }

    public String getContainerNode() {
        return containerNode;
    }

    public void setContainerNode(String containerNode) {
        // Leaves parentContainerNode and level as they were; those must be updated separately.
        this.containerNode = containerNode;
    }

    public String getParentContainerNode() {
        return parentContainerNode;
    }

    public void setParentContainerNode(String parentContainerNode) {
        this.parentContainerNode = parentContainerNode;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Boolean isAuthorized() {
        // Can return null, so unboxing it into a boolean needs a null check first.
        return isAuthorized;
    }

    public void setAuthorized(Boolean authorized) {
        isAuthorized = authorized;
    }
}
