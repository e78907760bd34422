/*
 * Runs a TaskRunnable by its type, reading the task's owner and payload as different objects for
 * each type: resolving a connection error, handing task outcomes to listeners under a lock,
 * billing timeouts, client connection and sign-in results, task continuations, a chart press, an
 * institution search, and, by default, a loop that drains queued runnables. Everything enters
 * through run, which switches on task.type and sends types 11 and 18 to 20 to the helper methods.
 * Owner and payload are cast without checks, so each type must be built with the objects its
 * branch expects, or a ClassCastException follows. The default branch rewrites task.payload as it
 * goes, reusing the same task for each queued runnable.
 */
package app.entries2;

// The roles of TaskRunnable that are library internals (Play services connection, sign-in and
// Tasks, the Play Billing client, the font callback, the coroutine dispatcher) or whose owners were
// written anew (chart long press, bank search): nothing in the app constructs these kinds, so they
// were moved here from TaskRunnable and this file stays out of the build (README).

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;
import com.garlalio.android.expensoor.widgets.overviewChart.OverviewChart;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import app.callbacks.TaggedDelegate;
import app.billing.ProductDetailsCallback;
import app.chart.ChartTouchHandler;
import app.institutions.SearchInstitutions;
import app.institutions.SearchInstitutionsRequest;
import app.purchases.PurchasesListener;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import app.ui.compat.ExtractionConnection;
import t9.z_2;
import app.ui.delegate.o0_2;
import um.r0_2;

final class TaskRunnableInternals
{
	// Was the constructor TaskRunnable(t9.l_2, z_2).
	static TaskRunnable create(t9.l_2 helper, z_2 failure) {
		// Type 11 pairs the helper as owner with the failure as payload, which
		// resolveConnectionError casts back. A null helper fails here at once instead of later in
		// run.
		return new TaskRunnable(11, Objects.requireNonNull(helper), failure);
	}

