/*
 * Keeps the export form the user edits, fills it from saved export settings and the filter screen,
 * and turns a form into an Export request, while server calls, file actions and download
 * bookkeeping go to the injected ExportViewModel. Results return through the ExportCallback
 * methods at the end, which forward them to the attached view. setView must run first because it
 * registers this presenter as the model's listener; unsubscribe reverses that, cancels the model's
 * coroutine scope and drops the view. The form field is filled by populateForm, edited by
 * updateFormFileFormats and updateFilterData and written back by saveExportSettings;
 * createExportModel reads whichever form it is given.
 */
package com.garlalio.android.expensoor.activities.export.mvp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.export.ExportForm;
import com.garlalio.android.expensoor.activities.export.ExportFormat;
import com.garlalio.android.expensoor.activities.export.ExportFragment;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.model.CategoryModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.LocationModel;
import com.garlalio.android.expensoor.model.TagModel;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.model.UserSettings;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbelia.api.rest.model.Export;
import com.telbelia.api.rest.model.ExportFilters;
import com.telbelia.api.rest.model.ExportFiltersCategoriesTags;
import com.telbelia.api.rest.model.ExportType;
import com.telbelia.api.rest.model.Format;
import com.telbelia.api.rest.model.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.export2.ExportCallback;
import app.planning.FilterAction;
import app.planning.FilterType;
import export.ExportModel;
import export.ui.ExportStatus;
import exports.ExportViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The export screen's presenter: the form state lives here, the server calls, the exports list and the
 * download bookkeeping are those of the export tab's view model.
 */
public class ExportPresenter implements ExportCallback {

    /**
     * The one form the methods here edit; createExportModel takes a form as a parameter instead of
     * reading this field.
     */
    public final ExportForm form = new ExportForm();
    private final ExportViewModel model;
    private ExportContract.View view;
    /**
     * Starts as an empty PlanningFilterData and changes only through setFilterData;
     * updateFilterData works on the data it is passed, not on this field.
     */
    private PlanningFilterData filterData = new PlanningFilterData();

    @Inject
    public ExportPresenter(ExportViewModel model) {
        this.model = model;
    }

    public void setView(ExportContract.View view) {
        this.view = view;
        // Registering here is what routes the model's results into onItems, onError and the other
        // callbacks below.
        model.setListener(this);
    }

    public void unsubscribe() {
        // The listener goes first so nothing new is forwarded, then cancelling the scope stops the
        // model's running coroutines, then the view is cleared; the null checks in the callbacks
        // cover anything that still arrives.
        model.setListener(null);
        CoroutineScopeKt.cancel(model.getScope(), null);
        view = null;
    }

    public PlanningFilterData getFilterData() {
        return filterData;
    }

    public void setFilterData(PlanningFilterData filterData) {
        this.filterData = filterData;
    }

    /** The exports on screen, newest first. */
    public List<ExportModel> getExports() {
        return model.getPendingRequests();
    }

    /** Download id to list row of the running downloads. */
    public Map<Long, Integer> getDllIdToRowNumber() {
        return model.getRequestCache();
    }

    /** Lists the generated exports of the given type; the view gets them in showExports. */
    public void getExports(String type) {
        // Java launches the suspending loadExports on the model's scope by handing it the
        // continuation; with the default start the coroutine is scheduled at once and the items
        // arrive through onItems.
        BuildersKt.launch(model.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> model.loadExports(type, continuation));
    }

    /** Creates the export on the server; the view is told in receivedExportPath. */
    public void export(Export export) {
        model.createExport(export);
    }

    /** Asks for the created export's state (after a growing wait when retrying). */
    public void getExportStatus(boolean retry) {
        model.fetchExport(retry);
    }

    /** Marks the export as seen on the server. */
    public void updateExport(Export export) {
        model.saveExport(export);
    }

    public void savePendingExportData(ExportModel exportModel, int row) {
        // Stores the export and its list row in the model so the two getters below can read them
        // back later.
        model.setPendingExport(exportModel);
        model.setPendingPosition(row);
    }

    public ExportModel getExportModelToDllAfterPermissionsAllowed() {
        // Hands the stored export out once: it is cleared before returning, so a second call gives
        // null, while the stored row stays unchanged.
        ExportModel pending = model.getPendingExport();
        model.setPendingExport(null);
        return pending;
    }

