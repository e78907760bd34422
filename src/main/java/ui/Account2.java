/*
 * Account entity stored through the accounts content provider. fromCursor reads a row into
 * BigDecimal amounts, a status, a currency and an optional bank connection, and toContentValues
 * writes the same columns back, on top of the common columns handled by BaseEntity. A new account
 * starts with an empty name, zero amounts and active status, and it takes its currency from the
 * user's settings when no stored row is found.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.AccountsContract;

import java.io.Serializable;
import java.math.BigDecimal;

public class Account2 extends BaseEntity implements Serializable {
	public String name;

	public BigDecimal balance;
	public BigDecimal accountLimit;
	public BigDecimal initialBalance;
	public BigDecimal median;

	public int orderWeight;
	public AccountStatus status;

	public AccountConnection2 connection;

	public Amount currency;
	public int positionStrength;

	/**
	 * Loads the row with this local id, and only when none is found does it take its currency from
	 * the user's settings.
	 */
	public Account2(Class<? extends BaseEntity> clazz, Context context, String localId, UserRecord currentUser) {
		super(clazz, context, localId, currentUser);
	}

	public Account2(Context context, String accountId) {
		super(context, Account2.class, accountId);
	}

	public Account2(Context context) {
		super(Account2.class, context);
	}

	@Override
	public final Uri contentUri() {
		return AccountsContract.CONTENT_URI;
	}

	@Override
	public final void fromCursor(Cursor c) {
		super.fromCursor(c);

		// Amounts are stored as plain decimal strings, so a null value here makes the BigDecimal
		// constructor throw.
		balance = new BigDecimal(c.getString(c
				.getColumnIndex("balance")));
		initialBalance = new BigDecimal(c.getString(c
				.getColumnIndex("initialBalance")));
		median = new BigDecimal(c.getString(c
				.getColumnIndex("median")));
		name = c.getString(c.getColumnIndex("name"));
		orderWeight = c.getInt(c.getColumnIndex("orderweight"));
		// The key is spelled positionStrenght here and in toContentValues, and both must change
		// together.
		positionStrength = c.getInt(c
				.getColumnIndex("positionStrenght"));
		status = AccountStatus.fromValue(c.getString(c.getColumnIndex("status")));

		// toContentValues writes currency.name, amount, inverted and rate into currencyID, rate,
		// fixed and mainRate. This reads them back in that order, with fixed stored as 1 for true.
		currency = new Amount(
				c.getString(c.getColumnIndex("currencyID")),
				new BigDecimal(c.getString(c.getColumnIndex("rate"))),
				c.getInt(c.getColumnIndex("fixed")) == 1,
				new BigDecimal(c.getString(c.getColumnIndex("mainRate"))));

		// A null or empty limit leaves accountLimit unchanged, which is null on a fresh account.
		String accountLimitString = c.getString(c.getColumnIndex("accountLimit"));
		if (accountLimitString != null && !accountLimitString.isEmpty()) {
			accountLimit = new BigDecimal(accountLimitString);
		}

		String connectionId = c.getString(c
				.getColumnIndex("connectionID"));
		String connectionName = c.getString(c
				.getColumnIndex("connectionName"));
		String connectionStatus = c.getString(c
				.getColumnIndex("connectionStatus"));
		// The logo column may be absent from the projection (index -1), so it is checked before it
		// is read, and it defaults to an empty string.
		String connectionLogo = "";
		if (c.getColumnIndex("connectionLogo") >= 0
				&& c.getString(c.getColumnIndex("connectionLogo")) != null) {
			connectionLogo = c.getString(c
					.getColumnIndex("connectionLogo"));
		}

		// A connection is built only when id, name and a non-empty status are all present. An
		// unknown status string throws rather than leaving the connection null.
		if (connectionId != null && connectionName != null
				&& connectionStatus != null && !connectionStatus.isEmpty()) {
			ConnectionStatus status = (ConnectionStatus) ConnectionStatus.byValue
					.get(connectionStatus);
			if (status == null) {
				throw new IllegalArgumentException(connectionStatus);
			}
			connection = new AccountConnection2(connectionId, connectionName,
					connectionLogo, status);
		}
	}

	@Override
	public final ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("balance", balance.toPlainString());
		cv.put("fixed", currency.inverted);
		cv.put("initialBalance", initialBalance.toPlainString());
		cv.put("median", median.toPlainString());
		cv.put("name", name);
		// A lowercased copy of the name goes into nameNormalized. normalize passes null through.
		cv.put("nameNormalized", normalize(name));
		cv.put("orderweight", orderWeight);
		cv.put("positionStrenght", positionStrength);
		cv.put("rate", currency.amount.toPlainString());
		cv.put("mainRate", currency.rate.toPlainString());
		cv.put("status", status.toString());

		cv.put("currencyID", currency.name);
		cv.put("accountLimit", accountLimit != null ? accountLimit.toPlainString() : null);

		// Without a connection, ID and name are written as null but status as an empty string,
		// which fromCursor reads back as no connection.
		cv.put("connectionID", connection != null ? connection.connectionId : null);
		cv.put("connectionName", connection != null ? connection.connectionName : null);
		cv.put("connectionStatus", connection != null ? connection.status.toString() : "");
		cv.put("connectionLogo", connection != null && connection.logo != null ? connection.logo : "");

		return cv;
	}

	@Override
	public final void initDefaults() {
		name = "";
		balance = BigDecimal.ZERO;
		initialBalance = BigDecimal.ZERO;
		median = BigDecimal.ZERO;
		status = AccountStatus.ACTIVE;
	}

	@Override
	public final void applyServerData(UserRecord currentUser) {
		currency = new Amount(currentUser.getCurrencySettings());
	}

}
