/*
 * Holds one entry's fields as a plain bean. Every field is private, tagged with its JSON key and
 * reached only through a getter and setter that store or return it as given. Nested objects such
 * as currency, repeat, split and transaction are separate model classes, so one entry carries its
 * whole tree. Nothing is validated or defaulted, so any field, including amount and account, may
 * be null.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * An entry as /entries sends and takes it. account, category and tags hold ids; an entry with a
 * transaction is a transfer to the transaction's account.
 */
public class Entry extends Item implements Serializable {
  /**
   * id and deleted back the Item accessors overridden below, so generic Item code sees this
   * entry's values.
   */
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("modified")
  private String modified;
  @JsonFieldName("deleted")
  private Boolean deleted;
  @JsonFieldName("account")
  private String account;
  /**
   * amount is a BigDecimal, so decimal sums keep their exact scale. No sign or range is checked.
   */
  @JsonFieldName("amount")
  private BigDecimal amount;
  @JsonFieldName("category")
  private String category;
  @JsonFieldName("completed")
  private Boolean completed;
  /**
   * created is typed as Date, while date and modified are kept as raw strings that nothing here
   * parses or compares.
   */
  @JsonFieldName("created")
  private Date created;
  @JsonFieldName("currency")
  private Currency currency;
  @JsonFieldName("date")
  private String date;
  @JsonFieldName("desc")
  private String desc;
  @JsonFieldName("images")
  private List<EntryImage> images;
  /**
   * The field is named _import because import is a Java keyword. getImport and setImport give it
   * the usual bean names, and the annotation keeps the key "import".
   */
  @JsonFieldName("import")
  private EntryImport _import;
  @JsonFieldName("location")
  private EntryLocation location;
  @JsonFieldName("reminders")
  private List<Reminder> reminders;
  @JsonFieldName("repeat")
  private EntryRepeat repeat;
  @JsonFieldName("review")
  private EntryReview review;
  @JsonFieldName("split")
  private EntrySplit split;
  @JsonFieldName("tags")
  private List<String> tags;
  @JsonFieldName("transaction")
  private EntryTransaction transaction;

  public Entry() {
    super();
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public Boolean getCompleted() {
    return completed;
  }

  public void setCompleted(Boolean completed) {
    this.completed = completed;
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated(Date created) {
    this.created = created;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String id) {
    this.id = id;
  }

  public List<EntryImage> getImages() {
    return images;
  }

  /**
   * Lists are stored by reference, not copied. A caller that changes the list after setImages, or
   * the list returned by getImages, changes this entry too; the same holds for reminders and tags.
   */
  public void setImages(List<EntryImage> images) {
    this.images = images;
  }

  public EntryImport getImport() {
    return _import;
  }

  public void setImport(EntryImport _import) {
    this._import = _import;
  }

  public EntryLocation getLocation() {
    return location;
  }

  public void setLocation(EntryLocation location) {
    this.location = location;
  }

  public String getModified() {
    return modified;
  }

  public void setModified(String modified) {
    this.modified = modified;
  }

  public List<Reminder> getReminders() {
    return reminders;
  }

  public void setReminders(List<Reminder> reminders) {
    this.reminders = reminders;
  }

  public EntryRepeat getRepeat() {
    return repeat;
  }

  public void setRepeat(EntryRepeat repeat) {
    this.repeat = repeat;
  }

  public EntryReview getReview() {
    return review;
  }

  public void setReview(EntryReview review) {
    this.review = review;
  }

  public EntrySplit getSplit() {
    return split;
  }

  public void setSplit(EntrySplit split) {
    this.split = split;
  }

  public List<String> getTags() {
    return tags;
  }

  /**
   * tags holds only id strings, not tag objects, and both null and an empty list are kept exactly
   * as given.
   */
  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public EntryTransaction getTransaction() {
    return transaction;
  }

  public void setTransaction(EntryTransaction transaction) {
    this.transaction = transaction;
  }

}
