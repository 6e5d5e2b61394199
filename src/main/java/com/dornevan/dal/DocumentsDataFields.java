package com.dornevan.dal;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A document data field of the company's data dictionary: its type, size limits, allowed values
 * and rules, used to validate form values. Downloaded from the server (one XML row each) and kept
 * in the doc_data_fields table.
 */
@Root(strict = false)
@Entity(tableName = "doc_data_fields")
public class DocumentsDataFields {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    @Element(name = "documentDataFieldId", required = false)
    private Integer documentDataFieldId;
    @Element(name = "companyId", required = false)
    private Integer companyId;
    @Element(name = "action", required = false)
    private String action;
    @Element(name = "translatedCompanyId", required = false)
    private Integer translatedCompanyId;
    @Element(name = "code", required = false)
    private String code;
    @Element(name = "description", required = false)
    private String description;
    @Element(name = "isEnabled", required = false)
    @ColumnInfo(name = "isEnabled")
    private Boolean enabled;
    @Element(name = "containerId", required = false)
    private Integer containerId;
    @Element(name = "documentDataFieldTypeId", required = false)
    private Integer documentDataFieldTypeId;
    @Element(name = "documentDataFieldTypeCode", required = false)
    private String documentDataFieldTypeCode;
    @Element(name = "documentDataFieldTypeDescription", required = false)
    private String documentDataFieldTypeDescription;
    @Element(name = "originRaw", required = false)
    private Integer originRaw;
    @Element(name = "origin", required = false)
    private String origin;
    @Element(name = "documentIsoDataFieldTypeId", required = false)
    private Integer documentIsoDataFieldTypeId;
    @Element(name = "isoDataFieldType", required = false)
    private String isoDataFieldType;
    @Element(name = "minSize", required = false)
    private Integer minSize;
    @Element(name = "maxSize", required = false)
    private Integer maxSize;
    @Element(name = "isReadOnly", required = false)
    @ColumnInfo(name = "isReadOnly")
    private Boolean readOnly;
    @Element(name = "isRequired", required = false)
    @ColumnInfo(name = "isRequired")
    private Boolean required;
    @Element(name = "documentDataFieldDesignId", required = false)
    private Integer documentDataFieldDesignId;
    @Element(name = "dataFieldDesign", required = false)
    private String dataFieldDesign;
    @Element(name = "isoDataFormat", required = false)
    private String isoDataFormat;
    @Element(name = "include", required = false)
    private String include;
    @Element(name = "beforeRules", required = false)
    private String beforeRules;
    @Element(name = "afterRules", required = false)
    private String afterRules;
    @Element(name = "metaData", required = false)
    private String metaData;
    @Element(name = "notes", required = false)
    private String notes;
    @Element(name = "version", required = false)
    private Integer version;
    @Element(name = "actionDate", required = false)
    private long actionDate;

    /** An empty field; the database and the XML reader fill it through the setters. */
    public DocumentsDataFields() {
    }

    /** The local row id (0 until stored). */
    public int getId() {
        return id;
    }

    /** Sets the local row id. */
    public void setId(int id) {
        this.id = id;
    }

    /** The server's id of the data field. */
    public Integer getDocumentDataFieldId() {
        return documentDataFieldId;
    }

    /** Sets: the server's id of the data field. */
    public void setDocumentDataFieldId(Integer documentDataFieldId) {
        this.documentDataFieldId = documentDataFieldId;
    }

    /** The company the field belongs to. */
    public Integer getCompanyId() {
        return companyId;
    }

    /** Sets: the company the field belongs to. */
    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    /** The last operation the server applied to the field. */
    public String getAction() {
        return action;
    }

    /** Sets: the last operation the server applied to the field. */
    public void setAction(String action) {
        this.action = action;
    }

    /** The company whose translation the texts are in. */
    public Integer getTranslatedCompanyId() {
        return translatedCompanyId;
    }

    /** Sets: the company whose translation the texts are in. */
    public void setTranslatedCompanyId(Integer translatedCompanyId) {
        this.translatedCompanyId = translatedCompanyId;
    }

    /** The field's code, as forms name it. */
    public String getCode() {
        return code;
    }

    /** Sets: the field's code, as forms name it. */
    public void setCode(String code) {
        this.code = code;
    }

    /** The field's description. */
    public String getDescription() {
        return description;
    }

    /** Sets: the field's description. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Whether the field is enabled. */
    public Boolean getEnabled() {
        return enabled;
    }

    /** Sets: whether the field is enabled. */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** The folder the field belongs to. */
    public Integer getContainerId() {
        return containerId;
    }

    /** Sets: the folder the field belongs to. */
    public void setContainerId(Integer containerId) {
        this.containerId = containerId;
    }

    /** The id of the field's data type. */
    public Integer getDocumentDataFieldTypeId() {
        return documentDataFieldTypeId;
    }