    public int getRowlToDllFromAfterPermissionsAllowed() {
        return model.getPendingPosition();
    }

    public Animation createLoadingAnimation() {
        return model.createSpinAnimation();
    }

    public void openFile(Uri fileUri, FragmentActivity activity) {
        model.openFile(fileUri, activity);
    }

    public void shareFile(Uri fileUri, FragmentActivity activity) {
        model.shareFile(fileUri, activity);
    }

    public String getMimeType(String fileName) {
        return model.getMimeType(fileName);
    }

    public List<String> getCategoryNames(ArrayList<String> ids, Context context) {
        return model.getCategoryNames(context, ids);
    }

    public List<String> getTagNames(ArrayList<String> ids, Context context) {
        return model.getTagNames(context, ids);
    }

    public List<String> getLocationNames(ArrayList<String> ids, Context context) {
        return model.getLocationNames(context, ids);
    }

    public String getExportForLabel(FragmentActivity activity, ExportStatus scope) {
        return model.getScopeLabel(activity, scope);
    }

    public void enableDisableFieldsBasedOnType(Button pdf, Button csv, Button xls, Button ofx,
                                               LinearLayout photosRow, LinearLayout balancesRow,
                                               LinearLayout summaryRow, LinearLayout budgetsRow,
                                               ConstraintLayout incomesRow, ConstraintLayout expensesRow) {
        model.applyFilterLayouts(pdf, csv, xls, ofx, photosRow, balancesRow, summaryRow, budgetsRow, incomesRow, expensesRow);
    }

    public void enableFileFormatsValidation(boolean enable) {
        form.setValidateFileFormats(enable);
    }

    /** Fills the form from the saved export settings, the filter's timespan and accounts and the user's plan. */
    public void populateForm(FilteringSettings filteringSettings, UserSession userSession) {
        // The scope is stored as an ExportStatus ordinal, so reordering that enum changes what
        // already saved settings mean.
        UserModel user = userSession.getUserModel();
        JsonObject settings = user.getSettings().getExportSettings();

        JsonElement scope = settings.get("scope");
        form.scope.set(scope == null || scope.isJsonNull() ? ExportStatus.ALL : ExportStatus.values()[scope.getAsInt()], false);
        // Scopes and locations are not among the saved keys, so each populated form starts with
        // none of them selected.
        form.scopes.set(new HashSet<ExportStatus>(), true);
        form.categories.set(readList(settings, "categories"), false);
        form.incomeCategories.set(readList(settings, "income_categories"), false);
        form.tags.set(readList(settings, "tags"), false);
        form.incomeTags.set(readList(settings, "income_tags"), false);
        // Timespan and accounts come from the current filter, not from the saved export settings.
        form.timeSpan.set(filteringSettings.getTimespan(), false);
        form.accounts.set(filteringSettings.getAccountsRangeAsList(), false);

        // Stored formats the user's plan does not allow are dropped.
        List<ExportFormat> allowed = ExportFragment.getSupportedExportFormats(user);
        List<String> formats = new ArrayList<>();
        // Without a stored formats key, limited-export users start with CSV alone and everyone
        // else with no format; with the key, e.g. stored PDF and CSV on a plan allowing only CSV
        // leaves just CSV.
        if (!settings.has("formats")) {
            if (user.isLimitExport()) {
                formats.add(Format.CSV.toString());
            }
        } else {
            for (String format : readList(settings, "formats")) {
                if (allowed.contains(ExportFormat.fromValue(format))) {
                    formats.add(format);
                }
            }
        }
        form.includedFormats.set(formats, false);

        // INCOMES and EXPENSES are always requested; any user level other than FREE also gets
        // BUDGETS and SUMMARY.
        HashSet<Resource> resources = new HashSet<>(Arrays.asList(Resource.INCOMES, Resource.EXPENSES));
        if (user.getUserLevel() != UserModel.UserLevel.FREE) {
            resources.add(Resource.BUDGETS);
            resources.add(Resource.SUMMARY);
        }
        form.resources.set(resources, true);
        form.locations.set(new ArrayList<String>(), true);
    }

    private static List<String> readList(JsonObject settings, String key) {
        JsonElement value = settings.get(key);
        // A missing key or a value that is not an array, such as a string or JSON null, gives an
        // empty list instead of failing.
        if (value == null || !value.isJsonArray()) {
            return new ArrayList<>();
        }
        // Wrapped in a new ArrayList that the form can change without touching the list toList
        // returned.
        return new ArrayList<>(ExportFragment.Companion.toList(value.getAsJsonArray()));
    }

