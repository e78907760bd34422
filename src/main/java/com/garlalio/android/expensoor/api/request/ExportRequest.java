/*
 * Builds the "export" request. Callers choose document and entry types with chainable adders.
 * prepareParameters packs the email, both type lists and a from/to date range into one JSON string
 * sent as the "data" parameter. The range comes from the Timespan read from the context when that
 * is limited. Otherwise it is built by shifting the current date back one month for the start,
 * then forward one month from that start for the end.
 */
package com.garlalio.android.expensoor.api.request;

import android.content.Context;

import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.model.Timespan;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportRequest extends ApiRequest {
  public static final String ENDPOINT = "export";

  public enum DocumentType {
    CSV, XLS, PDF, GDOCS
  };

  public enum EntryType {
    EXPENSE, INCOME
  };

  /**
   * EnumSets, so adding the same type twice has no effect.
   */
  private Set<DocumentType> documentTypes;
  private Set<EntryType> entryTypes;
  private String email;

  public ExportRequest(Context context, String email) {
    super(context);
    documentTypes = EnumSet.noneOf(DocumentType.class);
    // Both sets start empty. With nothing added, "type" and "export" are sent as empty arrays.
    entryTypes = EnumSet.noneOf(EntryType.class);
    this.setEndPoint(ExportRequest.ENDPOINT);

    this.email = email;
  }

  /**
   * Returns this for chaining, e.g. new ExportRequest(ctx,
   * mail).addDocumentType(DocumentType.PDF).addEntryType(EntryType.INCOME).
   */
  public ExportRequest addDocumentType(DocumentType documentType) {
    this.documentTypes.add(documentType);
    return this;
  }

  public ExportRequest addEntryType(EntryType entryType) {
    this.entryTypes.add(entryType);
    return this;
  }

  @Override
  protected Map<String, String> prepareParameters() {
    JSONObject dataToSend = new JSONObject();
    JSONArray typesToExport = new JSONArray();
    JSONArray exportIncomeOrExpense = new JSONArray();
    String dateFrom;
    String dateTo;

    // The order of these checks fixes the array order as csv, gdoc, pdf, xls, whatever the add
    // order. GDOCS is sent as "gdoc".
    if (this.documentTypes.contains(DocumentType.CSV)) {
      typesToExport.put("csv");
    }
    if (this.documentTypes.contains(DocumentType.GDOCS)) {
      typesToExport.put("gdoc");
    }
    if (this.documentTypes.contains(DocumentType.PDF)) {
      typesToExport.put("pdf");
    }
    if (this.documentTypes.contains(DocumentType.XLS)) {
      typesToExport.put("xls");
    }

    if (this.entryTypes.contains(EntryType.EXPENSE)) {
      exportIncomeOrExpense.put("expense");
    }
    if (this.entryTypes.contains(EntryType.INCOME)) {
      exportIncomeOrExpense.put("income");
    }

    try {
      // With org.json, putting a null value removes the key, so a null email leaves "email" out.
      dataToSend.put("email", email);
      dataToSend.put("type", typesToExport);
      dataToSend.put("export", exportIncomeOrExpense);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Timespan reads its limit from the context on each call, so the range reflects the setting at
    // send time.
    Timespan t = new Timespan(this.getContext());

    if (!t.isLimited()) {
      SimpleDate today = new SimpleDate();
      today = today.subMonth(1);
      dateFrom = today.getDateString();
      today = today.addMonth(1);
      dateTo = today.getDateString();
    } else {
      // Both limits are turned into date strings through the SimpleDate constructor.
      dateFrom = new SimpleDate(t.getLimitFrom()).getDateString();
      dateTo = new SimpleDate(t.getLimitTo()).getDateString();
    }

    try {
      dataToSend.put("from", dateFrom);
      dataToSend.put("to", dateTo);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("data", dataToSend.toString());

    return parameters;
  }
}