    /** Sets: the id of the field's data type. */
    public void setDocumentDataFieldTypeId(Integer documentDataFieldTypeId) {
        this.documentDataFieldTypeId = documentDataFieldTypeId;
    }

    /** The code of the field's data type. */
    public String getDocumentDataFieldTypeCode() {
        return documentDataFieldTypeCode;
    }

    /** Sets: the code of the field's data type. */
    public void setDocumentDataFieldTypeCode(String documentDataFieldTypeCode) {
        this.documentDataFieldTypeCode = documentDataFieldTypeCode;
    }

    /** The description of the field's data type. */
    public String getDocumentDataFieldTypeDescription() {
        return documentDataFieldTypeDescription;
    }

    /** Sets: the description of the field's data type. */
    public void setDocumentDataFieldTypeDescription(String documentDataFieldTypeDescription) {
        this.documentDataFieldTypeDescription = documentDataFieldTypeDescription;
    }

    /** The field's origin as a number. */
    public Integer getOriginRaw() {
        return originRaw;
    }

    /** Sets: the field's origin as a number. */
    public void setOriginRaw(Integer originRaw) {
        this.originRaw = originRaw;
    }

    /** The field's origin as text. */
    public String getOrigin() {
        return origin;
    }

    /** Sets: the field's origin as text. */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /** The id of the field's ISO data type. */
    public Integer getDocumentIsoDataFieldTypeId() {
        return documentIsoDataFieldTypeId;
    }

    /** Sets: the id of the field's ISO data type. */
    public void setDocumentIsoDataFieldTypeId(Integer documentIsoDataFieldTypeId) {
        this.documentIsoDataFieldTypeId = documentIsoDataFieldTypeId;
    }

    /** The field's ISO data type (text, number, date, boolean, image...). */
    public String getIsoDataFieldType() {
        return isoDataFieldType;
    }

    /** Sets: the field's ISO data type (text, number, date, boolean, image...). */
    public void setIsoDataFieldType(String isoDataFieldType) {
        this.isoDataFieldType = isoDataFieldType;
    }

    /** The smallest size a value may have. */
    public Integer getMinSize() {
        return minSize;
    }

    /** Sets: the smallest size a value may have. */
    public void setMinSize(Integer minSize) {
        this.minSize = minSize;
    }

    /** The largest size a value may have. */
    public Integer getMaxSize() {
        return maxSize;
    }

    /** Sets: the largest size a value may have. */
    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    /** Whether the field is read-only. */
    public Boolean getReadOnly() {
        return readOnly;
    }

    /** Sets: whether the field is read-only. */
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Whether a value is required. */
    public Boolean getRequired() {
        return required;
    }

    /** Sets: whether a value is required. */
    public void setRequired(Boolean required) {
        this.required = required;
    }

    /** The id of the field's design. */
    public Integer getDocumentDataFieldDesignId() {
        return documentDataFieldDesignId;
    }

    /** Sets: the id of the field's design. */
    public void setDocumentDataFieldDesignId(Integer documentDataFieldDesignId) {
        this.documentDataFieldDesignId = documentDataFieldDesignId;
    }

    /** The field's design. */
    public String getDataFieldDesign() {
        return dataFieldDesign;
    }

    /** Sets: the field's design. */
    public void setDataFieldDesign(String dataFieldDesign) {
        this.dataFieldDesign = dataFieldDesign;
    }

    /** The ISO format values must follow. */
    public String getIsoDataFormat() {
        return isoDataFormat;
    }

    /** Sets: the ISO format values must follow. */
    public void setIsoDataFormat(String isoDataFormat) {
        this.isoDataFormat = isoDataFormat;
    }

    /** The allowed values or pattern a value must match. */
    public String getInclude() {
        return include;
    }

    /** Sets: the allowed values or pattern a value must match. */
    public void setInclude(String include) {
        this.include = include;
    }

    /** Rules applied before validation. */
    public String getBeforeRules() {
        return beforeRules;
    }

    /** Sets: rules applied before validation. */
    public void setBeforeRules(String beforeRules) {
        this.beforeRules = beforeRules;
    }

    /** Rules applied after validation. */
    public String getAfterRules() {
        return afterRules;
    }

    /** Sets: rules applied after validation. */
    public void setAfterRules(String afterRules) {
        this.afterRules = afterRules;
    }

    /** Extra data of the field. */
    public String getMetaData() {
        return metaData;
    }

    /** Sets: extra data of the field. */
    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    /** Notes on the field. */
    public String getNotes() {
        return notes;
    }

    /** Sets: notes on the field. */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** The field's version. */
    public Integer getVersion() {
        return version;
    }

    /** Sets: the field's version. */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /** When the server last changed the field (epoch). */
    public long getActionDate() {
        return actionDate;
    }

    /** Sets when the server last changed the field (epoch). */
    public void setActionDate(long actionDate) {
        this.actionDate = actionDate;
    }
}
