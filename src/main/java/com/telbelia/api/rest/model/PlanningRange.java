/*
 * Holds a min and a max as BigDecimal, with no check that one is below the other. Compare them
 * with compareTo: 5.0 and 5.00 are equal by compareTo but not by equals, which also weighs scale.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The lowest and highest value of a planning series.
 */
public class PlanningRange implements Serializable {
  @JsonFieldName("min")
  private BigDecimal min;
  @JsonFieldName("max")
  private BigDecimal max;

  public PlanningRange() {
    super();
  }

  public BigDecimal getMax() {
    return max;
  }

  public void setMax(BigDecimal max) {
    this.max = max;
  }

  public BigDecimal getMin() {
    return min;
  }

  public void setMin(BigDecimal min) {
    this.min = min;
  }

}
