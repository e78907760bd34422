/*
 * Chooses the link subclass that matches a model's type, so the TagToModel helpers work for
 * budgets, entries and repeats alike.
 */
package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.db.Model;

public class TagToModelFactory {

    public static TagToModel createTagToModel(Model model) {
        TagToModel ret;

        if (model instanceof Budget) 
            ret = new TagToBudget(model.getContext());
        else if (model instanceof Entry)
            ret = new TagToEntry(model.getContext());
        else if (model instanceof Repeat)
            ret = new TagToRepeat(model.getContext());
        else {
            // Any other type, or a null model, ends here with an unchecked exception rather than a
            // SaveException.
            throw new RuntimeException("Unsupported model provided.");
        }
        
        return ret;
    }
}
