/*
 * Turns an inflated layout's root view into its data binding object, and turns a layout tag string
 * back into a layout resource id. A static table gives each known layout resource an index from 1
 * to 71. getDataBinder looks that index up and checks that the root view's tag names the same
 * layout. It then either hands the view to a binding constructor, or maps the view's numbered
 * slots itself, links included bindings, sets every flag bit and calls invalidateAll. getLayoutId
 * goes the other way by reflecting over R.layout and keeps only ids present in the same table,
 * while collectDependencies adds the base adapters mapper from the data binding library.
 */
package com.garlalio.android.expensoor;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AppDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.databinding.ItemListBinding;
import app.databinding.OtpAuthenticationBinding;
import app.databinding.BudgetItemBinding;
import app.databinding.BankListBinding;
import app.databinding.BankLoginBinding;
import app.databinding.AccountDetailBinding;
import app.databinding.AuthenticationCodeBindingImpl;
import app.databinding.BudgetUpgradeProBindingImpl;
import app.databinding.ExpenseEditorBindingImpl;
import app.databinding.WebPageBindingImpl;
import app.databinding.AccountTypesBindingImpl;
import app.databinding.ScrollBindingImpl;
import app.databinding.BaseBinding;
import app.databinding.ThemeSettingsBinding;
import app.databinding.BudgetUpgradeBindingImpl;
import app.databinding.TransactionFormBinding;
import app.databinding.LabelBinding;
import app.databinding.CategoriesFilterBinding;
import app.databinding.ReviewEntriesBinding;
import app.databinding.PagerBinding;
import app.databinding.SplitEntryBinding;
import app.databinding.LoginViewBinding;
import app.databinding.PlanningChartBinding;
import app.databinding.TransferDetailsBinding;
import app.databinding.CategoryEditBinding;
import app.databinding.EntrySelectItemBinding;
import app.databinding.TimespanItemBinding;
import app.databinding.BankConnectionBinding;
import app.databinding.SettingsBinding;
import app.databinding.PlanningFragmentBinding;
import app.databinding.BankCountryBinding;
import app.databinding.NavigationBinding;
import app.databinding.BankConnectionSuccessBinding;
import com.garlalio.android.expensoor.databinding.ActivitySettingsNotificationsBindingImpl;
import app.databinding.KeypadBinding;
import app.databinding.SimpleBaseBinding;
import app.databinding.ConnectionSupportBinding;
import app.databinding.FreeTrialBinding;
import app.databinding.OnboardingBinding;
import app.databinding.FinancialMonthBinding;
import app.databinding.WarningBinding;
import app.databinding.SummaryBaseBinding;
import app.databinding.FrameBinding;
import app.databinding.BankInstitutionsCountryBinding;
import app.databinding.PlanSelectionBinding;
import app.databinding.UpgradeActivityBinding;
import app.databinding.SimpleRecyclerBinding;
import app.databinding.TakeActionWarningBinding;
import app.databinding.AbstractPackageFeaturesBinding;
import app.databinding.BankInstitutionsBinding;
import app.databinding.AltRecyclerBinding;
import app.databinding.BankDetailsBinding;
import app.databinding.PackageFeaturesBinding;
import app.databinding.BankAccountItemBinding;
import app.databinding.AbstractSummaryBinding;
import app.databinding.ActivityDeleteAccountBinding;
import app.databinding.DialogEditTextBinding;
import app.databinding.LayoutBankConnectionReminderBinding;
import app.databinding.LayoutUpgradePurchaseSummaryBinding;
import app.databinding.AdapterItemBankInstitutionBinding;
import app.databinding.ErrorStateBaseBinding;
import app.databinding.ActivityDeleteAccountForceBinding;
import app.databinding.AdapterItemBankInstitutionSearchGroupBinding;
import app.databinding.ErrorNoNetworkBinding;
import app.databinding.LayoutBankCreateLoadingBinding;
import app.databinding.FilterLayoutBinding;
import app.databinding.ScrollViewBinding;
import app.databinding.BudgetCategoryChildBindingImpl;
import app.databinding.ConnectionsLayoutBindingImpl;
import app.databinding.DateRangeBindingImpl;
import app.databinding.BudgetedCardBindingImpl;
import app.databinding.MergeAccountsBinding;
import app.databinding.BudgetProgressBindingImpl;
import app.databinding.BankInstitutionsBindingImpl;
import app.databinding.NoDataBindingImpl;
import app.databinding.BudgetLimitExceedBindingImpl;
import app.databinding.AccountsListBindingImpl;

import java.util.ArrayList;
import java.util.List;

import text.TextUtils2;

