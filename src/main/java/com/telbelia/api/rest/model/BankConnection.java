/*
 * Holds one bank connection record as a serializable bean whose fields are bound to JSON keys
 * through @JsonFieldName; it is built with the no-argument constructor and filled by the setters.
 * equals and hashCode both cover every field plus the Item superclass state, so they stay
 * consistent only while they cover the same set of fields. toString merges the bracketed body of
 * Item's toString with a key=value list of this class's fields. The nested Status enum converts
 * between wire strings and constants. Adding a field means updating its annotation, accessors,
 * equals, hashCode and toString together.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.TextUtils2;

/**
 * Every field is a reference type, Boolean and Integer included, so each starts null after
 * construction and stays null until set; callers must null-check before unboxing.
 */
public class BankConnection extends Item implements Serializable {
  @JsonFieldName("accounts")
  private List<String> accounts;
  @JsonFieldName("auto_refresh")
  private Boolean auto_refresh;
  @JsonFieldName("can_refresh")
  private Boolean can_refresh;
  @JsonFieldName("categorisation")
  private Boolean categorisation;
  @JsonFieldName("connect_url")
  private String connect_url;
  /**
   * Kept as java.util.Date, so equality and hashing of the connection compare this instant to the
   * millisecond.
   */
  @JsonFieldName("consent_expires")
  private Date consent_expires;
  /**
   * getDeleted and setDeleted below override Item's accessors, so calls made through an Item
   * reference read and write this field.
   */
  @JsonFieldName("deleted")
  private Boolean deleted;
  /**
   * A nested object, so this connection's equality and hashing depend on BankConnectionError's own
   * equals and hashCode.
   */
  @JsonFieldName("error")
  private BankConnectionError error;
  @JsonFieldName("ext_id")
  private String ext_id;
  /**
   * List.equals compares elements in order, so the same form fields in a different order make two
   * connections unequal.
   */
  @JsonFieldName("form")
  private List<LoginFormField> form;
  @JsonFieldName("from")
  private String from;
  /**
   * getId and setId override Item's accessors, so code holding an Item reference reads and writes
   * this field.
   */
  @JsonFieldName("id")
  private String id;
  @JsonFieldName("institution")
  private String institution;
  @JsonFieldName("instructions")
  private String instructions;
  @JsonFieldName("logo")
  private String logo;
  @JsonFieldName("name")
  private String name;
  @JsonFieldName("partner")
  private Boolean partner;
  @JsonFieldName("provider")
  private BankProvider provider;
  @JsonFieldName("refreshed")
  private Date refreshed;
  @JsonFieldName("regulated")
  private Boolean regulated;
  @JsonFieldName("reminder")
  private Boolean reminder;
  @JsonFieldName("repeats")
  private Boolean repeats;
  /**
   * Integer rather than int, so an unset review stays null, hashes as 0 and prints as <null>.
   */
  @JsonFieldName("review")
  private Integer review;
  @JsonFieldName("secret")
  private String secret;
  /**
   * Printed by toString as the enum's wire value, not its constant name.
   */
  @JsonFieldName("status")
  private Status status;
  @JsonFieldName("token")
  private String token;
  @JsonFieldName("transfers")
  private Boolean transfers;
  @JsonFieldName("type")
  private BankType type;
  @JsonFieldName("url")
  private String url;

  /**
   * Leaves every field of this class null, so two fresh instances are equal whenever Item's state
   * also matches.
   */
  public BankConnection() {
    super();
  }

