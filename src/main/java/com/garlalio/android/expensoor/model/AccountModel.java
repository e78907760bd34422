/*
 * Maps one row of the accounts table to fields and back. onRead parses the cursor columns, onWrite
 * builds ContentValues for the same columns, and setUri tells Model which table to use. Money
 * values are stored as plain decimal strings. The currency is rebuilt from its code, rate, fixed
 * flag and main rate. The bank connection exists only when its key columns are all filled. A
 * connected account is not editable.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

import java.math.BigDecimal;

/** An account row (the columns of ui.Account2): name, balances, currency and bank connection. */
public class AccountModel extends Model<AccountModel> {

    private String name = "";
    private BigDecimal balance = BigDecimal.ZERO;
    private BigDecimal initialBalance = BigDecimal.ZERO;
    private BigDecimal median = BigDecimal.ZERO;
    /**
     * Null means the account has no limit. It is read as null from a null or empty column and
     * written back as null.
     */
    private BigDecimal accountLimit;
    private int orderWeight;
    private int positionStrength;
    private String status = "active";
    /**
     * Stays null until it is read, set, or taken from the user. onWrite reads its code and rates,
     * so a new account needs a currency before it is saved.
     */
    private EntityCurrency currency;
    /**
     * Null when the account has no bank connection; see onRead for which rows yield one.
     */
    private AccountConnectionModel connection;

    public AccountModel(Context context) {
        super(AccountModel.class, context);
    }

    public AccountModel(Context context, String id) {
        super(AccountModel.class, context);
        this.id = id;
        // read loads the row with this id; the three-argument constructor checks isLoaded
        // afterwards to tell whether a row was found.
        read();
    }

    /** Loads the account; when there is none, a new one in the user's main currency. */
    public AccountModel(Context context, String id, UserModel user) {
        this(context, id);
        // Only an account with no row gets a default currency, and only from a loaded user;
        // otherwise the currency stays null.
        if (!isLoaded() && user != null && user.isLoaded()) {
            currency = new EntityCurrency(user.getMainCurrency());
        }
    }

    @Override
    protected Uri setUri() {
        return DbContract.AccountsTable.CONTENT_URI;
    }

    @Override
    protected void onRead(Cursor c) {
        super.onRead(c);
        // These three columns must hold numeric text. Parsing text keeps exact values and their
        // scale, so "12.30" stays 12.30.
        balance = new BigDecimal(c.getString(c.getColumnIndex("balance")));
        initialBalance = new BigDecimal(c.getString(c.getColumnIndex("initialBalance")));
        median = new BigDecimal(c.getString(c.getColumnIndex("median")));
        name = c.getString(c.getColumnIndex("name"));
        orderWeight = c.getInt(c.getColumnIndex("orderweight"));
        // The column really is spelled positionStrenght, in the table and in onWrite alike.
        positionStrength = c.getInt(c.getColumnIndex("positionStrenght"));
        status = c.getString(c.getColumnIndex("status"));
        currency = new EntityCurrency(c.getString(c.getColumnIndex("currencyID")),
                new BigDecimal(c.getString(c.getColumnIndex("rate"))),
                c.getInt(c.getColumnIndex("fixed")) == 1);
        currency.setMainRate(new BigDecimal(c.getString(c.getColumnIndex("mainRate"))));
        String limit = c.getString(c.getColumnIndex("accountLimit"));
        // Both null and an empty string mean no limit.
        accountLimit = limit == null || limit.isEmpty() ? null : new BigDecimal(limit);
        String connectionId = c.getString(c.getColumnIndex("connectionID"));
        String connectionName = c.getString(c.getColumnIndex("connectionName"));
        String connectionStatus = c.getString(c.getColumnIndex("connectionStatus"));
        int logoIndex = c.getColumnIndex("connectionLogo");
        // The logo column may be missing from the cursor (index -1) or hold null; either way the
        // logo becomes the empty string.
        String logo = logoIndex >= 0 && c.getString(logoIndex) != null ? c.getString(logoIndex) : "";
        // A connection needs an id, a name and a non-empty status. A row written without a
        // connection, whose status onWrite stores as "", therefore reads back as unconnected. A
        // status text that Status does not know still yields a connection, with a null status.
        connection = connectionId != null && connectionName != null && connectionStatus != null && !connectionStatus.isEmpty()
                ? new AccountConnectionModel(connectionId, connectionName, logo, AccountConnectionModel.Status.fromValue(connectionStatus))
                : null;
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues cv = super.onWrite();
        cv.put("balance", balance.toPlainString());
        cv.put("initialBalance", initialBalance.toPlainString());
        cv.put("median", median.toPlainString());
        cv.put("name", name);
        // A normalized copy of the name is stored next to it; normalize comes from Model.
        cv.put("nameNormalized", normalize(name));
        cv.put("orderweight", orderWeight);
        cv.put("positionStrenght", positionStrength);
        cv.put("status", status);
        cv.put("currencyID", currency.getCode());
        cv.put("rate", currency.getRate().toPlainString());
        // The boolean is stored as 1 or 0, which matches the == 1 test in onRead.
        cv.put("fixed", currency.isFixed());
        cv.put("mainRate", currency.getMainRate().toPlainString());
        cv.put("accountLimit", accountLimit != null ? accountLimit.toPlainString() : null);
        cv.put("connectionID", connection != null ? connection.id() : null);
        cv.put("connectionName", connection != null ? connection.name() : null);
        // With no connection, the status is written as an empty string rather than null; the logo
        // is also never null.
        cv.put("connectionStatus", connection != null && connection.status() != null ? connection.status().toString() : "");
        cv.put("connectionLogo", connection != null && connection.logo() != null ? connection.logo() : "");
        return cv;
    }

    /** A bank-connected account is kept by the bank sync, not edited here. */
    @Override
    public boolean isEditable() {
        return super.isEditable() && connection == null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getInitialBalance() {
        return initialBalance;
    }

    public void setInitialBalance(BigDecimal initialBalance) {
        this.initialBalance = initialBalance;
    }

    public EntityCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(EntityCurrency currency) {
        this.currency = currency;
    }

    public AccountConnectionModel getConnection() {
        return connection;
    }

    public int getOrderWeight() {
        return orderWeight;
    }

    public void setOrderWeight(int orderWeight) {
        this.orderWeight = orderWeight;
    }
}
