/*
 * Lets the user share one payment statement to Facebook or Twitter through the app's backend API,
 * as part of the upgrade flow. When the view is created, a background task loads the statements
 * into a swipeable pager and then resolves or rejects the initialization promise. A service button
 * shares the page in view if the cached user model already has that service linked; otherwise a
 * connect dialog appears. Confirming that dialog chains a provider login, a post of the login
 * token to the API, a sync of the user resource, and then the share itself. The host must forward
 * activity results here so that the SDK login callbacks fire, and setShowDiscounts only takes
 * effect if called before the view is created.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;
import com.telbelia.api.rest.model.Share;
import com.telbelia.api.rest.model.Social;
import com.telbelia.sdk.java.endpoint.EndpointParameters;
import com.telbelia.sdk.java.endpoint.SharesEndpoint;
import com.telbelia.sdk.java.endpoint.TokenEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.ShareItem;
import com.telbelia.sdk.java.model.ShareToken;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.android.AndroidFailCallback;
import org.jdeferred.impl.DeferredObject;

import timber.log.Timber;

public class SharingFragment extends ToolbarActivityFragment implements OnFragmentAttached {

  /**
   * Bundle key that carries the chosen service inside the connect dialog's arguments, so
   * onFragmentAttached can read it back even when the dialog has been recreated.
   */
  private static final String ARG_SERVICE = "service";

  /**
   * Tag that onFragmentAttached checks to find the connect dialog and attach its positive-button
   * listener.
   */
  private static final String DIALOG_ID_CONNECT = "connect";
  private static final String DIALOG_ID_LOADING = "loading";

  /**
   * Used only as display text here: the notice shows "20%" and each service button shows "10%".
   */
  private static final int DISCOUNT_SMALL = 10;
  private static final int DISCOUNT_LARGE = 20;


  private CallbackManager facebookCallbackManager;
  private TwitterAuthClient twitterAuthClient;


  private CardView lSharing;

  private EditText etMessage;
  private ViewPager vpSharing;

  private StatementsAdapter statementsAdapter;


  /**
   * Resolved with null once the statements are loaded, rejected with null if the fetch fails;
   * getInitializationPromise exposes it to callers.
   */
  private DeferredObject<Runnable, Runnable, Runnable> deferred;
  private Promise<Runnable, Runnable, Runnable> promise;


  /**
   * Read only in initView, so it must be set before onCreateView runs.
   */
  private boolean showDiscounts;
  /**
   * Picks the "for" query value sent with each share: true sends "pro", false sends "discount".
   */
  private boolean forPro;


  /**
   * Called only after a share succeeds; set through setOnAction.
   */
  private OnAction onAction;




  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // init sharing SDKs
    initFacebookLibrary();
    initTwitterLibrary();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent fragment, or the activity when there is no parent, must implement
    // OnFragmentAttached, because the cast throws otherwise.
    OnFragmentAttached onFragmentAttached = (getParentFragment() != null)
      ? OnFragmentAttached.class.cast(getParentFragment())
      : OnFragmentAttached.class.cast(getActivity());
    onFragmentAttached.onFragmentAttached(this);

    // A new deferred is made on every view creation, so a promise obtained earlier still belongs
    // to the old one; before the first view it is null.
    deferred = new DeferredObject<>();
    promise = deferred.promise();

    View view = inflater.inflate(R.layout.fragment_sharing, container, false);
    initView(view);
    initShareStatements();

    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Both SDK clients get every result; their pending login callbacks complete only through these
    // calls.
    facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    twitterAuthClient.onActivityResult(requestCode, resultCode, data);
  }





  private void initShareStatements() {
    new AsyncTask<Void, Void, List<Share>>() {

      @Override
      protected List<Share> doInBackground(Void... params) {
        // Left null when the call throws, and onPostExecute treats null as a failed load.
        List<Share> data = null;
        try {
          SharesEndpoint sharesEndpoint = new SharesEndpoint(mApiAuth);
          Map<String, String> queryParams = new HashMap<>();
          // Only statements of PAYMENT type are requested.
          queryParams.put("type", Share.Type.PAYMENT.toString());
          data = sharesEndpoint.list(queryParams).getDataObject();

        } catch (TelbeliaApiException | IOException e) {
          e.printStackTrace();
        }
        return data;
      }

      @Override
      protected void onPostExecute(List<Share> statements) {
        // An empty list still resolves, but the adapter then has no pages and makeShareRequest
        // returns without sharing.
        if (statements != null) {
          statementsAdapter.changeData(statements);
          deferred.resolve(null);

        } else {
          deferred.reject(null);
        }
      }

    }.execute();
  }

  private void initView(View view) {
    FrameLayout lSharingNotice = (FrameLayout) view.findViewById(R.id.lSharingNotice);
    lSharingNotice.setVisibility(showDiscounts ? View.VISIBLE : View.GONE);

    TextView tvSharingNotice = (TextView) view.findViewById(R.id.tvSharingNotice);
    // For example, DISCOUNT_LARGE 20 becomes "20%", which is formatted into the notice text; the
    // text is set even when the notice is hidden.
    String discountLarge = DISCOUNT_LARGE + "%";
    tvSharingNotice.setText(getResources().getString(R.string.upgrade_purchase_share_notice, discountLarge));

    TextView tvDiscountFacebook = (TextView) view.findViewById(R.id.tvDiscountFacebook);
    TextView tvDiscountTwitter = (TextView) view.findViewById(R.id.tvDiscountTwitter);
    if (showDiscounts) {
      String discount = getResources().getString(R.string.upgrade_purchase_discount_amount, DISCOUNT_SMALL + "%");
      tvDiscountFacebook.setText(discount);
      tvDiscountTwitter.setText(discount);
    } else {
      tvDiscountFacebook.setVisibility(View.GONE);
      tvDiscountTwitter.setVisibility(View.GONE);
    }

    lSharing = (CardView) view.findViewById(R.id.lSharing);

    final Button bFacebook = (Button) view.findViewById(R.id.bFacebook);
    final Button bTwitter = (Button) view.findViewById(R.id.bTwitter);

    etMessage = (EditText) view.findViewById(R.id.etCustomMessage);

    vpSharing = (ViewPager) view.findViewById(R.id.vpSharing);
    // Starts with an empty list so the pager and indicator have a valid adapter until the
    // background load fills it.
    statementsAdapter = new StatementsAdapter(new ArrayList<Share>());
    vpSharing.setAdapter(statementsAdapter);

    CirclePageIndicator piSharing = (CirclePageIndicator) view.findViewById(R.id.piSharing);
    piSharing.setViewPager(vpSharing);

    bFacebook.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        shareOn(UserModel.SharingService.FACEBOOK);
      }
    });

    bTwitter.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        shareOn(UserModel.SharingService.TWITTER);
      }
    });
  }

  private void shareOn(UserModel.SharingService shareService) {
    UserModel userModel = userSession.getUserModel();
    // Checks the locally cached user model, not the server; an unlinked service goes through the
    // connect dialog first.
    if (userModel.hasSocial(shareService)) {
      makeShareRequest(shareService);

    } else {
      showConnectDialog(shareService);
    }
  }

  private void showConnectDialog(UserModel.SharingService shareService) {
    ConfirmationDialog dialog = ConfirmationDialog.createDialog(null,
      getResources().getString(R.string.upgrade_purchase_share_connect, shareService.getDisplayName()),
      getResources().getString(R.string.upgrade_purchase_share_connect_button),
      getResources().getString(R.string.cancel), true);
    // The service goes into the dialog's own arguments because the dialog, not this fragment,
    // survives recreation with that bundle.
    dialog.getArguments().putSerializable(ARG_SERVICE, shareService);
    dialog.show(getChildFragmentManager(), DIALOG_ID_CONNECT);
  }

  private void makeShareRequest(final UserModel.SharingService shareService) {
    // Nothing is shared until the statements have loaded into the adapter.
    if (statementsAdapter.getCount() == 0) {
      return;
    }
    final LoadingDialog loadingDialog = LoadingDialog.createDialog();
    loadingDialog.show(getChildFragmentManager(), DIALOG_ID_LOADING);

    // The shared statement is the pager page in view when tapped.
    final Share share = statementsAdapter.getItem(vpSharing.getCurrentItem());
    // Message and statement are read on the main thread before the background task starts.
    final String message = etMessage.getText().toString();
    new AsyncTask<Void, Void, ShareStatus>() {
      @Override
      protected ShareStatus doInBackground(Void... params) {
        ShareStatus status;
        try {
          ShareItem shareItem = new ShareItem();
          shareItem.setId(share.getId());
          // The enum's string form must match a Social value.
          shareItem.setTo(Social.fromValue(shareService.toString()));
          shareItem.setMessage(message);

          SharesEndpoint sharesEndpoint = new SharesEndpoint(mApiAuth);
          EndpointParameters endpointParams = new EndpointParameters();
          // For example, forPro true gives the query parameter for=pro.
          endpointParams.setQueryParameters(Collections.singletonMap("for", forPro ? "pro" : "discount"));
          sharesEndpoint.create(shareItem, endpointParams);

          status = ShareStatus.OK;
        } catch (TelbeliaApiException e) {
          e.printStackTrace();
          // A 403 is taken to mean the service is not linked on the API side, which leads back to
          // the connect dialog; any other API error or an I/O error counts as a plain failure.
          status = (e.getResponseCode() == 403) ? ShareStatus.NOT_CONNECTED : ShareStatus.FAILED;

        } catch (IOException e) {
          e.printStackTrace();
          status = ShareStatus.FAILED;
        }

        return status;
      }

      @Override
      protected void onPostExecute(ShareStatus status) {
        if (status.equals(ShareStatus.OK)) {
          // Each branch dismisses the loading dialog first; dismissAllowingStateLoss lets this
          // work even if the fragment state has already been saved.
          loadingDialog.dismissAllowingStateLoss();
          Toast.makeText(getActivity(),
            getResources().getString(R.string.upgrade_purchase_share_success),
            Toast.LENGTH_LONG).show();

          onAction.onShared();

        } else if (status.equals(ShareStatus.NOT_CONNECTED)) {
          loadingDialog.dismissAllowingStateLoss();
          showConnectDialog(shareService);

        } else {
          loadingDialog.dismissAllowingStateLoss();
          Toast.makeText(getActivity(),
            getResources().getString(R.string.upgrade_purchase_share_error, shareService.toString()),
            Toast.LENGTH_LONG).show();
        }
      }



    }.execute();
  }

  /**
   * Logs the user into the appropriate service.
   *
   * @param sharingService Sharing service to authenticate with.
   * @return Promise that resolves to a social token that can be passed to the API.
   */
  private Promise<String, String, Void> connectWith(UserModel.SharingService sharingService) {
    // The promise rejects with a message to show, or with null when the user cancelled.
    Promise<String, String, Void> promise;
    switch (sharingService) {
      case FACEBOOK:
        promise = connectWithFacebook();
        break;
      case TWITTER:
        promise = connectWithTwitter();
        break;
      default:
        // Reached only if SharingService gains a constant that is neither FACEBOOK nor TWITTER.
        throw new RuntimeException("Unsupported sharing service.");
    }

    return promise;
  }

  /**
   * Connects with twitter and gets the OAuth token and the secret to be used against
   * the Twitter API with external applications.
   *
   * @return Promise that resolves to the token and secret formatted as:
   *         'TOKEN,SECRET'.
   */
  private Promise<String, String, Void> connectWithTwitter() {
    final DeferredObject<String, String, Void> deferredObject = new DeferredObject<>();
    Promise<String, String, Void> promise = deferredObject.promise();
    // The callback runs only after the result reaches twitterAuthClient through onActivityResult.
    twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
      @Override
      public void success(Result<TwitterSession> twitterSessionResult) {
        deferredObject.resolve(twitterSessionResult.data.getAuthToken().token +
          "," + twitterSessionResult.data.getAuthToken().secret);
      }

      @Override
      public void failure(TwitterException e) {
        e.printStackTrace();
        deferredObject.reject(getResources().getString(R.string.upgrade_purchase_share_error,
          UserModel.SharingService.TWITTER.getDisplayName()));
      }
    });

    return promise;
  }

  /**
   * Connects with Facebook and gets the token to be used against the Facebook Graph API.
   *
   * @return Promise that resolves to the Facebook OAuth token.
   */
  private Promise<String, String, Void> connectWithFacebook() {
    final DeferredObject<String, String, Void> deferredObject = new DeferredObject<>();
    Promise<String, String, Void> promise = deferredObject.promise();
    // The callback is registered on the shared manager before login starts and fires only once
    // onActivityResult forwards the result.
    LoginManager.getInstance().registerCallback(facebookCallbackManager,
      new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
          deferredObject.resolve(loginResult.getAccessToken().getToken());
        }

        @Override
        public void onCancel() {
          // Null is the cancel signal, and the fail handler in onFragmentAttached shows no toast
          // for it.
          deferredObject.reject(null); // user cancelled sign in
        }

        @Override
        public void onError(FacebookException exception) {
          deferredObject.reject(getResources().getString(R.string.upgrade_purchase_share_error,
            UserModel.SharingService.FACEBOOK.getDisplayName()));
        }
      });
    LoginManager.getInstance().logInWithPublishPermissions(getActivity(),
      Collections.singletonList("publish_actions"));

    return promise;
  }




  private void initTwitterLibrary() {
    twitterAuthClient = new TwitterAuthClient();
  }

  private void initFacebookLibrary() {
    facebookCallbackManager = CallbackManager.Factory.create();
  }




  @Override
  public void onFragmentAttached(Fragment fragment) {
    // Runs for every attached child fragment, including a connect dialog recreated after a
    // configuration change, so its listener is restored each time.
    if (DIALOG_ID_CONNECT.equals(fragment.getTag())) {
      ConfirmationDialog dialog = (ConfirmationDialog) fragment;

      final UserModel.SharingService shareService = (UserModel.SharingService)
        fragment.getArguments().getSerializable(ARG_SERVICE);
      dialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // Chain: provider login, then token upload, then user sync, then a fresh linked check
          // and the share. A rejection at any step skips the rest and goes to the fail handler
          // with its message.
          connectWith(shareService)
            .then(new DonePipe<String, String, String, Void>() {
              @Override
              public Promise<String, String, Void> pipeDone(final String result) {
                final DeferredObject<String, String, Void> deferredObject = new DeferredObject<>();
                final Promise<String, String, Void> promise = deferredObject.promise();
                new AsyncTask<Void, Void, Boolean>() {
                  @Override
                  protected Boolean doInBackground(Void... params) {
                    ShareToken shareToken = new ShareToken();
                    shareToken.setService(shareService.toString());
                    // For Twitter this is the comma-joined token and secret from
                    // connectWithTwitter; for Facebook it is the access token.
                    shareToken.setToken(result);

                    boolean success;
                    try {
                      TokenEndpoint endpoint = new TokenEndpoint(mApiAuth);
                      endpoint.create(shareToken);
                      success = true;
                      Timber.i("Token has been successfully sent to API.");
                    } catch (TelbeliaApiException | IOException e) {
                      Timber.i("Token could not be sent to API.");
                      e.printStackTrace();
                      success = false;
                    }

                    return success;
                  }

                  @Override
                  protected void onPostExecute(Boolean aBoolean) {
                    if (aBoolean) {
                      // Resolves with null; onDone ignores its argument.
                      deferredObject.resolve(null);
                    } else {
                      // The upload failure becomes a user-facing message that reaches the fail
                      // handler.
                      deferredObject.reject(getResources().getString(R.string.upgrade_purchase_share_error,
                        shareService.getDisplayName()));
                    }
                  }
                }.execute();

                return promise;
              }
            })
            .then(new AndroidDoneCallback<String>() {
              @Override
              public void onDone(String result) {
                final LoadingDialog cLoading = LoadingDialog.createDialog();
                cLoading.show(getChildFragmentManager(), DIALOG_ID_LOADING);

                // sync me to see if the sharing is registered on API side
                List<SyncAdapterRequest> syncAdapterRequests = new SyncAdapterRequestsBuilder()
                  .add(MeResource.class, ActionName.GET_SINGLE)
                  .build();
                SyncUtils.sync(getActivity(), syncAdapterRequests, new SyncUtils.OnSynced() {
                  @Override
                  public void onSynced(boolean success, SyncAdapterRequest syncAdapterRequest) {
                    cLoading.dismissAllowingStateLoss();
                    if (success) {
                      UserModel user = userSession.getUserModel();
                      // Checked again after the sync because the share needs the API to report the
                      // link; if it is still missing, the share is not attempted.
                      if (user.hasSocial(shareService)) {
                        makeShareRequest(shareService);

                      } else {
                        Toast.makeText(getActivity(),
                          getResources().getString(R.string.upgrade_purchase_share_error,
                            shareService.getDisplayName()),
                          Toast.LENGTH_LONG).show();
                      }
                    } else {
                      Toast.makeText(getActivity(),
                        getResources().getString(R.string.upgrade_purchase_share_error,
                          shareService.getDisplayName()),
                        Toast.LENGTH_LONG).show();
                    }
                  }
                });
              }

              @Override
              public AndroidExecutionScope getExecutionScope() {
                return null;
              }
            })
            .fail(new AndroidFailCallback<String>() {
              @Override
              public void onFail(String result) {
                // A null result is a cancelled Facebook login, so nothing is shown.
                if (result != null) {
                  Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                }
              }

              @Override
              public AndroidExecutionScope getExecutionScope() {
                return null;
              }
            });
        }
      });
    }
  }




  /**
   * Must be set before a share can succeed, since a successful share calls it.
   */
  public void setOnAction(OnAction onAction) {
    this.onAction = onAction;
  }

  public void setShowDiscounts(boolean showDiscounts) {
    this.showDiscounts = showDiscounts;
  }

  /**
   * Returns null until onCreateView has run, and a different promise after each new view creation.
   */
  public Promise<Runnable, Runnable, Runnable> getInitializationPromise() {
    return promise;
  }

  public void setForPro(boolean forPro) {
    this.forPro = forPro;
  }






  /**
   * Host callback told after a share succeeds.
   */
  public interface OnAction {
    void onShared();
  }


  /**
   * Result of the background share call, mapped to a toast, the connect dialog, or the success
   * path.
   */
  private enum ShareStatus {
    OK,
    NOT_CONNECTED,
    FAILED
  }
}
