/*
 * Concrete binding for adapter_item_budget_category_child. Its root LinearLayout holds two
 * included layouts and no bound views of its own, so all binding work is passed down to the two
 * nested bindings. Construction maps the tree, links both nested bindings and schedules a first
 * bind. After that, a whole-object change in either nested binding sets its dirty bit, and
 * executeBindings clears the bits and runs the nested bindings' pending work.
 */
package com.garlalio.android.expensoor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlalio.android.expensoor.BR;
import com.garlalio.android.expensoor.R;

public class AdapterItemBudgetCategoryChildBindingImpl extends AdapterItemBudgetCategoryChildBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static  {
    // Three slots: index 0 is the root, and indices 1 and 2 receive the with-parent and
    // without-parent bindings included under it.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"adapter_item_budget_category_child_with_parent", "adapter_item_budget_category_child_without_parent"},
        new int[] {1, 2},
        new int[] {R.layout.adapter_item_budget_category_child_with_parent, R.layout.adapter_item_budget_category_child_without_parent});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public AdapterItemBudgetCategoryChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  /**
   * A local field count of 2 covers the two nested bindings, which onFieldChange sees as ids 0 and
   * 1.
   */
  private AdapterItemBudgetCategoryChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithParentBinding) bindings[1]
      , (com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithoutParentBinding) bindings[2]
      );
    setContainedBinding(this.lBudgetWithParent);
    setContainedBinding(this.lBudgetWithoutParent);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already run after super returned, so this replaces the all-ones
    // start value with 0x4 before the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    lBudgetWithParent.invalidateAll();
    lBudgetWithoutParent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (lBudgetWithParent.hasPendingBindings()) {
        return true;
    }
    if (lBudgetWithoutParent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    lBudgetWithParent.setLifecycleOwner(lifecycleOwner);
    lBudgetWithoutParent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match the dirty bits: 0 is the without-parent binding (0x1) and 1 is the with-parent one
    // (0x2); any other id returns false and requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeLBudgetWithoutParent((com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithoutParentBinding) object, fieldId);
      case 1 :
        return onChangeLBudgetWithParent((com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithParentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLBudgetWithoutParent(com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithoutParentBinding LBudgetWithoutParent, int fieldId) {
    // Only BR._all, a change to the whole nested object, marks it dirty; a change to any single
    // field returns false. For example, flags of 0x4 become 0x5 here.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLBudgetWithParent(com.garlalio.android.expensoor.databinding.AdapterItemBudgetCategoryChildWithParentBinding LBudgetWithParent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared before running the nested bindings, so a change arriving meanwhile sets a fresh
        // bit and is not lost.
        mDirtyFlags = 0;
    }
    executeBindingsOn(lBudgetWithParent);
    executeBindingsOn(lBudgetWithoutParent);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): lBudgetWithoutParent
      flag 1 (0x2L): lBudgetWithParent
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
