package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.List;

/**
 * The planning that /planning sends: one item a period, the ranges of the values and their
 * averages.
 */
public class Planning implements Serializable {
  @JsonFieldName("planning")
  private List<PlanningItem> planning;
  @JsonFieldName("ranges")
  private PlanningRanges ranges;
  @JsonFieldName("avg")
  private PlanningAvg avg;

  public Planning() {
    super();
  }

  public PlanningAvg getAvg() {
    return avg;
  }

  public void setAvg(PlanningAvg avg) {
    this.avg = avg;
  }

  public List<PlanningItem> getPlanning() {
    return planning;
  }

  public void setPlanning(List<PlanningItem> planning) {
    this.planning = planning;
  }

  public PlanningRanges getRanges() {
    return ranges;
  }

  public void setRanges(PlanningRanges ranges) {
    this.ranges = ranges;
  }

}
