/*
 * Picks the link subclass by the model's runtime type: Budget, Entry or Repeat. Any other model
 * throws RuntimeException, which callers do not catch.
 */
package com.garlalio.android.expensoor.v1.model;

public class TagToModelFactory {

    public static TagToModel createTagToModel(Model model) {
        TagToModel model1;
        if (model instanceof Budget) {
            model1 =  new TagToBudget(model.getContext());
        } else if (model instanceof Entry) {
            model1 =  new TagToEntry(model.getContext());
        } else if (model instanceof Repeat) {
            model1 =  new TagToRepeat(model.getContext());
        } else {
            throw new RuntimeException("Unsupported model provided.");
        }
        return model1;
    }
}
