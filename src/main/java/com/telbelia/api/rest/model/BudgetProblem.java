package com.telbelia.api.rest.model;


import java.io.Serializable;

/**
 * A problem the server reports on a budget; only whether there is one is used.
 */
public class BudgetProblem implements Serializable {

  public BudgetProblem() {
    super();
  }

}