  /**
   * A null argument, or one that is not a BankConnection, fails the instanceof test and returns
   * false; an instance of a subclass passes it.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if ((other instanceof BankConnection) == false) {
      return false;
    }
    // The cast is safe only because of the instanceof check just above.
    BankConnection rhs = ((BankConnection) other);
    // super.equals runs first, so Item's state must match as well. Each field then matches if both
    // references are identical, which covers both being null, or if this side is non-null and
    // equals the other. A null on one side only is therefore unequal in either direction.
    return super.equals(rhs)
        && ((this.auto_refresh == rhs.auto_refresh)
            || ((this.auto_refresh != null) && this.auto_refresh.equals(rhs.auto_refresh)))
        && ((this.instructions == rhs.instructions)
            || ((this.instructions != null) && this.instructions.equals(rhs.instructions)))
        && ((this.repeats == rhs.repeats) || ((this.repeats != null) && this.repeats.equals(rhs.repeats)))
        && ((this.can_refresh == rhs.can_refresh) || ((this.can_refresh != null) && this.can_refresh
            .equals(rhs.can_refresh)))
        && ((this.regulated == rhs.regulated) || ((this.regulated != null) && this.regulated
            .equals(rhs.regulated)))
        && ((this.secret == rhs.secret) || ((this.secret != null) && this.secret.equals(rhs.secret)))
        && ((this.categorisation == rhs.categorisation) || ((this.categorisation != null) && this.categorisation
            .equals(rhs.categorisation)))
        && ((this.type == rhs.type) || ((this.type != null) && this.type.equals(rhs.type)))
        && ((this.error == rhs.error) || ((this.error != null) && this.error.equals(rhs.error)))
        && ((this.institution == rhs.institution) || ((this.institution != null) && this.institution
            .equals(rhs.institution)))
        && ((this.ext_id == rhs.ext_id) || ((this.ext_id != null) && this.ext_id.equals(rhs.ext_id)))
        && ((this.provider == rhs.provider) || ((this.provider != null) && this.provider
            .equals(rhs.provider)))
        && ((this.review == rhs.review) || ((this.review != null) && this.review
            .equals(rhs.review)))
        && ((this.transfers == rhs.transfers) || ((this.transfers != null) && this.transfers
            .equals(rhs.transfers)))
        && ((this.logo == rhs.logo) || ((this.logo != null) && this.logo
            .equals(rhs.logo)))
        && ((this.from == rhs.from) || ((this.from != null) && this.from
            .equals(rhs.from)))
        && ((this.id == rhs.id) || ((this.id != null) && this.id.equals(rhs.id)))
        && ((this.connect_url == rhs.connect_url) || ((this.connect_url != null) && this.connect_url
            .equals(rhs.connect_url)))
        && ((this.refreshed == rhs.refreshed) || ((this.refreshed != null) && this.refreshed
            .equals(rhs.refreshed)))
        && ((this.reminder == rhs.reminder) || ((this.reminder != null) && this.reminder
            .equals(rhs.reminder)))
        && ((this.url == rhs.url) || ((this.url != null) && this.url
            .equals(rhs.url)))
        && ((this.token == rhs.token) || ((this.token != null) && this.token
            .equals(rhs.token)))
        && ((this.deleted == rhs.deleted) || ((this.deleted != null) && this.deleted
            .equals(rhs.deleted)))
        && ((this.form == rhs.form) || ((this.form != null) && this.form
            .equals(rhs.form)))
        && ((this.partner == rhs.partner) || ((this.partner != null) && this.partner
            .equals(rhs.partner)))
        && ((this.name == rhs.name) || ((this.name != null) && this.name
            .equals(rhs.name)))
        && ((this.accounts == rhs.accounts) || ((this.accounts != null) && this.accounts
            .equals(rhs.accounts)))
        && ((this.consent_expires == rhs.consent_expires) || ((this.consent_expires != null) && this.consent_expires
            .equals(rhs.consent_expires)))
        && ((this.status == rhs.status) || ((this.status != null) && this.status
            .equals(rhs.status)));
  }

  /**
   * Returns the stored list reference itself, so mutating it changes this connection and its hash
   * code.
   */
  public List<String> getAccounts() {
    return accounts;
  }

  public Boolean getAuto_refresh() {
    return auto_refresh;
  }

