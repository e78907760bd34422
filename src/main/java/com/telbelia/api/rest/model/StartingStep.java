/*
 * Pairs one first-step name with a completed flag. The nested Step enum converts between constants
 * and wire strings through a map that the static block fills from values(), as the other enums
 * here do. Four of its strings appear twice. completed is a Boolean, so it is null until set.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One of the first steps that /me/steps sends, and whether it is done.
 *
 * Step holds the step names of two app versions. A name both use maps to the later constant
 * when read.
 */
public class StartingStep implements Serializable {
  @JsonFieldName("step")
  private Step step;
  @JsonFieldName("completed")
  private Boolean completed;

  public StartingStep() {
    super();
  }

  public Boolean getCompleted() {
    return completed;
  }

  public void setCompleted(Boolean completed) {
    this.completed = completed;
  }

  public Step getStep() {
    return step;
  }

  public void setStep(Step step) {
    this.step = step;
  }

  /**
   * This nested Step is not the top-level Step that User.steps holds, though both use strings such
   * as "income" and "connect_bank".
   */
  public enum Step {
    @JsonFieldName("notifications")
    NOTIFICATIONS("notifications"),
    @JsonFieldName("bills")
    BILLS("bills"),
    @JsonFieldName("salary")
    SALARY("salary"),
    @JsonFieldName("budget")
    BUDGET("budget"),
    @JsonFieldName("budget_category")
    BUDGET_CATEGORY("budget_category"),
    @JsonFieldName("signup")
    SIGNUP("signup"),
    /**
     * bills, salary, bank, connect_bank, expense and income appear once, so those constants read
     * back as themselves.
     */
    @JsonFieldName("bank")
    BANK("bank"),
    @JsonFieldName("connect_bank")
    ConnectBank("connect_bank"),
    @JsonFieldName("expense")
    SeeYourExpenses("expense"),
    @JsonFieldName("income")
    SeeYourIncome("income"),
    @JsonFieldName("budget")
    AddYourFirstBudget("budget"),
    @JsonFieldName("budget_category")
    CreateACategoryBudget("budget_category"),
    @JsonFieldName("signup")
    SignUp("signup"),
    @JsonFieldName("notifications")
    EnableNotifications("notifications");
    private final static Map<String, Step> CONSTANTS = new HashMap<String, Step>();
    static {
      // Puts run in declaration order and the second put for a string wins. fromValue("signup")
      // yields SignUp, so SIGNUP written with toString reads back as SignUp. NOTIFICATIONS,
      // BUDGET, BUDGET_CATEGORY and SIGNUP never come from fromValue.
      for (Step c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Step(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Step fromValue(String value) {
      Step constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

}
