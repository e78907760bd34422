/*
 * Carries one budget between the app and the REST API, each field bound to its JSON key by
 * JsonFieldName. Amounts are BigDecimal, and flags and counters use wrapper types, so any field
 * can be null when unset. Type and Status are separate nested enums. Their fromValue methods parse
 * exact wire strings through a map built when each enum loads.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A budget as /budgets sends and takes it. Each filter comes as a list of ids: tags, categories and
 * accounts include, and the underscore lists exclude.
 */
public class Budget extends Item implements Serializable {
  /**
   * id, modified and deleted back the Item accessors overridden below, so code that treats all
   * items alike reads them through Item.
   */
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  /**
   * Holds an id as a plain string; nothing here ties it to an existing budget.
   */
  @JsonFieldName("parent")
  private String parent;
  @JsonFieldName("name")
  private String name;
  /**
   * Budget.Type and Budget.Status are nested types. Budget.Status is distinct from Account.Status,
   * even though both use active, inactive and archived.
   */
  @JsonFieldName("type")
  private Type type;
  @JsonFieldName("status")
  private Status status;
  /**
   * limit, limit_planned, amount, planned, percent and delta are all BigDecimal, so a value like
   * 12.5 keeps its exact scale. Compare these values with compareTo, since equals treats 2.0 and
   * 2.00 as different.
   */
  @JsonFieldName("limit")
  private BigDecimal limit;
  @JsonFieldName("limit_planned")
  private BigDecimal limit_planned;
  @JsonFieldName("amount")
  private BigDecimal amount;
  @JsonFieldName("planned")
  private BigDecimal planned;
  @JsonFieldName("percent")
  private BigDecimal percent;
  @JsonFieldName("delta")
  private BigDecimal delta;
  @JsonFieldName("currency")
  private Currency currency;
  /**
   * from and to stay strings; this class does no date parsing and checks no order between them.
   */
  @JsonFieldName("from")
  private String from;
  @JsonFieldName("to")
  private String to;
  /**
   * rollover and rollover_override are Boolean, so null, true and false are three separate states.
   * Test them with Boolean.TRUE.equals to count null as false, as BankInstitutionCountry.hasApi
   * does.
   */
  @JsonFieldName("rollover")
  private Boolean rollover;
  @JsonFieldName("rollover_override")
  private Boolean rollover_override;
  @JsonFieldName("rollover_amount")
  private BigDecimal rollover_amount;
  @JsonFieldName("rollover_amount_planned")
  private BigDecimal rollover_amount_planned;
  @JsonFieldName("recurrence")
  private Recurrence recurrence;
  /**
   * Integer, so a budget with no order holds null rather than 0.
   */
  @JsonFieldName("order")
  private Integer order;
  /**
   * Each list getter returns the stored list itself, so changing that list changes this budget. A
   * null list and an empty list are both possible, and they stay distinct.
   */
  @JsonFieldName("tags")
  private List<String> tags;
  /**
   * The underscore key is bound explicitly, so the Java name _tags matches the JSON key exactly.
   */
  @JsonFieldName("_tags")
  private List<String> _tags;
  @JsonFieldName("categories")
  private List<String> categories;
  @JsonFieldName("_categories")
  private List<String> _categories;
  @JsonFieldName("accounts")
  private List<String> accounts;
  @JsonFieldName("_accounts")
  private List<String> _accounts;
  @JsonFieldName("problem")
  private BudgetProblem problem;

  public Budget() {
    super();
  }

  public List<String> getAccounts() {
    return accounts;
  }

  public void setAccounts(List<String> accounts) {
    this.accounts = accounts;
  }

  public List<String> get_accounts() {
    return _accounts;
  }