    /** Stores the form's choices in the user's export settings. */
    public void saveExportSettings(UserSession userSession) {
        UserModel user = userSession.getUserModel();
        UserSettings userSettings = user.getSettings();
        JsonObject settings = userSettings.getExportSettings();
        // Lists go through Gson.toJsonTree, so a null list is written as JSON null and reads back
        // through readList as empty.
        Gson gson = new Gson();
        // A null scope is written as JSON null, which populateForm reads back as ALL.
        settings.addProperty("scope", form.scope.get() == null ? null : form.scope.get().ordinal());
        settings.add("categories", gson.toJsonTree(form.categories.get()));
        settings.add("income_categories", gson.toJsonTree(form.incomeCategories.get()));
        settings.add("tags", gson.toJsonTree(form.tags.get()));
        settings.add("income_tags", gson.toJsonTree(form.incomeTags.get()));
        settings.add("formats", gson.toJsonTree(form.includedFormats.get()));
        settings.add("emails", gson.toJsonTree(form.emails.get()));
        // The settings object is changed in memory only; nothing is kept until save is called
        // here.
        userSettings.save(user);
    }

    /** Selects the buttons of the formats in the form. */
    public void selectInitialFileFormatsFromSettings(Button pdf, Button csv, Button xls, Button ofx) {
        // Only selects: buttons of formats not in the list keep their current state, and format
        // strings matching none of the four leave every button alone.
        for (String format : form.includedFormats.get()) {
            if (format.equals(Format.CSV.toString())) {
                csv.setSelected(true);
            } else if (format.equals(Format.PDF.toString())) {
                pdf.setSelected(true);
            } else if (format.equals(Format.OFX.toString())) {
                ofx.setSelected(true);
            } else if (format.equals(Format.XLS.toString())) {
                xls.setSelected(true);
            }
        }
    }

    /** Adds or removes the format as its button is now selected or not. */
    public void updateFormFileFormats(View button, Format format) {
        // A LinkedHashSet keeps the order formats were chosen in and ignores repeats, and a null
        // list starts empty: [CSV] with PDF selected gives [CSV, PDF], then CSV deselected gives
        // [PDF].
        LinkedHashSet<String> formats = form.includedFormats.get() == null
                ? new LinkedHashSet<String>() : new LinkedHashSet<>(form.includedFormats.get());
        if (button.isSelected()) {
            formats.add(format.toString());
        } else {
            formats.remove(format.toString());
        }
        // A fresh ArrayList is stored each time instead of editing the old list in place.
        form.includedFormats.set(new ArrayList<>(formats), true);
    }

    /** Takes the filter screen's result into the form: the ids of each filtered type and its scope. */
    public void updateFilterData(PlanningFilterData filterData, PlanningFilterHelper helper, Context context) {
        // Only types present in the filter map are visited and each fills its own form list with
        // model ids; form.scope ends up with the scope of the last type visited, while form.scopes
        // gathers them all, and types outside the switch change nothing.
        for (FilterType type : filterData.filterMap.keySet()) {
            FilterAction action = helper.getFilterActionFromFilterMap(filterData, type);
            switch (type) {
                case CATEGORIES_EXPENSE:
                    form.categories.set(helper.getModelIds(context, filterData.getFilterMapValues(null, type), CategoryModel.class), true);
                    applyScope(action, ExportStatus.EXPENSE_CATEGORIES, ExportStatus.ALL_EXPENSES_EXCEPT_CATEGORIES, ExportStatus.ALL_EXPENSES);
                    break;
                case CATEGORIES_INCOME:
                    form.incomeCategories.set(helper.getModelIds(context, filterData.getFilterMapValues(null, type), CategoryModel.class), true);
                    applyScope(action, ExportStatus.INCOME_CATEGORIES, ExportStatus.ALL_INCOMES_EXCEPT_CATEGORIES, ExportStatus.ALL_INCOMES);
                    break;
                case TAGS_EXPENSE:
                    form.tags.set(helper.getModelIds(context, filterData.getFilterMapValues(null, type), TagModel.class), true);
                    applyScope(action, ExportStatus.EXPENSE_TAGS, ExportStatus.ALL_EXPENSES_EXCEPT_TAGS, ExportStatus.ALL_EXPENSES);
                    break;
                case TAGS_INCOME:
                    form.incomeTags.set(helper.getModelIds(context, filterData.getFilterMapValues(null, type), TagModel.class), true);
                    applyScope(action, ExportStatus.INCOME_TAGS, ExportStatus.ALL_INCOMES_EXCEPT_TAGS, ExportStatus.ALL_INCOMES);
                    break;
                case LOCATIONS:
                    form.locations.set(helper.getModelIds(context, filterData.getFilterMapValues(null, type), LocationModel.class), true);
                    // Locations have no whole-side scope, so ALL makes applyScope remove both
                    // location entries.
                    applyScope(action, ExportStatus.LOCATIONS, ExportStatus.EXCEPT_LOCATIONS, null);
                    break;
                default:
                    break;
            }
        }
    }

