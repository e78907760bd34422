/*
 * Holds a token response as plain fields with getters and setters and no logic. Token_type is a
 * one-constant enum, so fromValue matches only the exact lowercase string "bearer". "Bearer" with
 * a capital letter throws IllegalArgumentException, because the lookup is a case-sensitive
 * HashMap.
 */
package com.telbelia.api.rest.model;

import json.JsonFieldName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The token that /oauth2/token sends; expires_in is in seconds and created_at in seconds since
 * 1970.
 */
public class OAuthToken implements Serializable {
  /**
   * access_token, refresh_token and service_token hold credentials as plain strings. The class is
   * Serializable and these fields are not transient, so they are written out with the rest of the
   * object whenever it is serialized.
   */
  @JsonFieldName("access_token")
  private String access_token;
  @JsonFieldName("token_type")
  private Token_type token_type;
  /**
   * The expiry instant in seconds is created_at + expires_in, for example 1000 + 3600 = 4600. Both
   * are Integer, so unboxing a null one for that sum throws NullPointerException.
   */
  @JsonFieldName("expires_in")
  private Integer expires_in;
  @JsonFieldName("refresh_token")
  private String refresh_token;
  @JsonFieldName("scope")
  private String scope;
  @JsonFieldName("user_id")
  private String user_id;
  /**
   * created_at is an Integer count of seconds. Multiply it by 1000L, not 1000, before comparing it
   * with System.currentTimeMillis(); the long literal keeps the product from overflowing int.
   */
  @JsonFieldName("created_at")
  private Integer created_at;
  @JsonFieldName("service_token")
  private String service_token;

  public OAuthToken() {
    super();
  }

  public String getAccess_token() {
    return access_token;
  }

  public void setAccess_token(String access_token) {
    this.access_token = access_token;
  }

  public Integer getCreated_at() {
    return created_at;
  }

  public void setCreated_at(Integer created_at) {
    this.created_at = created_at;
  }

  public Integer getExpires_in() {
    return expires_in;
  }

  public void setExpires_in(Integer expires_in) {
    this.expires_in = expires_in;
  }

  public String getRefresh_token() {
    return refresh_token;
  }

  public void setRefresh_token(String refresh_token) {
    this.refresh_token = refresh_token;
  }

  public String getScope() {
    return scope;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public String getService_token() {
    return service_token;
  }

  public void setService_token(String service_token) {
    this.service_token = service_token;
  }

  public Token_type getToken_type() {
    return token_type;
  }

  public void setToken_type(Token_type token_type) {
    this.token_type = token_type;
  }

  public String getUser_id() {
    return user_id;
  }

  public void setUser_id(String user_id) {
    this.user_id = user_id;
  }

  public enum Token_type {
    @JsonFieldName("bearer")
    BEARER("bearer");
    private final static Map<String, Token_type> CONSTANTS = new HashMap<String, Token_type>();
    static {
      for (Token_type c : values()) {
        CONSTANTS.put(c.value, c);
      }
    }

    private final String value;

    private Token_type(String value) {
      this.value = value;
    }

    /**
     * An unknown value, or null, throws IllegalArgumentException carrying that value.
     */
    public static Token_type fromValue(String value) {
      Token_type constant = CONSTANTS.get(value);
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
