/*
 * Holds three BigDecimal amounts for one series in one period, with no arithmetic between them,
 * and nothing here enforces how sum, planned and estimated relate. BigDecimal keeps them exact:
 * adding 0.10 and 0.20 gives 0.30, where double would give 0.30000000000000004.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One value of a planning period: the sum so far, the planned part and the estimate.
 */
public class PlanningValue implements Serializable {
  @JsonFieldName("sum")
  private BigDecimal sum;
  @JsonFieldName("planned")
  private BigDecimal planned;
  @JsonFieldName("estimated")
  private BigDecimal estimated;

  public PlanningValue() {
    super();
  }

  public BigDecimal getEstimated() {
    return estimated;
  }

  public void setEstimated(BigDecimal estimated) {
    this.estimated = estimated;
  }

  public BigDecimal getPlanned() {
    return planned;
  }

  public void setPlanned(BigDecimal planned) {
    this.planned = planned;
  }

  public BigDecimal getSum() {
    return sum;
  }

  public void setSum(BigDecimal sum) {
    this.sum = sum;
  }

}