    /** SELECT and EXCLUDE of one type exclude each other; ALL sets the side's whole scope (none for locations). */
    private void applyScope(FilterAction action, ExportStatus select, ExportStatus exclude, ExportStatus all) {
        // Edited in place and stored back: e.g. SELECT on expense categories makes
        // EXPENSE_CATEGORIES the scope, adds it and removes ALL_EXPENSES_EXCEPT_CATEGORIES.
        HashSet<ExportStatus> scopes = form.scopes.get();
        if (action == FilterAction.SELECT) {
            form.scope.set(select, true);
            scopes.add(select);
            scopes.remove(exclude);
        } else if (action == FilterAction.EXCLUDE) {
            form.scope.set(exclude, true);
            scopes.add(exclude);
            scopes.remove(select);
        } else if (action == FilterAction.ALL) {
            // ALL adds the side's whole scope without removing the type's select or exclude entry;
            // where there is no whole scope, both entries are removed instead.
            if (all != null) {
                form.scope.set(all, true);
                scopes.add(all);
            } else {
                scopes.remove(select);
                scopes.remove(exclude);
            }
        }
        // Any other action leaves the set as it was but still stores it back.
        form.scopes.set(scopes, true);
    }

    /** The export request of the form: timespan and accounts of the filter, formats, resources and the scopes' ids. */
    public Export createExportModel(FilteringSettings filteringSettings, Activity context, ExportForm form) {
        // Reads only the form passed in, which need not be the presenter's own field.
        Export export = new Export();
        export.setType(ExportType.EXPORT);

        ExportFilters filters = new ExportFilters();
        // Every filter list starts empty, so the addAll calls below always have a list to fill and
        // unused filters go out as empty lists.
        filters.setExpenses(newCategoriesTags());
        filters.setIncomes(newCategoriesTags());
        filters.setLocations(new ArrayList<String>());
        filters.set_locations(new ArrayList<String>());
        // Accounts are set only when the filter has an account list, after turning its ids into
        // entity ids.
        if (filteringSettings.getAccountsRangeAsList() != null) {
            filters.setAccounts(new ArrayList<>(new AccountModel(context).toEntityIds(new HashSet<>(filteringSettings.getAccountsRangeAsList()))));
        }
        export.setFilters(filters);
        export.setFrom(filteringSettings.getTimespan().getStartDateString());
        export.setTo(filteringSettings.getTimespan().getEndDateString());

        List<Format> formats = new ArrayList<>();
        for (String id : form.includedFormats.get()) {
            // EXCEL is sent as Format.XLS; values outside the four cases are skipped, so a form
            // without a known format sends an empty format list.
            switch (ExportFormat.fromValue(id)) {
                case PDF: formats.add(Format.PDF); break;
                case EXCEL: formats.add(Format.XLS); break;
                case CSV: formats.add(Format.CSV); break;
                case OFX: formats.add(Format.OFX); break;
                default: break;
            }
        }
        export.setFormats(formats);

        // Resources are added to the set the form returns; when it is null, addResource does
        // nothing and the request carries null resources.
        HashSet<Resource> resources = form.resources.get();
        ExportFiltersCategoriesTags expenses = filters.getExpenses();
        ExportFiltersCategoriesTags incomes = filters.getIncomes();
        // Iterates over a copy of the scopes; plain lists take ids to include and
        // underscore-prefixed lists ids to exclude, e.g. scopes {EXPENSE_CATEGORIES, ALL_INCOMES}
        // with categories [a, b] add EXPENSES and INCOMES and put the entity ids of a and b in the
        // expense categories, leaving income filters empty.
        for (ExportStatus scope : new ArrayList<>(form.scopes.get())) {
            switch (scope) {
                case ALL:
                    addResource(resources, Resource.EXPENSES);
                    addResource(resources, Resource.INCOMES);
                    break;
                case ALL_EXPENSES:
                    addResource(resources, Resource.EXPENSES);
                    break;
                case EXPENSE_CATEGORIES:
                    addResource(resources, Resource.EXPENSES);
                    expenses.getCategories().addAll(new CategoryModel(context).toEntityIds(asSet(form.categories.get())));
                    break;
                case ALL_EXPENSES_EXCEPT_CATEGORIES:
                    addResource(resources, Resource.EXPENSES);
                    expenses.get_categories().addAll(new CategoryModel(context).toEntityIds(asSet(form.categories.get())));
                    break;
                case EXPENSE_TAGS:
                    addResource(resources, Resource.EXPENSES);
                    expenses.getTags().addAll(new TagModel(context).toEntityIds(asSet(form.tags.get())));
                    break;
                case ALL_EXPENSES_EXCEPT_TAGS:
                    addResource(resources, Resource.EXPENSES);
                    expenses.get_tags().addAll(new TagModel(context).toEntityIds(asSet(form.tags.get())));
                    break;
                case ALL_INCOMES:
                    addResource(resources, Resource.INCOMES);
                    break;
                case INCOME_CATEGORIES:
                    addResource(resources, Resource.INCOMES);
                    incomes.getCategories().addAll(new CategoryModel(context).toEntityIds(asSet(form.incomeCategories.get())));
                    break;
                case ALL_INCOMES_EXCEPT_CATEGORIES:
                    addResource(resources, Resource.INCOMES);
                    incomes.get_categories().addAll(new CategoryModel(context).toEntityIds(asSet(form.incomeCategories.get())));
                    break;
                case INCOME_TAGS:
                    addResource(resources, Resource.INCOMES);
                    incomes.getTags().addAll(new TagModel(context).toEntityIds(asSet(form.incomeTags.get())));
                    break;
                case ALL_INCOMES_EXCEPT_TAGS:
                    addResource(resources, Resource.INCOMES);
                    incomes.get_tags().addAll(new TagModel(context).toEntityIds(asSet(form.incomeTags.get())));
                    break;
                case LOCATIONS:
                    // LOCATIONS and EXCEPT_LOCATIONS each empty the other's list; applyScope keeps
                    // only one of them in the scopes, otherwise the one visited last would win.
                    filters.get_locations().clear();
                    filters.getLocations().addAll(new LocationModel(context).toEntityIds(asSet(form.locations.get())));
                    break;
                case EXCEPT_LOCATIONS:
                    filters.getLocations().clear();
                    filters.get_locations().addAll(new LocationModel(context).toEntityIds(asSet(form.locations.get())));
                    break;
            }
        }
        // The resource set is copied into a new list for the request.
        export.setResources(resources == null ? null : new ArrayList<>(resources));
        return export;
    }

