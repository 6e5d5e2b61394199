/*
 * Holds one execution together with the schedules loaded for it. getSchedule yields that schedule
 * only when isValid holds: the execution is set and the list has exactly one entry. Otherwise it
 * yields null.
 */
package com.dornevan.mydocs.collector.database.room.entity;

import java.util.ArrayList;
import java.util.List;

public class DocSchedulingExecutionAndSchedule {

  /**
   * Starts as an empty list, so isValid is false until a list with one entry is set.
   */
  private List<DocScheduling> schedulingList = new ArrayList<>();

  private DocSchedulingExecution schedulingExecution = null;

  public DocSchedulingExecution getSchedulingExecution() {
    return this.schedulingExecution;
  }

  public void setSchedulingExecution(DocSchedulingExecution schedulingExecution) {
    this.schedulingExecution = schedulingExecution;
  }

  public List<DocScheduling> getSchedulingList() {
    return this.schedulingList;
  }

  public void setSchedulingList(List<DocScheduling> schedulingList) {
    this.schedulingList = schedulingList;
  }

  /**
   * Returns null for an empty list, for two or more schedules, or when no execution is set.
   */
  public DocScheduling getSchedule() {
    return (isValid())
        ? this.schedulingList.get(0)
        : null;
  }

  // Valid only with an execution and exactly one matching schedule
  public boolean isValid() {
    return (this.schedulingExecution != null) && (this.schedulingList.size() == 1);
  }
}
