/*
 * Holds a wizard's log entries, id, current phase, lock flag and phase-completed flag behind
 * abstract accessors that subclasses back with storage, and picks the most recent error or warning
 * from those entries. WizardLogMessage is the XML-mapped entry type. getLatestError filters the
 * list from getLogs by severity, and optionally by phase, then orders the matches newest first and
 * returns the head.
 */
package com.dornevan.web.retrofit.xml.dal;

import com.dornevan.callback.OnDoubleItemResultListener;
import com.dornevan.callback.OnItemResultListener;
import com.dornevan.utils.QCollectionUtils;
import com.dornevan.utils.QObjects;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

public abstract class WizardLogMessageCollection {
    /**
     * getLatestError calls this up to three times in one run, so an implementation should return
     * the same list on each call rather than build a new one.
     */
    public abstract List<WizardLogMessage> getLogs();

    public abstract void setLogs(List<WizardLogMessage> logs);

    public abstract int getWizardId();

    public abstract void setWizardId(int wizardId);

    public abstract int getCurrentPhase();

    public abstract void setCurrentPhase(int currentPhase);

    public abstract boolean isLocked();

    public abstract void setLocked(boolean locked);

    public abstract boolean isPhaseCompleted();

    public abstract void setPhaseCompleted(boolean currentPhaseDirection);

    /**
     * Passing null turns the phase filter off, so this returns the newest error or warning across
     * every phase.
     */
    public WizardLogMessage getLatestError() {
        return getLatestError(null /*phaseNumber*/);
    }

    /**
     * Returns null when there are no logs or when no entry passes the filters. A non-null
     * phaseNumber keeps only entries whose phase equals it; with phase 2, for example, an error
     * logged in phase 3 is skipped.
     */
    public WizardLogMessage getLatestError(final Integer phaseNumber) {
        if (getLogs() == null || getLogs().isEmpty()) {
            return null;
        }

        // Warnings count as errors here: an entry passes when its severity is either the error
        // string or the warning string.
        final OnItemResultListener<WizardLogMessage, Boolean> onItemFilterListener = wizardLogMessage -> wizardLogMessage.isSeverityError() || wizardLogMessage.isSeverityWarning();
        final OnDoubleItemResultListener<WizardLogMessage, Integer, Boolean> onItemPhaseFilterListener = (wizardLogMessage, phase) -> true;

        final OnDoubleItemResultListener<WizardLogMessage, Integer, Boolean> finalOnItemPhaseFilterListener;
        // The phase check is used only for a non-null phaseNumber because it unboxes its phase
        // argument and would throw on null; the default check ignores its argument.
        if (phaseNumber != null) {
            finalOnItemPhaseFilterListener = (wizardLogMessage, phase) -> wizardLogMessage.getPhaseNumber() == phase;
        } else {
            finalOnItemPhaseFilterListener = onItemPhaseFilterListener;
        }

        final List<WizardLogMessage> result = QCollectionUtils.filter(getLogs(), wizardLogMessage -> onItemFilterListener.onItem(wizardLogMessage) && finalOnItemPhaseFilterListener.onItem(wizardLogMessage, phaseNumber));
        if (result.isEmpty()) {
            return null;
        }
        // Sorts by log date, newest first. The arguments to Long.compare are reversed, and a
        // missing date counts as Long.MIN_VALUE, so undated entries fall to the end. Dates 100,
        // null and 300 come out as 300, 100, null. Collections.sort is stable, so entries with
        // equal dates keep the order the filter returned.
        Collections.sort(result, (Comparator<WizardLogMessage>) (lhs, rhs) -> Long.compare(rhs.getLogDateEpoch() == null ? Long.MIN_VALUE : rhs.getLogDateEpoch(), lhs.getLogDateEpoch() != null ? lhs.getLogDateEpoch() : Long.MIN_VALUE));
        if (result.isEmpty()) {
            return null;
        }
        // Index 0 is the newest dated match; an undated entry comes first only if no match has a
        // date.
        return result.get(0);
    }

    /**
     * Because strict is false, XML elements that no field maps are ignored rather than failing the
     * read. PhaseNumber and Severity lack required=false, so both must be present.
     */
    @Root(name = "WizardLogMessage", strict = false)
    public static class WizardLogMessage {
        /**
         * These four severity strings are the only values the isSeverity predicates recognise; any
         * other severity, including null, makes each predicate return false.
         */
        private final String SEVERITY_INFORMATION = "Information";

        private final String SEVERITY_SUCCESSFUL = "Successful";

        private final String SEVERITY_ERROR = "Error";

        private final String SEVERITY_WARNING = "Warning";

        @Element(name = "PhaseNumber")
        private int phaseNumber;

        @Element(name = "Message", required = false)
        private String message;

        @Element(name = "Severity")
        private String severity;

        @Element(name = "LogDate", required = false)
        private Long logDateEpoch;

        @Element(name = "UserName", required = false)
        private String userName;

        public WizardLogMessage(final int phaseNumber, final String message, final String severity, final Long logDateEpoch, final String userName) {
            this.phaseNumber = phaseNumber;
            this.message = message;
            this.severity = severity;
            this.logDateEpoch = logDateEpoch;
            this.userName = userName;
        }

        /**
         * A message built this way has phase -1 and every other field null. It matches no severity
         * predicate, and it matches a phase filter only for -1, until its fields are set.
         */
        public WizardLogMessage() {
            this(-1, null, null, null, null);
        }

        public int getPhaseNumber() {
            return phaseNumber;
        }

        public String getMessage() {
            return message;
        }

        public String getSeverity() {
            return severity;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public void setPhaseNumber(final int phaseNumber) {
            this.phaseNumber = phaseNumber;
        }

        public void setSeverity(final String severity) {
            this.severity = severity;
        }

        public boolean isSeverityInformation() {
            return QObjects.equals(SEVERITY_INFORMATION, getSeverity());
        }

        public boolean isSeveritySuccessfull() {
            return QObjects.equals(SEVERITY_SUCCESSFUL, getSeverity());
        }

        /**
         * getLatestError uses this predicate and isSeverityWarning to choose its candidates.
         */
        public boolean isSeverityError() {
            return QObjects.equals(SEVERITY_ERROR, getSeverity());
        }

        public boolean isSeverityWarning() {
            return QObjects.equals(SEVERITY_WARNING, getSeverity());
        }

        public String getUserName() {
            return userName;
        }

        public Long getLogDateEpoch() {
            return logDateEpoch;
        }

        public void setLogDateEpoch(final Long logDateEpoch) {
            this.logDateEpoch = logDateEpoch;
        }

        public void setUserName(final String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "WizardLogMessage{" +
                    "logDateEpoch=" + logDateEpoch +
                    ", phaseNumber=" + phaseNumber +
                    ", userName='" + userName + '\'' +
                    ", message='" + message + '\'' +
                    ", severity='" + severity + '\'' +
                    '}';
        }
    }

}