	static void resolveConnectionError(TaskRunnable task) {
		Object owner = task.owner;
		Object payload = task.payload;
		t9.l_2 helper = (t9.l_2)owner;
		z_2 failure;
		r9.a result = null;

		// Nothing is done unless the helper's flag b is set.
		if (helper.b) {
			failure = (z_2)payload;
			result = failure.b;
			// Worked case: code 8 is not 9 and lies in neither 1..7 nor 17..21, so it is logged
			// and handed to the helper's i with the failing client id. Code 18 passes the test and
			// goes on.
			int errorCode = result.b;
			// Only these error codes can be resolved through a dialog shown to the user
			if (errorCode != 9 && (errorCode < 1 || errorCode > 7) && (errorCode < 17 || errorCode > 21)) {
				Log.w("BaseLifecycleHelper", "Not showing dialog since ConnectionResult is not user-facing: ".concat(String.valueOf(result)));
				helper.i(result, failure.a);
				return;
			}
			// A non-zero code that carries a pending intent starts GoogleApiActivity for result
			// with request code 1. The intent, the failing client id and a false notify_manager
			// flag go along as extras.
			if (result.b != 0 && result.c != null) {
				Activity activity = helper.a();
				PendingIntent pendingintent = result.c;
				int clientId = failure.a;
				com.google.android.gms.common.internal.Preconditions.checkNotNull(pendingintent);
				Intent intent = new Intent(activity, GoogleApiActivity.class);
				intent.putExtra("pending_intent", pendingintent);
				intent.putExtra("failing_client_id", clientId);
				intent.putExtra("notify_manager", false);
				((t9.g_2)(helper.a)).startActivityForResult(intent, 1);
			} else {
				r9.d_2 availability;
				Activity activity1;
				availability = helper.e;
				// With no pending intent, the availability object's a decides the path. A non-null
				// answer leads to its e and then g; otherwise only code 18 gets the dialog below,
				// and every other code goes to the helper's i.
				if (availability.a(result.b, helper.a(), null) != null)
				{
					availability.e(helper.a(), (t9.g_2)(helper.a), result.b, helper);
					availability.g(helper.a().getApplicationContext(), result, true);
				}
				else
				{
					if (result.b == 18)
					{
						activity1 = helper.a();
						// Code 18 shows an alert dialog holding an indeterminate large progress
						// bar.
						ProgressBar progressbar = new ProgressBar(activity1, null, android.R.attr.progressBarStyleLarge);
						progressbar.setIndeterminate(true);
						progressbar.setVisibility(0);
						AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
						builder.setView(progressbar);
						builder.setMessage(u9.r_2.b(activity1, 18));
						builder.setPositiveButton("", null);
						AlertDialog alertdialog = builder.create();
						r9.d_2.h(activity1, alertdialog, "GooglePlayServicesUpdatingDialog", helper);
						Context context = helper.a().getApplicationContext();
						// The package callback holds this task and the dialog, so a later
						// package-added broadcast can reach both.
						app.layout.ValueHolder packageCallback = new app.layout.ValueHolder(28, task, alertdialog, false);
						final IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
						// PACKAGE_ADDED broadcasts carry package: data, and a filter with only an
						// action does not match intents that carry data, so the scheme is needed
						// for the receiver to fire.
						intentFilter.addDataScheme("package");
						rd.y_2 receiver = new rd.y_2(packageCallback);
						o3.e_2.d(context, receiver, intentFilter);
						// Recording the context here is what lets the block below unregister the
						// receiver from the same context.
						receiver.b = context;
						// If the check on the context fails right after registering, the helper's
						// c is cleared, message 3 goes to its handler, the dialog is dismissed and
						// the receiver is unregistered. Clearing b under the receiver's lock means
						// a later pass finds null and skips unregistering.
						if (!r9.h_2.b(context))
						{
							t9.l_2 currentHelper = (t9.l_2)owner;
							currentHelper.c.set(null);
							Handler handler = currentHelper.g.p;
							handler.sendMessage(handler.obtainMessage(3));
							if (alertdialog.isShowing())
							{
								alertdialog.dismiss();
							}
							synchronized (receiver)
							{
								Context registeredContext = receiver.b;
								if (registeredContext != null)
								{
									registeredContext.unregisterReceiver(receiver);
								}
								receiver.b = null;
							}
						}
						// For code 18, g runs whether or not the receiver stayed registered.
						availability.g(helper.a().getApplicationContext(), result, true);
					}
					else
					{
						helper.i(result, failure.a);
					}
				}
			}
		}
	}
	/**
	 * Types 18, 19 and 20 share one pattern: the owner holds a lock c and a listener d. The
	 * listener is read and called while c is held, so the call cannot overlap other code that
	 * synchronizes on c. A null listener means nothing is delivered.
	 */
	static void deliverSuccess(TaskRunnable task) {
		Object owner = task.owner;
		Object payload = task.payload;
		wa.m_2 listenerHolder = (wa.m_2)owner;
		synchronized (listenerHolder.c) {
			wa.d_2 listener = (wa.d_2)listenerHolder.d;
			if (listener != null) {
				listener.f((wa.p_2)payload);
			}

		}
	}
	static void deliverFailure(TaskRunnable task) {
		Object owner = task.owner;
		Object payload = task.payload;
		wa.m_2 listenerHolder = (wa.m_2)owner;
		synchronized (listenerHolder.c) {
			wa.e_2 listener = (wa.e_2)listenerHolder.d;
			if (listener != null) {
				Exception exception = ((wa.p_2)payload).h();
				// The payload's h must be non-null; checkNotNull throws before the listener is
				// called otherwise.
				com.google.android.gms.common.internal.Preconditions.checkNotNull(exception);
				listener.k(exception);
			}
		}

	}
	static void deliverResult(TaskRunnable task) {
		Object owner = task.owner;
		Object payload = task.payload;
		wa.m_2 listenerHolder = (wa.m_2)owner;
		synchronized (listenerHolder.c) {
			wa.f_2 listener = (wa.f_2)listenerHolder.d;
			if (listener != null) {
				// The listener gets whatever the payload's i returns, with no check on it.
				listener.c(((wa.p_2)payload).i());
			}
		}

	}