  public void set_accounts(List<String> _accounts) {
    this._accounts = _accounts;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public List<String> getCategories() {
    return categories;
  }

  public void setCategories(List<String> categories) {
    this.categories = categories;
  }

  public List<String> get_categories() {
    return _categories;
  }

  public void set_categories(List<String> _categories) {
    this._categories = _categories;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  /**
   * Overrides Item's accessor and returns this class's own deleted field.
   */
  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public BigDecimal getDelta() {
    return delta;
  }

  public void setDelta(BigDecimal delta) {
    this.delta = delta;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public BigDecimal getLimit() {
    return limit;
  }

  public void setLimit(BigDecimal limit) {
    this.limit = limit;
  }

  public BigDecimal getLimit_planned() {
    return limit_planned;
  }

  public void setLimit_planned(BigDecimal limit_planned) {
    this.limit_planned = limit_planned;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getOrder() {
    return order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public String getParent() {
    return parent;
  }

  public void setParent(String parent) {
    this.parent = parent;
  }

  public BigDecimal getPercent() {
    return percent;
  }

  public void setPercent(BigDecimal percent) {
    this.percent = percent;
  }

  public BigDecimal getPlanned() {
    return planned;
  }

  public void setPlanned(BigDecimal planned) {
    this.planned = planned;
  }

  public BudgetProblem getProblem() {
    return problem;
  }

  public void setProblem(BudgetProblem problem) {
    this.problem = problem;
  }

  public Recurrence getRecurrence() {
    return recurrence;
  }

  public void setRecurrence(Recurrence recurrence) {
    this.recurrence = recurrence;
  }

  public Boolean getRollover() {
    return rollover;
  }

  public void setRollover(Boolean rollover) {
    this.rollover = rollover;
  }

  public BigDecimal getRollover_amount() {
    return rollover_amount;
  }

  public void setRollover_amount(BigDecimal rollover_amount) {
    this.rollover_amount = rollover_amount;
  }

  public BigDecimal getRollover_amount_planned() {
    return rollover_amount_planned;
  }

  public void setRollover_amount_planned(BigDecimal rollover_amount_planned) {
    this.rollover_amount_planned = rollover_amount_planned;
  }

  public Boolean getRollover_override() {
    return rollover_override;
  }

  public void setRollover_override(Boolean rollover_override) {
    this.rollover_override = rollover_override;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public List<String> get_tags() {
    return _tags;
  }

  public void set_tags(List<String> _tags) {
    this._tags = _tags;
  }

  public String getTo() {
    return to;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public enum Type {
    @JsonFieldName("regular")
    REGULAR("regular"),
    @JsonFieldName("delta")
    DELTA("delta"),
    @JsonFieldName("percent")
    PERCENT("percent");
    /**
     * Filled after the three constants are built and keyed by wire value, so the map holds
     * regular, delta and percent.
     */
    private final static Map<String, Type> CONSTANTS = new HashMap<String, Type>();
    static {
      for (Type c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Type(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Type fromValue(String value) {
      // "percent" gives PERCENT, while "PERCENT" throws, because the keys are the lowercase values
      // and not the constant names.
      Type constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    @Override
    public String toString() {
      // Returns the wire string, so string concatenation or logging shows "delta" rather than
      // DELTA.
      return this.value;
    }

    public String value() {
      return this.value;
    }

  }

  public enum Status {
    @JsonFieldName("active")
    ACTIVE("active"),
    @JsonFieldName("inactive")
    INACTIVE("inactive"),
    @JsonFieldName("archived")
    ARCHIVED("archived");
    /**
     * Built like Type's map: the enum's constructor cannot touch a static field, so the constants
     * are added in the static block once all of them exist.
     */
    private final static Map<String, Status> CONSTANTS = new HashMap<String, Status>();
    static {
      for (Status c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Status(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Status fromValue(String value) {
      // Same exact-match rule as Type: "inactive" gives INACTIVE, while "Inactive" throws.
      Status constant = CONSTANTS.get(value);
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

    /**
     * Returns the same string as toString, the value passed to the constructor.
     */
    public String value() {
      return this.value;
    }

  }

}