/**
 * The class keeps no instance state, and every method is final. Both lookups read the static
 * layoutIds table, so a layout missing from it is unknown to getDataBinder and getLayoutId alike.
 * Adding a layout takes three matching edits: a put in the static block, a switch case with the
 * same index, and a tag string of the form layout/<name>_0 inside that case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout resource id -> internal binding index (1..71)
  public static final SparseIntArray layoutIds = new SparseIntArray(71);

  static {
    // Indices follow the alphabetical order of the layout names and run without gaps. Inserting a
    // layout in the middle would shift every later index, so each put and its switch case must be
    // renumbered together. A put whose number has no case falls out of the switch, and
    // getDataBinder then returns null. Index 0 must never be used, because SparseIntArray.get
    // returns 0 for an absent key and getDataBinder treats anything not above 0 as unmapped.
    layoutIds.put(R.layout.activity_add_account, 1);
    layoutIds.put(R.layout.activity_add_account_type, 2);
    layoutIds.put(R.layout.activity_appearance, 3);
    layoutIds.put(R.layout.activity_bank_connection_create, 4);
    layoutIds.put(R.layout.activity_bank_connection_edit, 5);
    layoutIds.put(R.layout.activity_bank_connection_login_success, 6);
    layoutIds.put(R.layout.activity_bank_connection_reminder, 7);
    layoutIds.put(R.layout.activity_bank_institutions, 8);
    layoutIds.put(R.layout.activity_bank_institutions_search, 9);
    layoutIds.put(R.layout.activity_delete_account, 10);
    layoutIds.put(R.layout.activity_delete_account_force, 11);
    layoutIds.put(R.layout.activity_entry_split, 12);
    layoutIds.put(R.layout.activity_merge_accounts, 13);
    layoutIds.put(R.layout.activity_move_account_data, 14);
    layoutIds.put(R.layout.activity_otp_auth_code, 15);
    layoutIds.put(R.layout.activity_otp_recovery_code, 16);
    layoutIds.put(R.layout.activity_planning_about, 17);
    layoutIds.put(R.layout.activity_planning_filter, 18);
    layoutIds.put(R.layout.activity_planning_tutorial, 19);
    layoutIds.put(R.layout.activity_settings, 20);
    layoutIds.put(R.layout.activity_settings_notifications, 21);
    layoutIds.put(R.layout.activity_telbelia_core_test, 22);
    layoutIds.put(R.layout.activity_upgrade_purchase, 23);
    layoutIds.put(R.layout.adapter_item_bank_connection, 24);
    layoutIds.put(R.layout.adapter_item_bank_institution, 25);
    layoutIds.put(R.layout.adapter_item_bank_institution_search_group, 26);
    layoutIds.put(R.layout.adapter_item_budget_category_child, 27);
    layoutIds.put(R.layout.adapter_item_budget_category_child_with_parent, 28);
    layoutIds.put(R.layout.adapter_item_budget_category_child_without_parent, 29);
    layoutIds.put(R.layout.adapter_item_budget_upgrade_pro, 30);
    layoutIds.put(R.layout.adapter_item_budget_warning, 31);
    layoutIds.put(R.layout.adapter_item_entry_review, 32);
    layoutIds.put(R.layout.adapter_item_review_match_entry, 33);
    layoutIds.put(R.layout.bank_institutions_country_layout, 34);
    layoutIds.put(R.layout.bank_institutions_full_list_layout, 35);
    layoutIds.put(R.layout.bank_institutions_layout, 36);
    layoutIds.put(R.layout.dialog_bank_connection_accounts, 37);
    layoutIds.put(R.layout.dialog_bank_institution_countries, 38);
    layoutIds.put(R.layout.dialog_edit_text, 39);
    layoutIds.put(R.layout.error_no_network, 40);
    layoutIds.put(R.layout.fragment_bank_connections, 41);
    layoutIds.put(R.layout.fragment_bank_institutions, 42);
    layoutIds.put(R.layout.fragment_connections_step, 43);
    layoutIds.put(R.layout.fragment_edit_entry, 44);
    layoutIds.put(R.layout.fragment_edit_transaction, 45);
    layoutIds.put(R.layout.fragment_entries_review, 46);
    layoutIds.put(R.layout.fragment_entry_split, 47);
    layoutIds.put(R.layout.fragment_planning, 48);
    layoutIds.put(R.layout.keypad_display_amount_plus_minus_income, 49);
    layoutIds.put(R.layout.layout_account_delete_confirm, 50);
    layoutIds.put(R.layout.layout_account_delete_take_action, 51);
    layoutIds.put(R.layout.layout_amount_with_currency, 52);
    layoutIds.put(R.layout.layout_bank_connection_reminder, 53);
    layoutIds.put(R.layout.layout_bank_create_loading, 54);
    layoutIds.put(R.layout.layout_bank_create_timespan, 55);
    layoutIds.put(R.layout.layout_bank_institutions_no_data, 56);
    layoutIds.put(R.layout.layout_bank_login_form_view, 57);
    layoutIds.put(R.layout.layout_bank_login_web_view, 58);
    layoutIds.put(R.layout.layout_budget_limit_exceed, 59);
    layoutIds.put(R.layout.layout_entries_review_navigation, 60);
    layoutIds.put(R.layout.layout_entry_split_item, 61);
    layoutIds.put(R.layout.layout_list_item_button, 62);
    layoutIds.put(R.layout.layout_planning_chart_navigation, 63);
    layoutIds.put(R.layout.layout_upgrade_free_trial, 64);
    layoutIds.put(R.layout.layout_upgrade_purchase_buttons, 65);
    layoutIds.put(R.layout.layout_upgrade_purchase_features, 66);
    layoutIds.put(R.layout.layout_upgrade_purchase_summary, 67);
    layoutIds.put(R.layout.partial_edit_budget, 68);
    layoutIds.put(R.layout.view_budgeted, 69);
    layoutIds.put(R.layout.view_budgets, 70);
    // This is the 71st entry, which matches the initial capacity given to the array, so the table
    // fills without the array growing.
    layoutIds.put(R.layout.view_planning_budgets, 71);
  }

  /**
   * Returns a new one-element list on each call. The list holds a fresh instance of the data
   * binding library's base adapters mapper, as this mapper's only dependency.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Creates the binding for an inflated layout after checking that its root tag matches the layout
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into the switch index. For example, R.layout.dialog_edit_text gives 39
    // and reaches case 39. An id absent from the table gives 0, skips the whole block and returns
    // null at the end.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for mapped layouts, so an unmapped layout whose root has no tag still
      // returns null instead of throwing.
      final Object tag = view.getTag();
      // A missing tag on a mapped layout is a hard failure, raised before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, layout/<name>_0, where <name> is the layout
      // keyed to that index. The comparison calls equals on the string literal. A tag that is not
      // a String, or that names another layout, therefore fails the check, and the case throws
      // IllegalArgumentException rather than returning null.
      switch(localizedLayoutId) {
        case  1: {
          // Tags end in _0, and getLayoutId below parses the same layout/<name>_0 form when it
          // turns a tag back into an id.
          if ("layout/activity_add_account_0".equals(tag)) {
            // No slots are mapped in this case. AccountDetailBinding gets only the root view, as
            // does every binding built here with a one-argument constructor.
            return new AccountDetailBinding(view);
          }
          // The message is built by TextUtils2.concatObject from the received tag and a fixed text
          // naming the expected layout. Every case ends with this same pattern.
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_add_account is invalid. Received: "));
        }
        case  2: {
          if ("layout/activity_add_account_type_0".equals(tag)) {
            return new AccountTypesBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_add_account_type is invalid. Received: "));
        }
        case  3: {
          if ("layout/activity_appearance_0".equals(tag)) {
            Object viewIds = ThemeSettingsBinding.VIEW_IDS;
            // In every mapped case, the slot count given to mapBindings is one more than the
            // highest index read from the result. Here slots 0 to 7 are read, so the count is 8.
            // The id table passed in is always the static field of the binding class that the case
            // builds.
            Object[] bindings = AppDataBinding.mapBindings(view, 8, null, ThemeSettingsBinding.VIEW_IDS);
            Button buttonAt2 = (Button) bindings[2];
            Button buttonAt3 = (Button) bindings[3];
            Button buttonAt1 = (Button) bindings[1];
            ConstraintLayout layoutAt0 = (ConstraintLayout) bindings[0];
            TextView textAt4 = (TextView) bindings[4];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt7 = (TextView) bindings[7];
            // The component argument of getDataBinder is never forwarded. Each constructor that
            // takes one receives null, and here only the ConstraintLayout from slot 0 follows the
            // view.
            ThemeSettingsBinding binding = new ThemeSettingsBinding(null, view, layoutAt0);
            // -1L sets all 64 bits. In every mapped case the flags are set first and invalidateAll
            // runs last. Tag clearing, linking of included bindings and attaching the binding to
            // its root view all happen in between.
            binding.dirtyFlags = -1L;
            // Tags are cleared only after mapBindings has returned, so the mapping call runs
            // before this method changes any tag.
            binding.rootLayout.setTag(null);
            // setRootTag associates the binding with the root view. The cases for indices 63, 66,
            // 69 and 71 set the R.id.dataBinding tag on the view directly instead.
            binding.setRootTag(view);
            // invalidateAll comes last so that it runs on a binding whose fields, flags and tags
            // are already in place.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_appearance is invalid. Received: "));
        }
        case  4: {
          if ("layout/activity_bank_connection_create_0".equals(tag)) {
            return new LoginViewBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_connection_create is invalid. Received: "));
        }
        case  5: {
          if ("layout/activity_bank_connection_edit_0".equals(tag)) {
            // Index 5 uses the same one-step shape as index 4, each with its own binding class and
            // tag.
            return new BankConnectionBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_connection_edit is invalid. Received: "));
        }
        case  6: {
          if ("layout/activity_bank_connection_login_success_0".equals(tag)) {
            return new BankConnectionSuccessBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_connection_login_success is invalid. Received: "));
        }
        case  7: {
          if ("layout/activity_bank_connection_reminder_0".equals(tag)) {
            return new OnboardingBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_connection_reminder is invalid. Received: "));
        }
        case  8: {
          if ("layout/activity_bank_institutions_0".equals(tag)) {
            // This is a one-slot mapping with no include or id table: only slot 0, a FrameLayout,
            // is read. The same shape appears in the cases for indices 12, 37, 38 and 71, each
            // with a different view type in slot 0.
            FrameLayout frameAt0 = (FrameLayout) AppDataBinding.mapBindings(view, 1, null, null)[0];
            FrameBinding binding = new FrameBinding(null, view, frameAt0);
            binding.mDirtyFlags = -1L;
            binding.frame.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_institutions is invalid. Received: "));
        }
        case  9: {
          if ("layout/activity_bank_institutions_search_0".equals(tag)) {
            // BankInstitutionsBinding here and BankInstitutionsBindingImpl in case 42 are separate
            // classes, and each case must keep its own.
            return new BankInstitutionsBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_bank_institutions_search is invalid. Received: "));
        }
        case  10: {
          if ("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_delete_account is invalid. Received: "));
        }
        case  11: {
          if ("layout/activity_delete_account_force_0".equals(tag)) {
            return new ActivityDeleteAccountForceBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_delete_account_force is invalid. Received: "));
        }
        case  12: {
          if ("layout/activity_entry_split_0".equals(tag)) {
            // The cast requires the view in slot 0 of activity_entry_split to be a ScrollView.
            // Changing that view's type in the layout without changing this cast throws
            // ClassCastException at bind time.
            ScrollView scrollAt0 = (ScrollView) AppDataBinding.mapBindings(view, 1, null, null)[0];
            ScrollViewBinding binding = new ScrollViewBinding(null, view, scrollAt0);
            binding.dirtyFlags = -1L;
            binding.scrollView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_entry_split is invalid. Received: "));
        }
        case  13: {
          if ("layout/activity_merge_accounts_0".equals(tag)) {
            Object layoutIncludes = MergeAccountsBinding.includedLayouts;
            // Index 13 is one of three cases, with 23 and 70, that pass an include table to
            // mapBindings. In each of them, the slots that hold included layouts come back as
            // binding objects; here slot 2 is an ErrorNoNetworkBinding. The count of 22 covers
            // slots 0 to 21.
            Object[] bindings = AppDataBinding.mapBindings(view, 22, MergeAccountsBinding.includedLayouts, MergeAccountsBinding.viewsWithIds);
            Button buttonAt19 = (Button) bindings[19];
            Button buttonAt18 = (Button) bindings[18];
            EditText editAt9 = (EditText) bindings[9];
            HarmonicaHorizontalListGroupView groupAt5 = (HarmonicaHorizontalListGroupView) bindings[5];
            HorizontalListView listAt6 = (HorizontalListView) bindings[6];
            RelativeLayout layoutAt0 = (RelativeLayout) bindings[0];
            RelativeLayout layoutAt1 = (RelativeLayout) bindings[1];
            ErrorNoNetworkBinding includedAt2 = (ErrorNoNetworkBinding) bindings[2];
            LinearLayout layoutAt17 = (LinearLayout) bindings[17];
            LinearLayout layoutAt14 = (LinearLayout) bindings[14];
            ProgressBar barAt21 = (ProgressBar) bindings[21];
            LinearLayout layoutAt11 = (LinearLayout) bindings[11];
            RadioGroup radioGroupAt13 = (RadioGroup) bindings[13];
            TextInputLayout inputAt8 = (TextInputLayout) bindings[8];
            TextView textAt10 = (TextView) bindings[10];
            TextView textAt7 = (TextView) bindings[7];
            TextView textAt15 = (TextView) bindings[15];
            TextView textAt12 = (TextView) bindings[12];
            TextView textAt16 = (TextView) bindings[16];
            TextView textAt3 = (TextView) bindings[3];
            HarmonicaViewItem itemAt4 = (HarmonicaViewItem) bindings[4];
            View dividerAt20 = (View) bindings[20];
            // The constructor takes slots 0, 1 and 2 in ascending order: two RelativeLayouts and
            // then the included binding.
            MergeAccountsBinding binding = new MergeAccountsBinding(null, view, layoutAt0, layoutAt1, includedAt2);
            binding.dirtyFlags = -1L;
            binding.topLayout.setTag(null);
            binding.bottomLayout.setTag(null);
            // The included binding is read back through the binding's field rather than the local
            // variable, and it gets this binding as its container. The null check skips the link
            // when that field is null.
            AppDataBinding included = binding.placeholderIncluded;
            if (included != null) {
              included.containingBinding = binding;
            }
            // The binding is attached to the root after the included binding is linked, so both
            // links exist before invalidateAll runs.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_merge_accounts is invalid. Received: "));
        }
        case  14: {
          if ("layout/activity_move_account_data_0".equals(tag)) {
            return new AccountsListBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_move_account_data is invalid. Received: "));
        }
        case  15: {
          if ("layout/activity_otp_auth_code_0".equals(tag)) {
            Object viewIds = OtpAuthenticationBinding.sViewsWithIds;
            // Seven slots are mapped. The two setTag calls below go through the binding's own
            // fields, so they clear whichever views the constructor stored in lAuthentication and
            // lOtp.
            Object[] bindings = AppDataBinding.mapBindings(view, 7, null, OtpAuthenticationBinding.sViewsWithIds);
            EditText editAt4 = (EditText) bindings[4];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            TextInputLayout inputAt3 = (TextInputLayout) bindings[3];
            RelativeLayout layoutAt0 = (RelativeLayout) bindings[0];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt6 = (TextView) bindings[6];
            // Constructor arguments run in slot order 4, 3, 0, 1, 5, 6, 2, not in ascending order.
            OtpAuthenticationBinding binding = new OtpAuthenticationBinding(null, view, editAt4, inputAt3, layoutAt0, layoutAt1, textAt5, textAt6, layoutAt2);
            binding.mDirtyFlags = -1L;
            binding.lAuthentication.setTag(null);
            binding.lOtp.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_otp_auth_code is invalid. Received: "));
        }
        case  16: {
          if ("layout/activity_otp_recovery_code_0".equals(tag)) {
            Object viewIds = AuthenticationCodeBindingImpl.authenticationIds;
            // Slots 0 to 4 hold the same view types as in index 15. Only five slots are mapped
            // here, though, and a different binding class and id table are used.
            Object[] bindings = AppDataBinding.mapBindings(view, 5, null, AuthenticationCodeBindingImpl.authenticationIds);
            EditText editAt4 = (EditText) bindings[4];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            TextInputLayout inputAt3 = (TextInputLayout) bindings[3];
            RelativeLayout layoutAt0 = (RelativeLayout) bindings[0];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            // Constructor arguments run in slot order 4, 3, 0, 1, 2. The count 5 is the highest slot
            // read (4) plus one.
            AuthenticationCodeBindingImpl binding = new AuthenticationCodeBindingImpl(null, view, editAt4, inputAt3, layoutAt0, layoutAt1, layoutAt2);
            binding.dirtyFlags = -1L;
            binding.lContainer.setTag(null);
            binding.lFooter.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_otp_recovery_code is invalid. Received: "));
        }
        case  17: {
          if ("layout/activity_planning_about_0".equals(tag)) {
            return new ScrollBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_planning_about is invalid. Received: "));
        }
        case  18: {
          if ("layout/activity_planning_filter_0".equals(tag)) {
            return new CategoriesFilterBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_planning_filter is invalid. Received: "));
        }
        case  19: {
          if ("layout/activity_planning_tutorial_0".equals(tag)) {
            return new PlanningChartBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_planning_tutorial is invalid. Received: "));
        }
        case  20: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_settings is invalid. Received: "));
        }
        case  21: {
          if ("layout/activity_settings_notifications_0".equals(tag)) {
            // Unlike the other one-step cases, this constructor also takes the component argument,
            // which is passed as null.
            return new ActivitySettingsNotificationsBindingImpl(null, view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_settings_notifications is invalid. Received: "));
        }
        case  22: {
          if ("layout/activity_telbelia_core_test_0".equals(tag)) {
            return new FinancialMonthBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_telbelia_core_test is invalid. Received: "));
        }
        case  23: {
          if ("layout/activity_upgrade_purchase_0".equals(tag)) {
            Object layoutIncludes = UpgradeActivityBinding.INCLUDES;
            // Twelve slots are read. Four of them (3, 4, 5 and 6) hold included bindings of four
            // different classes, and each is linked back to this binding below.
            Object[] bindings = AppDataBinding.mapBindings(view, 12, UpgradeActivityBinding.INCLUDES, UpgradeActivityBinding.VIEW_ID_MAP);
            Button buttonAt10 = (Button) bindings[10];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            SummaryBaseBinding includedAt3 = (SummaryBaseBinding) bindings[3];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            AbstractPackageFeaturesBinding includedAt5 = (AbstractPackageFeaturesBinding) bindings[5];
            AbstractSummaryBinding includedAt6 = (AbstractSummaryBinding) bindings[6];
            SimpleBaseBinding includedAt4 = (SimpleBaseBinding) bindings[4];
            ProgressBar barAt11 = (ProgressBar) bindings[11];
            NestedScrollView scrollAt0 = (NestedScrollView) bindings[0];
            TextView textAt7 = (TextView) bindings[7];
            TextView textAt8 = (TextView) bindings[8];
            TextView textAt9 = (TextView) bindings[9];
            // Constructor arguments run in slot order 10, 1, 3, 2, 5, 6, 4, 0, 8, 9.
            UpgradeActivityBinding binding = new UpgradeActivityBinding(null, view, buttonAt10, layoutAt1, includedAt3, layoutAt2, includedAt5, includedAt6, includedAt4, scrollAt0, textAt8, textAt9);
            binding.mDirtyFlags = -1L;
            binding.layout.setTag(null);
            // Each included binding is linked through the field the constructor filled, not
            // through the local it came from. The constructor decides which field holds which
            // slot, so its arguments may only be reordered together with it.
            AppDataBinding summaryBase = binding.summary;
            if (summaryBase != null) {
              summaryBase.containingBinding = binding;
            }
            // Tags on layout, container and scrollView are cleared between the include links, and
            // all of them before setRootTag.
            binding.container.setTag(null);
            AppDataBinding packageFeatures = binding.packageFeatures;
            if (packageFeatures != null) {
              packageFeatures.containingBinding = binding;
            }
            AppDataBinding abstractSummary = binding.summaryDetails;
            if (abstractSummary != null) {
              abstractSummary.containingBinding = binding;
            }
            AppDataBinding simpleBase = binding.freeTrial;
            if (simpleBase != null) {
              simpleBase.containingBinding = binding;
            }
            binding.scrollView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for activity_upgrade_purchase is invalid. Received: "));
        }
        case  24: {
          if ("layout/adapter_item_bank_connection_0".equals(tag)) {
            return new BankAccountItemBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_bank_connection is invalid. Received: "));
        }
        case  25: {
          if ("layout/adapter_item_bank_institution_0".equals(tag)) {
            return new AdapterItemBankInstitutionBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_bank_institution is invalid. Received: "));
        }
        case  26: {
          if ("layout/adapter_item_bank_institution_search_group_0".equals(tag)) {
            return new AdapterItemBankInstitutionSearchGroupBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_bank_institution_search_group is invalid. Received: "));
        }
        case  27: {
          if ("layout/adapter_item_budget_category_child_0".equals(tag)) {
            // The three budget-category child layouts, indices 27 to 29, each get their own
            // binding class, so a change to one of those layouts touches only its own case here.
            return new BudgetCategoryChildBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_budget_category_child is invalid. Received: "));
        }
        case  28: {
          if ("layout/adapter_item_budget_category_child_with_parent_0".equals(tag)) {
            return new BudgetProgressBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_budget_category_child_with_parent is invalid. Received: "));
        }
        case  29: {
          if ("layout/adapter_item_budget_category_child_without_parent_0".equals(tag)) {
            return new BudgetItemBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_budget_category_child_without_parent is invalid. Received: "));
        }
        case  30: {
          if ("layout/adapter_item_budget_upgrade_pro_0".equals(tag)) {
            // Indices 30 and 31 are separate layouts with separate binding classes, each checked
            // against its own tag.
            return new BudgetUpgradeProBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_budget_upgrade_pro is invalid. Received: "));
        }
        case  31: {
          if ("layout/adapter_item_budget_warning_0".equals(tag)) {
            return new BudgetUpgradeBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_budget_warning is invalid. Received: "));
        }
        case  32: {
          if ("layout/adapter_item_entry_review_0".equals(tag)) {
            return new SplitEntryBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_entry_review is invalid. Received: "));
        }
        case  33: {
          if ("layout/adapter_item_review_match_entry_0".equals(tag)) {
            Object viewIds = EntrySelectItemBinding.viewIndexes;
            Object[] bindings = AppDataBinding.mapBindings(view, 5, null, EntrySelectItemBinding.viewIndexes);
            LinearLayout layoutAt0 = (LinearLayout) bindings[0];
            AppCompatRadioButton radioAt1 = (AppCompatRadioButton) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            TextView textAt3 = (TextView) bindings[3];
            View dividerAt4 = (View) bindings[4];
            // Slots 0 to 3 reach the constructor in ascending order, and the count of 5 also
            // covers slot 4.
            EntrySelectItemBinding binding = new EntrySelectItemBinding(null, view, layoutAt0, radioAt1, textAt2, textAt3);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for adapter_item_review_match_entry is invalid. Received: "));
        }
        case  34: {
          if ("layout/bank_institutions_country_layout_0".equals(tag)) {
            return new BankCountryBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for bank_institutions_country_layout is invalid. Received: "));
        }
        case  35: {
          if ("layout/bank_institutions_full_list_layout_0".equals(tag)) {
            return new ConnectionSupportBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for bank_institutions_full_list_layout is invalid. Received: "));
        }
        case  36: {
          if ("layout/bank_institutions_layout_0".equals(tag)) {
            return new BankInstitutionsCountryBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for bank_institutions_layout is invalid. Received: "));
        }
        case  37: {
          if ("layout/dialog_bank_connection_accounts_0".equals(tag)) {
            // This has the same one-slot shape as index 8, with a RecyclerView in slot 0. Index 38
            // repeats it with a different binding class.
            RecyclerView recyclerAt0 = (RecyclerView) AppDataBinding.mapBindings(view, 1, null, null)[0];
            SimpleRecyclerBinding binding = new SimpleRecyclerBinding(null, view, recyclerAt0);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for dialog_bank_connection_accounts is invalid. Received: "));
        }
        case  38: {
          if ("layout/dialog_bank_institution_countries_0".equals(tag)) {
            RecyclerView recyclerAt0 = (RecyclerView) AppDataBinding.mapBindings(view, 1, null, null)[0];
            AltRecyclerBinding binding = new AltRecyclerBinding(null, view, recyclerAt0);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for dialog_bank_institution_countries is invalid. Received: "));
        }
        case  39: {
          if ("layout/dialog_edit_text_0".equals(tag)) {
            Object viewIds = DialogEditTextBinding.viewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 2, null, DialogEditTextBinding.viewsWithIds);
            EditText editAt1 = (EditText) bindings[1];
            DialogEditTextBinding binding = new DialogEditTextBinding(null, view, editAt1);
            // After the flags are set, the view in slot 0 is cleared by casting it straight from
            // the array. That cast requires slot 0 to be a LinearLayout, or it throws
            // ClassCastException.
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for dialog_edit_text is invalid. Received: "));
        }
        case  40: {
          if ("layout/error_no_network_0".equals(tag)) {
            // ErrorNoNetworkBinding is also the type of slot 2 in the merge-accounts case. There
            // it arrives from mapBindings as an included binding rather than through this case.
            return new ErrorNoNetworkBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for error_no_network is invalid. Received: "));
        }
        case  41: {
          if ("layout/fragment_bank_connections_0".equals(tag)) {
            return new ConnectionsLayoutBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_bank_connections is invalid. Received: "));
        }
        case  42: {
          if ("layout/fragment_bank_institutions_0".equals(tag)) {
            return new BankInstitutionsBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_bank_institutions is invalid. Received: "));
        }
        case  43: {
          if ("layout/fragment_connections_step_0".equals(tag)) {
            return new BankListBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_connections_step is invalid. Received: "));
        }
        case  44: {
          if ("layout/fragment_edit_entry_0".equals(tag)) {
            return new ExpenseEditorBindingImpl(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_edit_entry is invalid. Received: "));
        }
        case  45: {
          if ("layout/fragment_edit_transaction_0".equals(tag)) {
            return new TransactionFormBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_edit_transaction is invalid. Received: "));
        }
        case  46: {
          if ("layout/fragment_entries_review_0".equals(tag)) {
            return new ReviewEntriesBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_entries_review is invalid. Received: "));
        }
        case  47: {
          if ("layout/fragment_entry_split_0".equals(tag)) {
            return new TransferDetailsBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_entry_split is invalid. Received: "));
        }
        case  48: {
          if ("layout/fragment_planning_0".equals(tag)) {
            return new PlanningFragmentBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for fragment_planning is invalid. Received: "));
        }
        case  49: {
          if ("layout/keypad_display_amount_plus_minus_income_0".equals(tag)) {
            Object viewIds = KeypadBinding.sViewsWithIds;
            // Six slots are mapped, and only slot 1 goes to the constructor. The view in slot 0 is
            // cleared from the array, and textView is cleared through the binding's field.
            Object[] bindings = AppDataBinding.mapBindings(view, 6, null, KeypadBinding.sViewsWithIds);
            Button buttonAt4 = (Button) bindings[4];
            Button buttonAt5 = (Button) bindings[5];
            TextView textAt3 = (TextView) bindings[3];
            TextView textAt1 = (TextView) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            KeypadBinding binding = new KeypadBinding(null, view, textAt1);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.textView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for keypad_display_amount_plus_minus_income is invalid. Received: "));
        }
        case  50: {
          if ("layout/layout_account_delete_confirm_0".equals(tag)) {
            Object viewIds = WarningBinding.sViewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 4, null, WarningBinding.sViewsWithIds);
            Button buttonAt3 = (Button) bindings[3];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            TextView textAt1 = (TextView) bindings[1];
            // Four slots are mapped, and the constructor takes slot 3 and then slot 1, not
            // ascending order.
            WarningBinding binding = new WarningBinding(null, view, buttonAt3, textAt1);
            // Slot 0 must be a RelativeLayout for the cast that clears its tag.
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_account_delete_confirm is invalid. Received: "));
        }
        case  51: {
          if ("layout/layout_account_delete_take_action_0".equals(tag)) {
            Object viewIds = TakeActionWarningBinding.VIEW_ID_MAP;
            Object[] bindings = AppDataBinding.mapBindings(view, 6, null, TakeActionWarningBinding.VIEW_ID_MAP);
            Button buttonAt5 = (Button) bindings[5];
            Button buttonAt4 = (Button) bindings[4];
            LinearLayout layoutAt3 = (LinearLayout) bindings[3];
            TextView textAt1 = (TextView) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            // Constructor order is slot 5, slot 4, slot 1, so the two Buttons are passed highest
            // slot first.
            TakeActionWarningBinding binding = new TakeActionWarningBinding(null, view, buttonAt5, buttonAt4, textAt1);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_account_delete_take_action is invalid. Received: "));
        }
        case  52: {
          if ("layout/layout_amount_with_currency_0".equals(tag)) {
            return new BankDetailsBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_amount_with_currency is invalid. Received: "));
        }
        case  53: {
          if ("layout/layout_bank_connection_reminder_0".equals(tag)) {
            Object viewIds = LayoutBankConnectionReminderBinding.viewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 3, null, LayoutBankConnectionReminderBinding.viewsWithIds);
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            SwitchCompat switchAt2 = (SwitchCompat) bindings[2];
            // Slots 1 and 2 reach the constructor. The root in slot 0 is cleared from the array
            // because the binding has no field for it.
            LayoutBankConnectionReminderBinding binding = new LayoutBankConnectionReminderBinding(null, view, layoutAt1, switchAt2);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_connection_reminder is invalid. Received: "));
        }
        case  54: {
          if ("layout/layout_bank_create_loading_0".equals(tag)) {
            Object viewIds = LayoutBankCreateLoadingBinding.viewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 3, null, LayoutBankCreateLoadingBinding.viewsWithIds);
            LinearLayout layoutAt0 = (LinearLayout) bindings[0];
            ProgressBar barAt1 = (ProgressBar) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            // Slots 0 to 2 go to the constructor in ascending order. Slot 0 is then cleared
            // through containerLayout rather than from the array.
            LayoutBankCreateLoadingBinding binding = new LayoutBankCreateLoadingBinding(null, view, layoutAt0, barAt1, textAt2);
            binding.dirtyFlags = -1L;
            binding.containerLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_create_loading is invalid. Received: "));
        }
        case  55: {
          if ("layout/layout_bank_create_timespan_0".equals(tag)) {
            Object viewIds = DateRangeBindingImpl.viewIdMap;
            Object[] bindings = AppDataBinding.mapBindings(view, 5, null, DateRangeBindingImpl.viewIdMap);
            AppCompatRadioButton radioAt1 = (AppCompatRadioButton) bindings[1];
            AppCompatRadioButton radioAt3 = (AppCompatRadioButton) bindings[3];
            AppCompatRadioButton radioAt2 = (AppCompatRadioButton) bindings[2];
            TextView textAt4 = (TextView) bindings[4];
            // The radio buttons are passed in slot order 1, 3, 2, followed by the TextView in slot
            // 4. All three buttons share one type, so swapping any two would compile and hand the
            // constructor the wrong views.
            DateRangeBindingImpl binding = new DateRangeBindingImpl(null, view, radioAt1, radioAt3, radioAt2, textAt4);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_create_timespan is invalid. Received: "));
        }
        case  56: {
          if ("layout/layout_bank_institutions_no_data_0".equals(tag)) {
            Object viewIds = NoDataBindingImpl.viewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 3, null, NoDataBindingImpl.viewsWithIds);
            TextView textAt2 = (TextView) bindings[2];
            TextView textAt1 = (TextView) bindings[1];
            // Slot 2 is passed before slot 1. Both are TextViews, so the compiler would not catch
            // them being swapped.
            NoDataBindingImpl binding = new NoDataBindingImpl(null, view, textAt2, textAt1);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_institutions_no_data is invalid. Received: "));
        }
        case  57: {
          if ("layout/layout_bank_login_form_view_0".equals(tag)) {
            Object viewIds = BankLoginBinding.sViewsWithIds;
            // Fourteen slots, 0 to 13, are mapped. The constructor takes slots 13, 4, 12, 1, 11, 5
            // and 6 in that order: a Button, an ImageView, a BankTimespanSelectView, a Toolbar and
            // three TextViews.
            Object[] bindings = AppDataBinding.mapBindings(view, 14, null, BankLoginBinding.sViewsWithIds);
            Button buttonAt13 = (Button) bindings[13];
            ImageView imageAt4 = (ImageView) bindings[4];
            ImageView imageAt8 = (ImageView) bindings[8];
            LinearLayout layoutAt10 = (LinearLayout) bindings[10];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            LinearLayout layoutAt7 = (LinearLayout) bindings[7];
            LinearLayout layoutAt3 = (LinearLayout) bindings[3];
            BankTimespanSelectView timespanAt12 = (BankTimespanSelectView) bindings[12];
            Toolbar toolbarAt1 = (Toolbar) bindings[1];
            TextView textAt11 = (TextView) bindings[11];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt9 = (TextView) bindings[9];
            BankLoginBinding binding = new BankLoginBinding(null, view, buttonAt13, imageAt4, timespanAt12, toolbarAt1, textAt11, textAt5, textAt6);
            // Slot 0 must be a RelativeLayout for the cast that clears its tag.
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_login_form_view is invalid. Received: "));
        }
        case  58: {
          if ("layout/layout_bank_login_web_view_0".equals(tag)) {
            Object viewIds = WebPageBindingImpl.viewIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 3, null, WebPageBindingImpl.viewIds);
            Toolbar toolbarAt1 = (Toolbar) bindings[1];
            WebView webAt2 = (WebView) bindings[2];
            // Slots 1 and 2, the Toolbar and the WebView, are passed in ascending order, and slot
            // 0 is cleared from the array as a RelativeLayout.
            WebPageBindingImpl binding = new WebPageBindingImpl(null, view, toolbarAt1, webAt2);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_bank_login_web_view is invalid. Received: "));
        }
        case  59: {
          if ("layout/layout_budget_limit_exceed_0".equals(tag)) {
            Object viewIds = LabelBinding.VIEW_IDS;
            Object[] bindings = AppDataBinding.mapBindings(view, 2, null, LabelBinding.VIEW_IDS);
            TextView textAt1 = (TextView) bindings[1];
            // The constructor receives the integer 0 as its third argument and no mapped view. The
            // same three-argument call appears in the cases for indices 60 and 64.
            LabelBinding binding = new LabelBinding(null, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_budget_limit_exceed is invalid. Received: "));
        }
        case  60: {
          if ("layout/layout_entries_review_navigation_0".equals(tag)) {
            Object viewIds = PagerBinding.VIEW_IDS;
            Object[] bindings = AppDataBinding.mapBindings(view, 4, null, PagerBinding.VIEW_IDS);
            ImageView imageAt3 = (ImageView) bindings[3];
            ImageView imageAt1 = (ImageView) bindings[1];
            TextView textAt2 = (TextView) bindings[2];
            // Four slots are mapped. Slot 0 is cleared as a RelativeLayout, and the constructor
            // again takes 0 in place of any view.
            PagerBinding binding = new PagerBinding(null, view, 0);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_entries_review_navigation is invalid. Received: "));
        }
        case  61: {
          if ("layout/layout_entry_split_item_0".equals(tag)) {
            Object viewIds = CategoryEditBinding.viewIndexes;
            Object[] bindings = AppDataBinding.mapBindings(view, 15, null, CategoryEditBinding.viewIndexes);
            Button buttonAt7 = (Button) bindings[7];
            HarmonicaHorizontalListGroupView groupAt10 = (HarmonicaHorizontalListGroupView) bindings[10];
            HarmonicaHorizontalListGroupView groupAt13 = (HarmonicaHorizontalListGroupView) bindings[13];
            HarmonicaView harmonicaAt8 = (HarmonicaView) bindings[8];
            HorizontalListView listAt11 = (HorizontalListView) bindings[11];
            HorizontalListView listAt14 = (HorizontalListView) bindings[14];
            ImageView imageAt5 = (ImageView) bindings[5];
            ImageView imageAt3 = (ImageView) bindings[3];
            RelativeLayout layoutAt1 = (RelativeLayout) bindings[1];
            LinearLayout layoutAt4 = (LinearLayout) bindings[4];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt2 = (TextView) bindings[2];
            HarmonicaViewItem itemAt9 = (HarmonicaViewItem) bindings[9];
            HarmonicaViewItem itemAt12 = (HarmonicaViewItem) bindings[12];
            // Constructor order is slots 7, 10, 13, 11, 14, 5, 3, 4, 6, 2, 9, 12. The pairs 10/13,
            // 11/14, 5/3, 6/2 and 9/12 each share a type, so a swap inside any pair would compile
            // silently.
            CategoryEditBinding binding = new CategoryEditBinding(null, view, buttonAt7, groupAt10, groupAt13, listAt11, listAt14, imageAt5, imageAt3,
                layoutAt4, textAt6, textAt2, itemAt9, itemAt12);
            // Slot 0 must be a CardView for the cast that clears its tag.
            binding.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_entry_split_item is invalid. Received: "));
        }
        case  62: {
          if ("layout/layout_list_item_button_0".equals(tag)) {
            return new TimespanItemBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_list_item_button is invalid. Received: "));
        }
        case  63: {
          if ("layout/layout_planning_chart_navigation_0".equals(tag)) {
            Object viewIds = NavigationBinding.sViewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 6, null, NavigationBinding.sViewsWithIds);
            FrameLayout frameAt1 = (FrameLayout) bindings[1];
            ImageView imageAt3 = (ImageView) bindings[3];
            FrameLayout frameAt2 = (FrameLayout) bindings[2];
            ImageView imageAt5 = (ImageView) bindings[5];
            RelativeLayout layoutAt0 = (RelativeLayout) bindings[0];
            TextView textAt4 = (TextView) bindings[4];
            // Constructor order is slots 1, 2, 0, 4: the two FrameLayouts, then the RelativeLayout
            // from slot 0, then the TextView.
            NavigationBinding binding = new NavigationBinding(null, view, frameAt1, frameAt2, layoutAt0, textAt4);
            binding.mDirtyFlags = -1L;
            binding.headerLayout.setTag(null);
            // This case, like those for indices 66, 69 and 71, stores the binding under the
            // R.id.dataBinding key directly on the view instead of calling setRootTag.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_planning_chart_navigation is invalid. Received: "));
        }
        case  64: {
          if ("layout/layout_upgrade_free_trial_0".equals(tag)) {
            Object viewIds = FreeTrialBinding.sViewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 2, null, FreeTrialBinding.sViewsWithIds);
            TextView textAt1 = (TextView) bindings[1];
            // Two slots are mapped, and slot 0 is cleared as a RelativeLayout below.
            FreeTrialBinding binding = new FreeTrialBinding(null, view, 0);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_upgrade_free_trial is invalid. Received: "));
        }
        case  65: {
          if ("layout/layout_upgrade_purchase_buttons_0".equals(tag)) {
            Object viewIds = PlanSelectionBinding.VIEW_ID_MAP;
            Object[] bindings = AppDataBinding.mapBindings(view, 17, null, PlanSelectionBinding.VIEW_ID_MAP);
            LinearLayout layoutAt4 = (LinearLayout) bindings[4];
            LinearLayout layoutAt7 = (LinearLayout) bindings[7];
            LinearLayout layoutAt2 = (LinearLayout) bindings[2];
            LinearLayout layoutAt12 = (LinearLayout) bindings[12];
            LinearLayout layoutAt6 = (LinearLayout) bindings[6];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt10 = (TextView) bindings[10];
            TextView textAt11 = (TextView) bindings[11];
            TextView textAt8 = (TextView) bindings[8];
            TextView textAt9 = (TextView) bindings[9];
            TextView textAt3 = (TextView) bindings[3];
            TextView textAt15 = (TextView) bindings[15];
            TextView textAt16 = (TextView) bindings[16];
            TextView textAt13 = (TextView) bindings[13];
            TextView textAt14 = (TextView) bindings[14];
            // Seventeen slots are mapped. The constructor takes slots 4, 7, 2 and 12
            // (LinearLayouts), then 10, 9, 15 and 14 (TextViews), each group in that fixed order.
            PlanSelectionBinding binding = new PlanSelectionBinding(null, view, layoutAt4, layoutAt7, layoutAt2, layoutAt12, textAt10, textAt9, textAt15,
                textAt14);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_upgrade_purchase_buttons is invalid. Received: "));
        }
        case  66: {
          if ("layout/layout_upgrade_purchase_features_0".equals(tag)) {
            Object viewIds = PackageFeaturesBinding.VIEW_ID_MAP;
            // Twenty slots, 0 to 19, are mapped. Slots 4 to 19 alternate between ImageView and
            // TextView, paired as 4/5, 6/7 and so on up to 18/19.
            Object[] bindings = AppDataBinding.mapBindings(view, 20, null, PackageFeaturesBinding.VIEW_ID_MAP);
            ImageView imageAt4 = (ImageView) bindings[4];
            ImageView imageAt6 = (ImageView) bindings[6];
            ImageView imageAt8 = (ImageView) bindings[8];
            ImageView imageAt10 = (ImageView) bindings[10];
            ImageView imageAt12 = (ImageView) bindings[12];
            ImageView imageAt14 = (ImageView) bindings[14];
            ImageView imageAt16 = (ImageView) bindings[16];
            ImageView imageAt18 = (ImageView) bindings[18];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            LinearLayout layoutAt0 = (LinearLayout) bindings[0];
            TextView textAt5 = (TextView) bindings[5];
            TextView textAt7 = (TextView) bindings[7];
            TextView textAt9 = (TextView) bindings[9];
            TextView textAt11 = (TextView) bindings[11];
            TextView textAt13 = (TextView) bindings[13];
            TextView textAt15 = (TextView) bindings[15];
            TextView textAt17 = (TextView) bindings[17];
            TextView textAt19 = (TextView) bindings[19];
            TextView textAt3 = (TextView) bindings[3];
            View dividerAt2 = (View) bindings[2];
            // The constructor takes slot 1, slot 0 and then slot 3. Both LinearLayouts are cleared
            // through the binding's container and layoutContainer fields.
            PackageFeaturesBinding binding = new PackageFeaturesBinding(null, view, layoutAt1, layoutAt0, textAt3);
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            binding.layoutContainer.setTag(null);
            // The binding is keyed on the view directly, as in the case for index 63.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_upgrade_purchase_features is invalid. Received: "));
        }
        case  67: {
          if ("layout/layout_upgrade_purchase_summary_0".equals(tag)) {
            Object viewIds = LayoutUpgradePurchaseSummaryBinding.viewsWithIds;
            Object[] bindings = AppDataBinding.mapBindings(view, 8, null, LayoutUpgradePurchaseSummaryBinding.viewsWithIds);
            LinearLayout layoutAt5 = (LinearLayout) bindings[5];
            LinearLayout layoutAt1 = (LinearLayout) bindings[1];
            TextView textAt4 = (TextView) bindings[4];
            TextView textAt6 = (TextView) bindings[6];
            TextView textAt7 = (TextView) bindings[7];
            TextView textAt2 = (TextView) bindings[2];
            TextView textAt3 = (TextView) bindings[3];
            // Eight slots are mapped, and the constructor takes the TextViews in slots 4, 7, 2 and
            // 3, in that order.
            LayoutUpgradePurchaseSummaryBinding binding = new LayoutUpgradePurchaseSummaryBinding(null, view, textAt4, textAt7, textAt2, textAt3);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for layout_upgrade_purchase_summary is invalid. Received: "));
        }
        case  68: {
          if ("layout/partial_edit_budget_0".equals(tag)) {
            // The layout partial_edit_budget goes straight to FilterLayoutBinding with only the
            // view.
            return new FilterLayoutBinding(view);
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for partial_edit_budget is invalid. Received: "));
        }
        case  69: {
          if ("layout/view_budgeted_0".equals(tag)) {
            Object viewIds = BudgetedCardBindingImpl.viewIdMap;
            Object[] bindings = AppDataBinding.mapBindings(view, 4, null, BudgetedCardBindingImpl.viewIdMap);
            ImageView imageAt1 = (ImageView) bindings[1];
            ImageView imageAt3 = (ImageView) bindings[3];
            CardView cardAt0 = (CardView) bindings[0];
            TextView textAt2 = (TextView) bindings[2];
            // Constructor order is slots 1, 3, 0, 2. The CardView in slot 0 is cleared through
            // budgetedCard.
            BudgetedCardBindingImpl binding = new BudgetedCardBindingImpl(null, view, imageAt1, imageAt3, cardAt0, textAt2);
            binding.dirtyFlags = -1L;
            binding.budgetedCard.setTag(null);
            // The binding is keyed on the view directly, as in the case for index 63, with no
            // setRootTag call.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for view_budgeted is invalid. Received: "));
        }
        case  70: {
          if ("layout/view_budgets_0".equals(tag)) {
            Object layoutIncludes = BudgetLimitExceedBindingImpl.includedLayouts;
            // Four slots are mapped with an include table. Slot 2 comes back as a BaseBinding and
            // is the only slot given to the constructor.
            Object[] bindings = AppDataBinding.mapBindings(view, 4, BudgetLimitExceedBindingImpl.includedLayouts, BudgetLimitExceedBindingImpl.viewsWithIds);
            BaseBinding includedAt2 = (BaseBinding) bindings[2];
            RecyclerView recyclerAt3 = (RecyclerView) bindings[3];
            BudgetLimitExceedBindingImpl binding = new BudgetLimitExceedBindingImpl(null, view, includedAt2);
            // The flags are set first, then the include is linked. After that, slots 0 and 1 are
            // cleared by casting straight from the array, which requires slot 0 to be a CardView
            // and slot 1 a LinearLayout.
            binding.dirtyFlags = -1L;
            // Here the include link is made before any tag is cleared. In the merge-accounts case
            // the tags are cleared first; both orders finish before setRootTag.
            AppDataBinding included = binding.limitExceedBinding;
            if (included != null) {
              included.containingBinding = binding;
            }
            ((CardView) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for view_budgets is invalid. Received: "));
        }
        case  71: {
          if ("layout/view_planning_budgets_0".equals(tag)) {
            // This has the same one-slot shape as index 8, with a RecyclerView cleared through
            // itemsList. The binding is keyed on the view directly, as in the case for index 63.
            RecyclerView recyclerAt0 = (RecyclerView) AppDataBinding.mapBindings(view, 1, null, null)[0];
            ItemListBinding binding = new ItemListBinding(null, view, recyclerAt0);
            binding.mDirtyFlags = -1L;
            binding.itemsList.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(TextUtils2.concatObject(tag, "The tag for view_planning_budgets is invalid. Received: "));
        }
      }
    }
    // This is reached only when layoutId is not in layoutIds, or when its index has no case,
    // because every case either returns a binding or throws.
    return null;
  }

  /**
   * This is the multi-root variant, and it returns null for an empty array before any lookup.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // The lookup and null-tag check mirror the single-view method, including the RuntimeException.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for every input. That
    // includes a mapped layout whose first view carries a tag.
    return null;
  }

  /**
   * Maps a tag string to a layout resource id, with 0 meaning the tag is not recognised.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Tags are "layout/<name>_0"; the name is looked up in R.layout and kept only when mapped here.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      // Rejects null and any string that lacks either the prefix or the suffix, such as
      // layout/dialog_edit_text_1 or dialog_edit_text_0.
      return 0;
    }
    try {
      // substring drops the 7-character prefix and the 2-character suffix.
      // layout/dialog_edit_text_0 has 25 characters, so characters 7 through 22 give
      // dialog_edit_text. getInt(null) then reads the static R.layout field with that name.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // The resource id itself is returned, not the switch index. A name that exists in R.layout
      // but is missing from the table still gives 0.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // A missing field and a field that cannot be read both land here, as subclasses of
      // ReflectiveOperationException, and give 0.
      return 0;
    }
  }

  /**
   * Any id other than 0, negative ones included, returns null.
   */
  @Override
  public final String convertBrIdToString(int id) {
    // These bindings declare no bindable variables: only "_all" (id 0) has a name.
    return id == 0 ? "_all" : null;
  }
}
