package app.wrap;

import com.telbelia.api.rest.model.StartingStep;

import java.util.HashMap;
import java.util.Map;

import api.requests.Failure;
import api.requests.Result;
import api.requests.Success;
import app.auth.OAuthManager;
import app.support.ResourceRequest;

/**
 * The user's starting steps on the server: the list (/me/steps) and skipping them all
 * (/me/steps/skip). Each call returns Success with the server's response, or Failure.
 */
public final class StartingStepsDataSource {
    public final OAuthManager auth;

    public StartingStepsDataSource(OAuthManager auth) {
        this.auth = auth;
    }

    public Result getStartingSteps() {
        try {
            // A Map, not a HashMap, picks the list fetch that answers a LinkHeaderResponse.
            return new Success(new ResourceRequest(StartingStep.class, auth, 19).fetchAll((Map) new HashMap(), true));
        } catch (Exception e) {
            return new Failure(e);
        }
    }

    public Result getInitialSteps() {
        try {
            return new Success(new ResourceRequest(StartingStep.class, auth, 18).postItem(new HashMap()));
        } catch (Exception e) {
            return new Failure(e);
        }
    }
}
