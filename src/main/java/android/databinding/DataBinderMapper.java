/*
 * Maps the app's layouts to their binding classes and turns a root view's layout tag back into a
 * layout resource id. A caller can pass the id from getLayoutId, or any known layout id, to
 * getDataBinder, which returns that layout's binding via its static bind method. Both lookups
 * return a sentinel (0 or null) instead of throwing when they do not know the input.
 * convertBrIdToString maps a numeric binding property id to its name through a small static table.
 */
package android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
    public DataBinderMapper() {
    }
  /**
   * Each of the eleven known layout ids forwards the view and component to the matching binding's
   * bind method. Any other id drops out of the switch, so callers must handle a null result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
        case com.garlalio.android.expensoor.R.layout.activity_otp_auth_code: {
          return com.garlalio.android.expensoor.databinding.ActivityOtpAuthCodeBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.activity_otp_recovery_code: {
          return com.garlalio.android.expensoor.databinding.ActivityOtpRecoveryCodeBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.activity_settings: {
          return com.garlalio.android.expensoor.databinding.ActivitySettingsBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.activity_settings_notifications: {
          return com.garlalio.android.expensoor.databinding.ActivitySettingsNotificationsBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.fragment_edit_entry: {
          return com.garlalio.android.expensoor.databinding.FragmentEditEntryBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.fragment_edit_transaction: {
          return com.garlalio.android.expensoor.databinding.FragmentEditTransactionBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.fragment_export: {
          return com.garlalio.android.expensoor.databinding.FragmentExportBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.keypad_display_amount_plus_minus_income: {
          return com.garlalio.android.expensoor.databinding.KeypadDisplayAmountPlusMinusIncomeBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.layout_amount_with_currency: {
          return com.garlalio.android.expensoor.databinding.LayoutAmountWithCurrencyBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.layout_list_item_button: {
          return com.garlalio.android.expensoor.databinding.LayoutListItemButtonBinding.bind(view, bindingComponent);
        }
        case com.garlalio.android.expensoor.R.layout.partial_edit_budget: {
          return com.garlalio.android.expensoor.databinding.PartialEditBudgetBinding.bind(view, bindingComponent);
        }
    }
    return null;
  }
  /**
   * Returns null for every input; no layout here is bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
    /**
     * Returns the layout id for a root view tag, or 0 when the tag is null or not one of the
     * eleven known tags. For example, "layout/fragment_export_0" returns R.layout.fragment_export.
     * "layout/fragment_export_1" returns 0, because only the "_0" form of each tag is matched.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The switch picks a case by the tag's hash. The equals check in each case then confirms
        // the exact string, because two different tags can share a hash.
        final int code = tag.hashCode();
        switch(code) {
            case 474532676: {
                if(tag.equals("layout/layout_amount_with_currency_0")) {
                    return com.garlalio.android.expensoor.R.layout.layout_amount_with_currency;
                }
                // A hash match whose text differs breaks out to the shared return of 0.
                break;
            }
            case -1122494760: {
                if(tag.equals("layout/fragment_edit_entry_0")) {
                    return com.garlalio.android.expensoor.R.layout.fragment_edit_entry;
                }
                break;
            }
            case 1617269950: {
                if(tag.equals("layout/layout_list_item_button_0")) {
                    return com.garlalio.android.expensoor.R.layout.layout_list_item_button;
                }
                break;
            }
            case 1909392392: {
                if(tag.equals("layout/activity_settings_notifications_0")) {
                    return com.garlalio.android.expensoor.R.layout.activity_settings_notifications;
                }
                break;
            }
            case -1160743704: {
                if(tag.equals("layout/partial_edit_budget_0")) {
                    return com.garlalio.android.expensoor.R.layout.partial_edit_budget;
                }
                break;
            }
            case -1116619734: {
                if(tag.equals("layout/keypad_display_amount_plus_minus_income_0")) {
                    return com.garlalio.android.expensoor.R.layout.keypad_display_amount_plus_minus_income;
                }
                break;
            }
            case -168447025: {
                if(tag.equals("layout/fragment_export_0")) {
                    return com.garlalio.android.expensoor.R.layout.fragment_export;
                }
                break;
            }
            case -322437162: {
                if(tag.equals("layout/activity_otp_auth_code_0")) {
                    return com.garlalio.android.expensoor.R.layout.activity_otp_auth_code;
                }
                break;
            }
            case -591791484: {
                if(tag.equals("layout/fragment_edit_transaction_0")) {
                    return com.garlalio.android.expensoor.R.layout.fragment_edit_transaction;
                }
                break;
            }
            case -415786017: {
                if(tag.equals("layout/activity_settings_0")) {
                    return com.garlalio.android.expensoor.R.layout.activity_settings;
                }
                break;
            }
            case -674275127: {
                if(tag.equals("layout/activity_otp_recovery_code_0")) {
                    return com.garlalio.android.expensoor.R.layout.activity_otp_recovery_code;
                }
                break;
            }
        }
        // 0 is the "unknown tag" value; no valid resource id is 0.
        return 0;
    }
    /**
     * Bounds-checks the id against the table before indexing it. Negative ids and ids of 4 or more
     * return null instead of throwing. For example, 2 yields "form" and 4 yields null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * The array index is the property id, so the entries' order must not change. Index 0 is
     * "_all". As a nested holder, the class is initialized only when its field is first accessed.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"commonForm"
            ,"form"
            ,"listItem"};
    }
}
