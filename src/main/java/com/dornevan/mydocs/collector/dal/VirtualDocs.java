/*
 * Gson-mapped description of the virtual documents to create, including how fields map onto target
 * types. Only fields marked @Expose take part when Gson is set to require that annotation. Gson
 * can leave a collection field null, so the getters return a fresh empty collection in that case;
 * changes made to that returned copy are not stored.
 */
package com.dornevan.mydocs.collector.dal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualDocs {
    /**
     * Values accepted in mappingStrategy; getMappingStrategy passes values 2 to 4 through
     * unchanged.
     */
    public static final int MAPPING_STRATEGY_ALL = 1;
    public static final int MAPPING_STRATEGY_ONLY_MAPPING = 2;
    public static final int MAPPING_STRATEGY_EXCLUDE_MAPPING = 3;
    public static final int MAPPING_STRATEGY_MERGE_MAPPING = 4;

    @Expose
    private List<VirtualDocument> virtualDocuments = new ArrayList<>();

    public List<VirtualDocument> getVirtualDocuments() {
        if (virtualDocuments == null) return new ArrayList<>();
        return virtualDocuments;
    }

    public static final class VirtualDocument {

        @Expose
        private int docTypeId = -1;

        @Expose
        private int mappingStrategy = -1;

        /**
         * Keyed by target type id; each inner map holds entries such as "tag" and "guid".
         */
        @Expose
        private Map<String, Map<String, String>> mapping = new HashMap<>();

        @Expose
        private String docState = null;

        @Expose
        private Integer docLinkType = null;

        @Expose
        private String docTitle = null;

        @Expose
        private String docTitleGuid = null;

        @Expose
        private String docTitleName = null;

        @Expose
        private Integer docContainerId = null;

        public String getDocTitleName() {
            return docTitleName;
        }

        public String getDocTitleGuid() {
            return docTitleGuid;
        }

        public int getDocTypeId() {
            return docTypeId;
        }

        public Map<String, Map<String, String>> getMapping() {
            if (mapping == null) return new HashMap<>();
            return mapping;
        }

        public String getDocState() {
            return docState;
        }

        public Integer getDocLinkType() {
            return docLinkType;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public Integer getDocContainerId() {
            return docContainerId;
        }

        /**
         * Looks up the entry for the target type and reads its "tag" value. The result is null if
         * either the type or the key is missing.
         */
        public String getMappingTag(String targetTypeId) {
            Map<String, String> currentMap = getMapping().get(targetTypeId);
            if (currentMap == null) return null;
            return currentMap.get("tag");
        }

        /**
         * Same lookup as getMappingTag, but reads the "guid" key.
         */
        public String getMappingGuid(String targetTypeId) {
            Map<String, String> currentMap = getMapping().get(targetTypeId);
            if (currentMap == null) return null;
            return currentMap.get("guid");
        }

        public int getMappingStrategy() {
            switch (mappingStrategy) {
                case MAPPING_STRATEGY_ALL:
                    // ALL discards any mapping as a side effect on the stored map, then falls
                    // through to break and returns 1.
                    if (mapping != null && !mapping.isEmpty())
                        mapping.clear();
                case MAPPING_STRATEGY_ONLY_MAPPING:
                case MAPPING_STRATEGY_EXCLUDE_MAPPING:
                case MAPPING_STRATEGY_MERGE_MAPPING:
                    break;
                default:
                    // unknown strategy: derive it from whether a mapping is present
                    return mapping == null || mapping.isEmpty() ? VirtualDocs.MAPPING_STRATEGY_ALL : VirtualDocs.MAPPING_STRATEGY_ONLY_MAPPING;
            }
            // For example, -1 with a non-empty mapping gives ONLY_MAPPING, and -1 with no mapping
            // gives ALL.
            return mappingStrategy;
        }
    }
}