    private static ExportFiltersCategoriesTags newCategoriesTags() {
        ExportFiltersCategoriesTags filters = new ExportFiltersCategoriesTags();
        filters.setCategories(new ArrayList<String>());
        filters.set_categories(new ArrayList<String>());
        filters.setTags(new ArrayList<String>());
        filters.set_tags(new ArrayList<String>());
        return filters;
    }

    private static void addResource(HashSet<Resource> resources, Resource resource) {
        if (resources != null) {
            resources.add(resource);
        }
    }

    private static HashSet<String> asSet(List<String> ids) {
        // Null ids become an empty set, so toEntityIds always receives a set.
        return ids == null ? new HashSet<String>() : new HashSet<>(ids);
    }

    @Override
    public void onError(Throwable throwable) {
        // Each callback forwards only while a view is attached; after unsubscribe results are
        // dropped.
        if (view != null) view.displayError(throwable);
    }

    @Override
    public void onLoadFinished() {
        if (view != null) view.receivedExportPath();
    }

    @Override
    public void onExportSuccess(Export export) {
        if (view != null) view.receivedExportData(export);
    }

    @Override
    public void onEnd() {
        // The model's end signal is shown to the view as having no network.
        if (view != null) view.showErrorNoNetwork();
    }

    @Override
    public void onItems(ArrayList<ExportModel> items) {
        if (view != null) view.showExports(items);
    }
}
