/*
 * Holds the text for a bar chart indicator: one bottom line and up to four top lines, each kept as
 * a plain mutable String field.
 */
package com.garlalio.android.expensoor.widgets.charts.custom;

public class BarChartIndicatorData {

  private String topLine1;
  private String topLine2;
  private String topLine3;
  private String topLine4;

  private String bottomLine;

  /**
   * The bottom line comes first in the argument list, ahead of the four top lines, although the
   * fields declare the top lines first; passing the arguments in field order would put the wrong
   * text at the bottom.
   */
  public BarChartIndicatorData(String bottomLine, String topLine1, String topLine2, String topLine3,
      String topLine4) {

    this.bottomLine = bottomLine;

    this.topLine1 = topLine1;
    this.topLine2 = topLine2;
    this.topLine3 = topLine3;
    this.topLine4 = topLine4;
  }

  public String getBottomLine() {
    return bottomLine;
  }

  public void setBottomLine(String bottomLine) {
    this.bottomLine = bottomLine;
  }

  public String getTopLine1() {
    return topLine1;
  }

  public void setTopLine1(String topLine1) {
    this.topLine1 = topLine1;
  }

  public String getTopLine2() {
    return topLine2;
  }

  public void setTopLine2(String topLine2) {
    this.topLine2 = topLine2;
  }

  public String getTopLine3() {
    return topLine3;
  }

  public void setTopLine3(String topLine3) {
    this.topLine3 = topLine3;
  }

  public String getTopLine4() {
    return topLine4;
  }

  public void setTopLine4(String topLine4) {
    this.topLine4 = topLine4;
  }
}