  public Boolean getCan_refresh() {
    return can_refresh;
  }

  public Boolean getCategorisation() {
    return categorisation;
  }

  public String getConnect_url() {
    return connect_url;
  }

  public Date getConsent_expires() {
    return consent_expires;
  }

  /**
   * Overrides Item's accessor so the value comes from this class's deleted field.
   */
  @Override
  public Boolean getDeleted() {
    return deleted;
  }

  public BankConnectionError getError() {
    return error;
  }

  public String getExt_id() {
    return ext_id;
  }

  public List<LoginFormField> getForm() {
    return form;
  }

  public String getFrom() {
    return from;
  }

  /**
   * Overrides Item's accessor so the value comes from this class's id field.
   */
  @Override
  public String getId() {
    return id;
  }

  public String getInstitution() {
    return institution;
  }

  public String getInstructions() {
    return instructions;
  }

  public String getLogo() {
    return logo;
  }

  public String getName() {
    return name;
  }

  public Boolean getPartner() {
    return partner;
  }

  public BankProvider getProvider() {
    return provider;
  }

  public Date getRefreshed() {
    return refreshed;
  }

  public Boolean getRegulated() {
    return regulated;
  }

  public Boolean getReminder() {
    return reminder;
  }

  public Boolean getRepeats() {
    return repeats;
  }

  public Integer getReview() {
    return review;
  }

  public String getSecret() {
    return secret;
  }

  public Status getStatus() {
    return status;
  }

  public String getToken() {
    return token;
  }

  public Boolean getTransfers() {
    return transfers;
  }

