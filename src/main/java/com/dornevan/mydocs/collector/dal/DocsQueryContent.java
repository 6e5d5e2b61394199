/*
 * Holds the state of a document query: the container, the search text, the allowed document
 * states, and a nested set of filters. Callers set these values and then read them back through
 * the getters.
 */
package com.dornevan.mydocs.collector.dal;

import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;

import java.util.HashSet;
import java.util.Set;

public class DocsQueryContent {
    private DocContainer docContainer=null;
    public void setDocContainer(DocContainer docContainer)
    {
        this.docContainer=docContainer;
    }
    private String queryText=null;
    public void setQueryText(String queryText)
    {
        this.queryText=queryText;
    }

    /**
     * The set is never replaced, so a reference taken from the getter stays current after later
     * setter calls.
     */
    private Set<QDocStateEnum> autorizedDocStates=new HashSet<>();
    public void setAutorizedDocStates(Set<QDocStateEnum> docStates)
    {
        // The set is cleared first, so passing null or an empty set leaves no states selected, and
        // a new set replaces the old one instead of adding to it.
        autorizedDocStates.clear();
        if(docStates!=null && !docStates.isEmpty())
            autorizedDocStates.addAll(docStates);
    }

    public DocContainer getDocContainer()
    {
        return docContainer;
    }

    public String getQueryText()
    {
        return queryText;
    }

    /**
     * Returns the live set, so a caller that adds to it changes this query.
     */
    public Set<QDocStateEnum> getAutorizedDocStates() { return autorizedDocStates; }

    //region Filters

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        // Unlike the set setters, this replaces the whole Filters object, so a previously fetched
        // Filters no longer belongs to this query.
        this.filters = filters;
    }

    private Filters filters=new Filters();
    /**
     * User, document-type and period filters. Each set setter clears the set and then copies in
     * the new values, so null or empty input clears that filter.
     */
    public static class Filters
    {

        private Set<Integer> selectedUserIds=new HashSet<>();
        public Set<Integer> getSelectedUserIds() {
            return selectedUserIds;
        }

        private Set<Integer> selectedDocTypeIds=new HashSet<>();
        public Set<Integer> getSelectedDocTypeIds() {
            return selectedDocTypeIds;
        }

        /**
         * None is the starting value; the setter stores its argument as given, null included.
         */
        private FilterPeriodEnum periodEnum=FilterPeriodEnum.None;
        public FilterPeriodEnum getPeriodEnum() {
            return periodEnum;
        }
        public void setPeriodEnum(FilterPeriodEnum periodEnum) {

            this.periodEnum = periodEnum;
        }

        public void setSelectedUserIds(Set<Integer> selectedUserIds) {
            this.selectedUserIds.clear();
            if(selectedUserIds!=null && ! selectedUserIds.isEmpty())
                this.selectedUserIds.addAll(selectedUserIds);
        }

        public void setSelectedDocTypeIds(Set<Integer> selectedDocTypeIds) {
            this.selectedDocTypeIds.clear();
            if(selectedDocTypeIds!=null && ! selectedDocTypeIds.isEmpty())
                this.selectedDocTypeIds.addAll(selectedDocTypeIds);
        }

        /**
         * Three-valued filter: null is unset, and true and false are explicit choices.
         */
        private Boolean showOnlyVirtualDocs = null;

        public Boolean getShowOnlyVirtualDocs() {
            return showOnlyVirtualDocs;
        }

        public void setShowOnlyVirtualDocs(Boolean showOnlyVirtualDocs) {
            this.showOnlyVirtualDocs = showOnlyVirtualDocs;
        }

    }
    //endregion Filters
}
