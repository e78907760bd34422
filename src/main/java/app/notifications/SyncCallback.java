/*
 * Runs when a sync scheduled by MonthlyOverviewFragment completes and acts by mode: mode 0 opens
 * the tutorial the first time and records that in the user's extra JSON under _android, and any
 * other mode stops the pull-to-refresh spinner. Both paths do nothing once the fragment is
 * detached, and the success flag is not consulted.
 */
package app.notifications;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.garlalio.android.expensoor.activities.welcome.TutorialGreetingActivity;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.telbelia.sdk.java.model.Extra;

import java.util.ArrayList;

import app.bank3.MultiCallback;
import app.dispatch.StringUtils;
import app.maps.internal.CoroutineUtils;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;

import ui.BatchOperationList;
import ui.UserRecord;

public final class SyncCallback extends CoroutineUtils {
    public final MonthlyOverviewFragment fragment;
    public final int mode;

    public SyncCallback(MonthlyOverviewFragment monthlyOverviewFragment, int mode) {
        this.mode = mode;
        this.fragment = monthlyOverviewFragment;
    }

    @Override
    public final void onComplete(boolean success) {
        switch (this.mode) {
            case 0:
                MonthlyOverviewFragment monthlyOverviewFragment = this.fragment;
                if (monthlyOverviewFragment.isAdded()) {
                    UserRecord userRecord = monthlyOverviewFragment.preferences.currentUser;
                    // The extra values are reparsed as JSON; when they are not an object, an empty
                    // detached object is read instead, so the flag counts as unset.
                    JsonElement element = JsonParser.parseString(userRecord.getExtra().getValues().toString());
                    MultiCallback multiCallback;
                    if (element instanceof JsonObject) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        if (!jsonObject.has("_android")) {
                            jsonObject.add("_android", new JsonObject());
                        }
                        multiCallback = new MultiCallback(jsonObject.getAsJsonObject("_android"));
                    } else {
                        multiCallback = new MultiCallback(new JsonObject());
                    }
                    JsonObject members = ((JsonElement) multiCallback.getTarget()).getAsJsonObject();
                    // Show the tutorial once, then remember it in the user's extra values
                    if (!members.has("monthly_overview_explained") || !((JsonPrimitive) members.get("monthly_overview_explained")).getAsBoolean()) {
                        monthlyOverviewFragment.startActivity(new Intent(monthlyOverviewFragment.getActivity(), TutorialGreetingActivity.class));
                        Extra extra = userRecord.getExtra();
                        // Parsed a second time so the change is written into element2, the tree
                        // that setValues stores back onto the extra.
                        JsonElement element2 = JsonParser.parseString(extra.getValues().toString());
                        MultiCallback multiCallback2;
                        if (element2 instanceof JsonObject) {
                            JsonObject jsonObject2 = element2.getAsJsonObject();
                            if (!jsonObject2.has("_android")) {
                                jsonObject2.add("_android", new JsonObject());
                            }
                            multiCallback2 = new MultiCallback(jsonObject2.getAsJsonObject("_android"));
                        } else {
                            multiCallback2 = new MultiCallback(new JsonObject());
                        }
                        ((JsonElement) multiCallback2.getTarget()).getAsJsonObject().add("monthly_overview_explained", new JsonPrimitive(Boolean.TRUE));
                        extra.setValues(element2.getAsJsonObject());
                        userRecord.user.setExtra(extra);
                        // The record is marked dirty and committed locally through the content
                        // resolver, then a MeResource single-item modify is scheduled with no
                        // callback to send the change on.
                        userRecord.markDirty();
                        BatchOperationList batchOperationList = new BatchOperationList();
                        userRecord.addUpdateOperation(batchOperationList, null);
                        batchOperationList.commit(monthlyOverviewFragment.getActivity().getContentResolver());
                        FragmentActivity activity = monthlyOverviewFragment.getActivity();
                        ArrayList list = new ArrayList<>();
                        StringUtils.dispatch(MeResource.class, SyncOperation.MODIFY_SINGLE, null, list);
                        SyncScheduler.schedule(activity, list, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                MonthlyOverviewFragment monthlyOverviewFragment2 = this.fragment;
                if (monthlyOverviewFragment2.isAdded()) {
                    // Other modes only end the refresh animation started by the swipe.
                    monthlyOverviewFragment2.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
        }
    }
}