	static void run(TaskRunnable task) {
		Object owner = task.owner;
		Object payload = task.payload;
		int kind = task.type;
		// Every case returns on its own; no case falls through to the next.
		switch (kind) {
		case 4:
			s6.a billingClient = (s6.a)payload;
			s6.c_2 billingResult = (s6.c_2)owner;
			// The purchases listener is looked up on the billing client each time. When it is
			// absent, a warning is logged and the owner's result is dropped.
			PurchasesListener purchasesListener = (PurchasesListener)billingClient.f.c;
			if (purchasesListener != null) {
				purchasesListener.onPurchasesUpdated(billingResult, null);
			} else {
				com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "No valid listener is set in BroadcastManager");
			}
			return;
		case 6:
			s6.a timedOutClient = (s6.a)payload;
			ExtractionConnection productsListener = (ExtractionConnection)owner;
			s6.c_2 timeoutResult = app.messenger.ipc.BillingResults.k;
			// timeoutResult is app.messenger.ipc.BillingResults.k, so whether the products branch or the error branch runs
			// depends only on that constant's code.
			timedOutClient.A(24, 7, timeoutResult);
			com.google.android.gms.internal.play_billing.p_2 productsListHolder = com.google.android.gms.internal.play_billing.r_2.b;
			com.google.android.gms.internal.play_billing.v_2 emptyProducts = com.google.android.gms.internal.play_billing.v_2.e;
			// The helper is reached through the products listener's b. With a code of 0, the empty
			// product list is stored as pending purchases before the listener is told; any other
			// code goes to onBillingError as it is.
			BillingManager listenerHelper = (BillingManager)((r4.e_2)productsListener.b).b;
			BillingCallbacks billingListener = listenerHelper.listener;
			int timeoutCode = timeoutResult.a;
			if (timeoutCode == 0) {
				listenerHelper.pendingPurchases = emptyProducts;
				billingListener.onPurchasesLoaded(emptyProducts);
			} else {
				billingListener.onBillingError(timeoutCode);
			}
			return;
		case 7:
			s6.a detailsClient = (s6.a)payload;
			ProductDetailsCallback detailsCallback = (ProductDetailsCallback)owner;
			s6.c_2 detailsTimeout = app.messenger.ipc.BillingResults.k;
			// As in type 6, the timeout constant is recorded through A, here with 24 and 9. The
			// callback then gets that constant with an empty product list, whatever its code.
			detailsClient.A(24, 9, detailsTimeout);
			com.google.android.gms.internal.play_billing.p_2 detailsListHolder = com.google.android.gms.internal.play_billing.r_2.b;
			com.google.android.gms.internal.play_billing.v_2 noDetails = com.google.android.gms.internal.play_billing.v_2.e;
			detailsCallback.a(detailsTimeout, noDetails);
			return;
		case 8:
			((t9.n_2)owner).a((Bundle)payload);
			return;
		case 9:
			r9.a connectionResult = (r9.a)payload;
			ci.e_2 connection = (ci.e_2)owner;
			t9.e_2 apiManager = (t9.e_2)connection.f;
			s9.c_2 client = (s9.c_2)connection.b;
			t9.n_2 apiHolder = (t9.n_2)apiManager.j.get(connection.c);
			if (apiHolder != null) {
				// Code 0 marks the connection's a true and lets the client go on through h. Any
				// other code goes to the holder's n, and a missing holder ends the case with
				// nothing done.
				if (connectionResult.b == 0) {
					connection.a = true;
					if (!client.b()) {
						try {
							com.google.android.gms.common.internal.a gmsClient = (com.google.android.gms.common.internal.a)client;
							Set set;
							if (gmsClient.b()) {
								set = gmsClient.x;
							} else {
								set = Collections.emptySet();
							}
							((com.google.android.gms.common.internal.a)client).h(null, set);
							return;
						} catch (SecurityException securityexception1) {
							// If h throws a SecurityException, it is logged, the client gets e
							// with a message, and the holder gets a fresh result of code 10.
							Log.e("GoogleApiManager", "Failed to get service from broker. ", securityexception1);
							((com.google.android.gms.common.internal.a)client).e("Failed to get service from broker.");
							apiHolder.n(new r9.a(10, null, null), null);
							return;
						}
					} else if (connection.a) {
						u9.f_2 accountAccessor = (u9.f_2)connection.d;
						if (accountAccessor != null) {
							Set scopes = (Set)connection.e;
							((com.google.android.gms.common.internal.a)client).h(accountAccessor, scopes);
							return;
						}
					}
				} else {
					apiHolder.n(connectionResult, null);
					return;
				}
			}
			return;
		case 10:
			t9.u_2 signInCoordinator = (t9.u_2)owner;
			ua.f_2 signInResponse = (ua.f_2)payload;
			signInCoordinator.getClass();
			// Of three outcomes, a non-zero sign-in result goes to m.d, and a non-zero account
			// result is logged with wtf and sent to m.d. Otherwise an accessor is built and stored
			// with the required scopes. All three paths end by calling d on l.
			r9.a signInResult = signInResponse.b;
			if (signInResult.b == 0) {
				u9.p_2 accountResponse = signInResponse.c;
				com.google.android.gms.common.internal.Preconditions.checkNotNull(accountResponse);
				r9.a accountResult = accountResponse.c;
				if (accountResult.b != 0) {
					String resultText = String.valueOf(accountResult);
					Exception exception = new Exception();
					Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), exception);
					(signInCoordinator.m).d(accountResult);
					((com.google.android.gms.common.internal.a)signInCoordinator.l).d();
					return;
				} else {
					ci.e_2 signInConnection = signInCoordinator.m;
					IBinder iBinder = accountResponse.b;
					u9.f_2 accessor;
					if (iBinder == null) {
						accessor = null;
					} else {
						int stubMarker = u9.a.g;
						// queryLocalInterface gives the object itself only when the binder lives
						// in this process. Otherwise the binder is wrapped in o0_2 under the same
						// descriptor.
						IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
						if (iInterface instanceof u9.f_2) {
							accessor = (u9.f_2)iInterface;
						} else {
							accessor = new o0_2(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 4);
						}
					}
					Set requiredScopes = signInCoordinator.j;
					signInConnection.getClass();
					// A missing accessor or missing scopes is logged and turned into a result of
					// code 4 sent to the connection's d.
					if (accessor != null && requiredScopes != null) {
						signInConnection.d = accessor;
						signInConnection.e = requiredScopes;
						// The accessor and scopes are always stored, but h runs now only if the
						// connection's a is already set.
						if (signInConnection.a) {
							((com.google.android.gms.common.internal.a)((s9.c_2)signInConnection.b)).h(accessor, requiredScopes);
						}
					} else {
						Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
						signInConnection.d(new r9.a(4, null, null));
					}
				}
			} else {
				signInCoordinator.m.d(signInResult);
			}
			((com.google.android.gms.common.internal.a)signInCoordinator.l).d();
			return;
		case 11:
			resolveConnectionError(task);
			return;
		case 12:
			((um.g_2)owner).B((r0_2)payload);
			return;
		case 14:
			TaggedDelegate fontRequest = (TaggedDelegate)payload;
			Typeface typeface = (Typeface)owner;
			p3.b_2 fontCallback = (p3.b_2)fontRequest.target;
			// The typeface reaches the request's callback through j, and only if that callback is
			// non-null.
			if (fontCallback != null) {
				fontCallback.j(typeface);
			}
			return;
		case 16:
			wa.p_2 sourceTask = (wa.p_2)payload;
			// When the source task's d is set, the continuation's d only gets q. Otherwise c.h
			// runs on the source, and its value goes to n or its exception to p.
			if (sourceTask.d) {
				((wa.l_2)owner).d.q();
			} else {
				Object continuationResult;
				try {
					continuationResult = ((wa.l_2)owner).c.h(sourceTask);
				} catch (wa.g_2 wrapped) {
					// A wa.g_2 is unwrapped to its cause when that cause is an Exception, so the
					// waiting task sees the original failure.
					if (wrapped.getCause() instanceof Exception) {
						wa.l_2 continuation = (wa.l_2)owner;
						Exception cause = (Exception)wrapped.getCause();
						continuation.d.p(cause);
					} else {
						((wa.l_2)owner).d.p(wrapped);
					}
					return;
				} catch (Exception exception2) {
					((wa.l_2)owner).d.p(exception2);
					return;
				}
				((wa.l_2)owner).d.n(continuationResult);
			}
			return;
		case 17:
			wa.l_2 chained = (wa.l_2)owner;
			wa.p_2 nextTask;
			try {
				// Unlike type 16, the continuation here returns another task, and chained only
				// completes once that task does.
				nextTask = (wa.p_2)chained.c.h((wa.p_2)payload);
			} catch (wa.g_2 wrappedFailure) {
				if (wrappedFailure.getCause() instanceof Exception) {
					Exception failureCause = (Exception)wrappedFailure.getCause();
					chained.d.p(failureCause);
				} else {
					chained.d.p(wrappedFailure);
				}
				return;
			} catch (Exception exception4) {
				chained.d.p(exception4);
				return;
			}
			// A null returned task fails chained with a NullPointerException. Otherwise chained is
			// attached through e and c on the executor wa.j_2.b, a wa.m_2 is added to the task's
			// b, and s is called.
			if (nextTask == null) {
				chained.k(new NullPointerException("Continuation returned null"));
				return;
			} else {
				j.p_2 mainExecutor = wa.j_2.b;
				nextTask.e(mainExecutor, chained);
				nextTask.c(mainExecutor, chained);
				wa.m_2 cancelListener = new wa.m_2((Executor)mainExecutor, (wa.c_2)chained);
				nextTask.b.f(cancelListener);
				nextTask.s();
				return;
			}
		case 18:
			deliverSuccess(task);
			return;
		case 19:
			deliverFailure(task);
			return;
		case 20:
			deliverResult(task);
			return;
		case 21:
			wa.m_2 successContinuation = (wa.m_2)owner;
			wa.p_2 continuedTask;
			try {
				wa.h_2 successHandler = (wa.h_2)successContinuation.c;
				Object taskResult = ((wa.p_2)payload).i();
				continuedTask = successHandler.w(taskResult);
			} catch (wa.g_2 wrappedError) {
				if (wrappedError.getCause() instanceof Exception) {
					successContinuation.k((Exception)wrappedError.getCause());
				} else {
					successContinuation.k(wrappedError);
				}
				return;
			} catch (CancellationException cancellationexception) {
				successContinuation.b();
				return;
			} catch (Exception exception5) {
				successContinuation.k(exception5);
				return;
			}
			j.p_2 taskExecutor = wa.j_2.b;
			continuedTask.e(taskExecutor, successContinuation);
			continuedTask.c(taskExecutor, successContinuation);
			wa.m_2 cancellation = new wa.m_2((Executor)taskExecutor, (wa.c_2)successContinuation);
			continuedTask.b.f(cancellation);
			continuedTask.s();
			return;
		case 22:
			wa.p_2 resultTask = (wa.p_2)payload;
			try {
				Object callResult = ((Callable)owner).call();
				resultTask.n(callResult);
			} catch (Exception exception6) {
				resultTask.p(exception6);
			} catch (Throwable throwable) {
				// A Throwable that is not an Exception, such as an Error, is wrapped in a
				// RuntimeException, so p always receives an Exception.
				resultTask.p(new RuntimeException(throwable));
			}
			return;
		case 23:
			ChartTouchHandler touchHandler = (ChartTouchHandler)owner;
			OverviewChart overviewChart = touchHandler.chart;
			Rect rect = touchHandler.visibleRect;
			// The visible rect is refreshed on every event. Only a press whose raw coordinates
			// fall inside it starts the animations.
			overviewChart.getGlobalVisibleRect(rect);
			MotionEvent motionEvent = (MotionEvent)payload;
			if (rect.contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY())) {
				overviewChart.pressAnimator.start();
				PropertyValuesHolder[] propertyValuesHolder = overviewChart.translateAnimator.getValues();
				int holderCount = propertyValuesHolder.length;
				for (int holderIndex = 0; holderIndex < holderCount; holderIndex++) {
					PropertyValuesHolder propertyValuesHolder1 = propertyValuesHolder[holderIndex];
					if (propertyValuesHolder1.getPropertyName().equals("Translate")) {
						// The translate runs from 0.5 to the touch's share of the width. A touch
						// at x 135 on a 540 px chart gives 0.5 to 0.25.
						propertyValuesHolder1.setFloatValues(new float[] { 0.5F, motionEvent.getX() / (float)overviewChart.getWidth() });
					}
				}
				overviewChart.translateAnimator.start();
				overviewChart.highlightAt(motionEvent.getX());
				overviewChart.touchActive = true;
			}
			return;
		case 24:
			androidx.room.l_2 searchState = ((BankInstitutionsSearchActivity)((u9.v_2)owner).b).searchState;
			String searchText = (String)payload;
			// Without a chosen country, no search is started.
			if ((BankInstitutionCountry)searchState.c != null) {
				SearchInstitutions searchInstitutions = (SearchInstitutions)searchState.e;
				lh.d_2 resultObserver = new lh.d_2(searchText, 1, searchState);
				// The request is built from null, 50, the country's code, the typed text and the
				// negation of the search state's b.
				SearchInstitutionsRequest request = new SearchInstitutionsRequest(null, 50, ((BankInstitutionCountry)searchState.c).getCode(), searchText, !searchState.b);
				searchInstitutions.execute(resultObserver, request);
			}
			return;
		default:
			// Runs queued tasks, handing control back to the dispatcher after every 16 of them
			int runCount = 0;
			try {
				while (true) {
					try {
						((Runnable)task.payload).run();
					} catch (Throwable throwable6) {
						// A runnable that throws is reported through CoroutineBuilders.p, and the
						// loop goes on with the next one.
						coroutines.CoroutineBuilders.p(am.l_2.a, throwable6);
					}
					Runnable queued = ((zm.g_2)owner).d0();
					// When the dispatcher's d0 has nothing queued, the loop ends and the thread
					// returns.
					if (queued == null) {
						return;
					}
					task.payload = queued;
					// From the 16th run on, the check repeats after every run, since runCount only
					// grows. Once zm.b_2.j agrees, this task is handed back through i and this
					// thread stops.
					if (++runCount >= 16) {
						zm.g_2 dispatcher = (zm.g_2)owner;
						if (zm.b_2.j(dispatcher.d, dispatcher)) {
							zm.g_2 redispatcher = (zm.g_2)owner;
							zm.b_2.i(redispatcher.d, redispatcher, task);
							return;
						}
					}
				}
			} catch (Throwable throwable1) {
				zm.g_2 limitedDispatcher = (zm.g_2)owner;
				// Anything escaping the loop decrements the dispatcher's h while holding its lock
				// g, and is then rethrown.
				synchronized (limitedDispatcher.g) {
					zm.g_2.h.decrementAndGet(limitedDispatcher);
					throw throwable1;
				}
			}
		}
	}
}
