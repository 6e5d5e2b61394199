/*
 * Pairs one DocScheduling with three execution counters and derives from them a display state
 * code, a "#id" label, a formatted date and a content comparison. The scheduling and the counters
 * arrive through setters. The scheduling must be set before use, because every method that reads
 * through it dereferences it without a null check.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import java.text.DateFormat;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class DocSchedulingAndExecutions {

  private static final String DISABLED = "disabled";

  private DocScheduling scheduling = null;

  /**
   * The total, done and deferred counts drive the state: any deferred count wins, and otherwise
   * allCount equal to doneCount means executed.
   */
  private int allCount = 0;

  private int doneCount = 0;
  private int deferredCount = 0;

  public DocScheduling getScheduling() {
    return scheduling;
  }

  public void setScheduling(DocScheduling scheduling) {
    this.scheduling = scheduling;
  }

  public int getAllCount() {
    return allCount;
  }

  public void setAllCount(int allCount) {
    this.allCount = allCount;
  }

  public int getDoneCount() {
    return doneCount;
  }

  public void setDoneCount(int doneCount) {
    this.doneCount = doneCount;
  }

  public int getDeferredCount() {
    return deferredCount;
  }

  public void setDeferredCount(int deferredCount) {
    this.deferredCount = deferredCount;
  }

  public String getIdWithHashTag() {
    return "#" + scheduling.getDocSchedulingId();
  }

  /**
   * Formats the last-update date, or the insertion date when that is null, as epoch millis through
   * DateFormat.format(Object). Returns an empty string when the format is null or both dates are
   * null.
   */
  public String getDateToDisplay(DateFormat format) {
    Long timestamp = getLastDate();
    if (timestamp == null || format == null)
      return "";

    return format.format(timestamp);
  }

  // Last update date, falling back to the insertion date
  private Long getLastDate() {
    Long timestamp = scheduling.getLastUpdatedDateEpochUTC();
    if (timestamp != null)
      return timestamp;

    return scheduling.getInsertedDateEpochUTC();
  }

  /**
   * Example: deferred 1 gives the Deferred code whatever the other counts are; deferred 0 with all
   * 3 and done 3 gives Executed; all 3 and done 2 gives Open. With all and done both 0 the result
   * is Executed. A disabled schedule gives "disabled" whatever the counts.
   */
  public String getStateWithDisabled() {
    if (getScheduling().isEnabled()) {
      return (this.deferredCount > 0) ? DocSchedulingExecution.State.Deferred.getCode()
          : ((this.allCount == this.doneCount)
              ? DocSchedulingExecution.State.Executed.getCode()
              : DocSchedulingExecution.State.Open.getCode());
    } else {
      return DISABLED;
    }
  }

  public String getState() {
    String state = (this.deferredCount > 0) ? DocSchedulingExecution.State.Deferred.getCode()
        : ((this.allCount == this.doneCount)
            ? DocSchedulingExecution.State.Executed.getCode()
            : DocSchedulingExecution.State.Open.getCode());

    return state;
  }

  /**
   * rhs and both schedulings must be non-null. Dates are compared through getLastDate, so the
   * resolved display date is compared, not each stored date.
   */
  public boolean isContentTheSame(DocSchedulingAndExecutions rhs) {

    if (!Objects.equals(this.scheduling.getDocSchedulingId(), rhs.scheduling.getDocSchedulingId()))
      return false;

    if (!Objects.equals(this.scheduling.isEnabled(), rhs.scheduling.isEnabled()))
      return false;

    if (!Objects.equals(this.scheduling.getDocTypeName(), rhs.scheduling.getDocTypeName()))
      return false;

    if (!Objects.equals(this.getLastDate(), rhs.getLastDate()))
      return false;

    if (!Objects.equals(this.allCount, rhs.allCount))
      return false;

    if (!Objects.equals(this.doneCount, rhs.doneCount))
      return false;

    if (!Objects.equals(this.deferredCount, rhs.deferredCount))
      return false;

    return true;
  }
}