  public BankType getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Folds the same fields that equals compares into a running hash with multiplier 31, then mixes
   * in Item's hash. Int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int prime = 31;
    // Starting from 1 rather than 0 means that even a null first field shifts the total.
    int result = 1;
    // Example: with auto_refresh set to TRUE, whose Boolean hash is 1231, result becomes 31 * 1 +
    // 1231 = 1262. A null field adds 0 but still multiplies the running value by 31.
    result = ((prime * result) + ((this.auto_refresh == null) ? 0 : this.auto_refresh.hashCode()));
    result = ((prime * result) + ((this.instructions == null) ? 0 : this.instructions.hashCode()));
    result = ((prime * result) + ((this.repeats == null) ? 0 : this.repeats.hashCode()));
    result = ((prime * result) + ((this.can_refresh == null) ? 0 : this.can_refresh.hashCode()));
    result = ((prime * result) + ((this.regulated == null) ? 0 : this.regulated.hashCode()));
    result = ((prime * result) + ((this.secret == null) ? 0 : this.secret.hashCode()));
    result = ((prime * result) + ((this.categorisation == null) ? 0 : this.categorisation.hashCode()));
    result = ((prime * result) + ((this.type == null) ? 0 : this.type.hashCode()));
    result = ((prime * result) + ((this.error == null) ? 0 : this.error.hashCode()));
    result = ((prime * result) + ((this.institution == null) ? 0 : this.institution.hashCode()));
    result = ((prime * result) + ((this.ext_id == null) ? 0 : this.ext_id.hashCode()));
    result = ((prime * result) + ((this.provider == null) ? 0 : this.provider.hashCode()));
    result = ((prime * result) + ((this.review == null) ? 0 : this.review.hashCode()));
    result = ((prime * result) + ((this.transfers == null) ? 0 : this.transfers.hashCode()));
    result = ((prime * result) + ((this.logo == null) ? 0 : this.logo.hashCode()));
    result = ((prime * result) + ((this.from == null) ? 0 : this.from.hashCode()));
    result = ((prime * result) + ((this.id == null) ? 0 : this.id.hashCode()));
    result = ((prime * result) + ((this.connect_url == null) ? 0 : this.connect_url.hashCode()));
    result = ((prime * result) + ((this.refreshed == null) ? 0 : this.refreshed.hashCode()));
    result = ((prime * result) + ((this.reminder == null) ? 0 : this.reminder.hashCode()));
    result = ((prime * result) + ((this.url == null) ? 0 : this.url.hashCode()));
    result = ((prime * result) + ((this.token == null) ? 0 : this.token.hashCode()));
    result = ((prime * result) + ((this.deleted == null) ? 0 : this.deleted.hashCode()));
    result = ((prime * result) + ((this.form == null) ? 0 : this.form.hashCode()));
    result = ((prime * result) + ((this.partner == null) ? 0 : this.partner.hashCode()));
    result = ((prime * result) + ((this.name == null) ? 0 : this.name.hashCode()));
    result = ((prime * result) + ((this.accounts == null) ? 0 : this.accounts.hashCode()));
    result = ((prime * result) + ((this.consent_expires == null) ? 0 : this.consent_expires.hashCode()));
    result = ((prime * result) + ((this.status == null) ? 0 : this.status.hashCode()));
    // Including super.hashCode keeps hashing in line with equals, which also requires super.equals
    // to hold.
    return (result * 31) + super.hashCode();
  }

  /**
   * Stores the caller's list reference as given, so later changes to that list show through this
   * object.
   */
  public void setAccounts(List<String> accounts) {
    this.accounts = accounts;
  }

  public void setAuto_refresh(Boolean auto_refresh) {
    this.auto_refresh = auto_refresh;
  }

  public void setCan_refresh(Boolean can_refresh) {
    this.can_refresh = can_refresh;
  }

  public void setCategorisation(Boolean categorisation) {
    this.categorisation = categorisation;
  }

  public void setConnect_url(String connect_url) {
    this.connect_url = connect_url;
  }

  public void setConsent_expires(Date consent_expires) {
    this.consent_expires = consent_expires;
  }

  /**
   * Overrides Item's setter so the value lands in this class's deleted field.
   */
  @Override
  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public void setError(BankConnectionError error) {
    this.error = error;
  }

  public void setExt_id(String ext_id) {
    this.ext_id = ext_id;
  }

  public void setForm(List<LoginFormField> form) {
    this.form = form;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  /**
   * Overrides Item's setter so the value lands in this class's id field.
   */
  @Override
  public void setId(String id) {
    this.id = id;
  }

  public void setInstitution(String institution) {
    this.institution = institution;
  }

  public void setInstructions(String instructions) {
    this.instructions = instructions;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPartner(Boolean partner) {
    this.partner = partner;
  }

  public void setProvider(BankProvider provider) {
    this.provider = provider;
  }

  public void setRefreshed(Date refreshed) {
    this.refreshed = refreshed;
  }

  public void setRegulated(Boolean regulated) {
    this.regulated = regulated;
  }

  public void setReminder(Boolean reminder) {
    this.reminder = reminder;
  }

  public void setRepeats(Boolean repeats) {
    this.repeats = repeats;
  }

  public void setReview(Integer review) {
    this.review = review;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTransfers(Boolean transfers) {
    this.transfers = transfers;
  }

  public void setType(BankType type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * The output has the form ClassName@hex[...], where hex is the identity hash, so two equal
   * connections still print different prefixes.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(BankConnection.class.getName()).append('@').append(Integer.toHexString(java.lang.System.identityHashCode(this))).append('[');
    // The length after '[' is remembered so that a separating comma is added only if the
    // superclass contributed text.
    int originalLength = sb.length();
    String superString = super.toString();
    if (superString != null) {
      // Only the text between Item's first '[' and last ']' is copied. For example, a super string
      // of Item@1a[x=1] contributes x=1.
      int startIndex = superString.indexOf('[');
      int endIndex = superString.lastIndexOf(']');
      // If the brackets are missing or out of order, the whole super string is appended unchanged.
      if ((startIndex >= 0) && (endIndex > startIndex)) {
        sb.append(superString, (startIndex + 1), endIndex);
      } else {
        sb.append(superString);
      }
    }
    // Without this check, an empty superclass body would leave a stray comma right after '['.
    if (sb.length() > originalLength) {
      sb.append(',');
    }
    // The first key is written by hand. Each following call passes the current value, then the ','
    // separator, then the next key and '=', so every call also opens the entry for the field after
    // it.
    sb.append("id");
    sb.append('=');
    String id = this.id;
    // A null value is printed as the literal <null>. String fields go through appendStringPair and
    // all others through appendObjectPair.
    TextUtils2.appendStringPair(sb, ((id == null) ? "<null>" : id), ',', "institution", '=');
    String institution = this.institution;
    TextUtils2.appendStringPair(sb, ((institution == null) ? "<null>" : institution), ',', "url", '=');
    String url = this.url;
    TextUtils2.appendStringPair(sb, ((url == null) ? "<null>" : url), ',', "provider", '=');
    BankProvider provider = this.provider;
    // Non-string values are passed as objects, so enums and lists are printed through their own
    // toString.
    TextUtils2.appendObjectPair(sb, ((provider == null) ? "<null>" : provider), ',', "type", '=');
    BankType type = this.type;
    TextUtils2.appendObjectPair(sb, ((type == null) ? "<null>" : type), ',', "logo", '=');
    String logo = this.logo;
    TextUtils2.appendStringPair(sb, ((logo == null) ? "<null>" : logo), ',', "name", '=');
    String name = this.name;
    TextUtils2.appendStringPair(sb, ((name == null) ? "<null>" : name), ',', "from", '=');
    String from = this.from;
    TextUtils2.appendStringPair(sb, ((from == null) ? "<null>" : from), ',', "accounts", '=');
    List<String> accounts = this.accounts;
    TextUtils2.appendObjectPair(sb, ((accounts == null) ? "<null>" : accounts), ',', "refreshed", '=');
    Date refreshed = this.refreshed;
    TextUtils2.appendObjectPair(sb, ((refreshed == null) ? "<null>" : refreshed), ',', "consent_expires", '=');
    Date consent_expires = this.consent_expires;
    TextUtils2.appendObjectPair(sb, ((consent_expires == null) ? "<null>" : consent_expires), ',', "auto_refresh", '=');
    Boolean auto_refresh = this.auto_refresh;
    TextUtils2.appendObjectPair(sb, ((auto_refresh == null) ? "<null>" : auto_refresh), ',', "can_refresh", '=');
    Boolean can_refresh = this.can_refresh;
    TextUtils2.appendObjectPair(sb, ((can_refresh == null) ? "<null>" : can_refresh), ',', "review", '=');
    Integer review = this.review;
    // Status prints its wire value here, for example consent_expired, because its toString returns
    // value.
    TextUtils2.appendObjectPair(sb, ((review == null) ? "<null>" : review), ',', "status", '=');
    Status status = this.status;
    TextUtils2.appendObjectPair(sb, ((status == null) ? "<null>" : status), ',', "deleted", '=');
    Boolean deleted = this.deleted;
    TextUtils2.appendObjectPair(sb, ((deleted == null) ? "<null>" : deleted), ',', "token", '=');
    String token = this.token;
    TextUtils2.appendStringPair(sb, ((token == null) ? "<null>" : token), ',', "ext_id", '=');
    String ext_id = this.ext_id;
    TextUtils2.appendStringPair(sb, ((ext_id == null) ? "<null>" : ext_id), ',', "secret", '=');
    String secret = this.secret;
    TextUtils2.appendStringPair(sb, ((secret == null) ? "<null>" : secret), ',', "instructions", '=');
    String instructions = this.instructions;
    TextUtils2.appendStringPair(sb, ((instructions == null) ? "<null>" : instructions), ',', "form", '=');
    List<LoginFormField> form = this.form;
    TextUtils2.appendObjectPair(sb, ((form == null) ? "<null>" : form), ',', "connect_url", '=');
    String connect_url = this.connect_url;
    TextUtils2.appendStringPair(sb, ((connect_url == null) ? "<null>" : connect_url), ',', "reminder", '=');
    Boolean reminder = this.reminder;
    TextUtils2.appendObjectPair(sb, ((reminder == null) ? "<null>" : reminder), ',', "regulated", '=');
    Boolean regulated = this.regulated;
    TextUtils2.appendObjectPair(sb, ((regulated == null) ? "<null>" : regulated), ',', "partner", '=');
    Boolean partner = this.partner;
    TextUtils2.appendObjectPair(sb, ((partner == null) ? "<null>" : partner), ',', "categorisation", '=');
    Boolean categorisation = this.categorisation;
    TextUtils2.appendObjectPair(sb, ((categorisation == null) ? "<null>" : categorisation), ',', "repeats", '=');
    Boolean repeats = this.repeats;
    TextUtils2.appendObjectPair(sb, ((repeats == null) ? "<null>" : repeats), ',', "transfers", '=');
    Boolean transfers = this.transfers;
    TextUtils2.appendObjectPair(sb, ((transfers == null) ? "<null>" : transfers), ',', "error", '=');
    BankConnectionError error = this.error;
    // error is the last field, so it is appended directly with no following key, then closed with
    // a comma like the others.
    sb.append(((error == null) ? "<null>" : error));
    sb.append(',');
    // The trailing comma is overwritten in place with the closing bracket, so the output ends in
    // ']' rather than ",]".
    if (sb.charAt((sb.length() - 1)) == ',') {
      TextUtils2.setCharFromEnd(sb, 1, ']');
    } else {
      sb.append(']');
    }
    return sb.toString();
  }

  /**
   * Each constant's annotation name equals the string passed to its constructor, so the JSON
   * binding and fromValue use the same text.
   */
  public enum Status {
    @JsonFieldName("connected")
    CONNECTED("connected"),
    @JsonFieldName("inactive")
    INACTIVE("inactive"),
    @JsonFieldName("error")
    ERROR("error"),
    @JsonFieldName("invalid_credentials")
    INVALID_CREDENTIALS("invalid_credentials"),
    @JsonFieldName("consent_expiring")
    CONSENT_EXPIRING("consent_expiring"),
    @JsonFieldName("consent_expired")
    CONSENT_EXPIRED("consent_expired");
    /**
     * A lookup table from wire value to constant, filled once when the enum class initializes,
     * after all constants exist.
     */
    private final static Map<String, Status> CONSTANTS = new HashMap<String, Status>();
    static {
      // values() returns a fresh array in declaration order, and the loop registers each constant
      // under its wire string.
      for (Status c : values()) {
        // The wire values are distinct, so no constant overwrites another in the table.
        CONSTANTS.put(c.value, c);
      }
    }

    /**
     * The exact wire string, used both as the lookup key and as the printed form.
     */
    private final String value;

    /**
     * Enum constructors are implicitly private; each constant stores its wire string here.
     */
    private Status(String value) {
      this.value = value;
    }

    /**
     * The lookup is exact and case-sensitive. "connected" returns CONNECTED, while "Connected"
     * finds no entry and raises IllegalArgumentException carrying the input.
     */
    public static Status fromValue(String value) {
      // A null argument simply finds no entry in the HashMap, so it also ends in
      // IllegalArgumentException rather than a NullPointerException.
      Status constant = CONSTANTS.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }

    /**
     * Returns the wire value instead of the constant name, so string concatenation and logging
     * show, for example, invalid_credentials.
     */
    @Override
    public String toString() {
      return this.value;
    }

    /**
     * Returns the same string as toString, for callers that want the wire value explicitly.
     */
    public String value() {
      return this.value;
    }

  }

}
