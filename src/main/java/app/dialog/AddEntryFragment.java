/*
 * Keypad screen for entering one entry's amount, driven by the KeypadSettings held in entry.first.
 * onCreateView builds the keypad view and one display view per KeypadMode from the classes named
 * in the settings, wires each display's child views, listeners and animations, and then binds the
 * stored value. A currency result that arrives through onActivityResult changes the bound item's
 * currency and amount scale. Choosing a menu item detaches the settings' helper and callback,
 * saves the keypad value into the settings and hands the holder to the SubmitListener in
 * entry.second; onHiddenChanged reattaches them when the fragment is shown again.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.ui.keypad.AmountMathDisplay;
import app.ui.keypad.DecimalInputView;
import app.ui.keypad.DisplayClickListener;
import app.ui.keypad.ExchangeRateDisplayView;
import app.ui.keypad.KeypadClickListener;
import app.ui.keypad.KeypadDefaultMode;
import app.ui.keypad.KeypadDisplayView;
import app.ui.keypad.PercentageAnimationListener;
import app.ui.keypad.PercentageDisplay;
import keypad.SignClickListener;
import app.ui.keypad.SignToggleListener;
import keypad.SignedAmountDisplay;
import keypad.SimpleDisplayView;
import keypad.ValueObserver;
import app.ui.keypad.VisibilityAnimationListener;

import pdf.AutoTextSize;
import app.pdf.ViewUtils;

import app.items.ItemBase;

import app.main.BaseToolbarActivity;
import app.main.ExtendedContentHost;

import app.click.DrawerClickHandler;

import app.layout.ValueHolder;

import app.callback2.DelegatingCallback;

import app.ui.extras.TypedHelper;

import app.keypad.KeypadSettings;

import app.keypad.KeypadMode;
import app.keypad.KeypadView;
import app.keypad.PercentKeypadView;

import app.util.ErrorCodeMapper;

import events.EventSource;

import state.StateHolder;

import ui.Amount;
import ui.CurrencyRecord;

public class AddEntryFragment extends InjectedFragment {

    /**
     * Never assigned in this class, so it must be set before onCreateView runs. entry.first must
     * be a KeypadSettings and entry.second a SubmitListener, or the casts below throw
     * ClassCastException.
     */
    public ValueHolder entry;
    /**
     * The hosting activity, captured in onCreateView. setupToolbar also casts it to
     * BaseToolbarActivity, so the host must be both types.
     */
    public ExtendedContentHost host2;
    /**
     * Created in onCreateView. onActivityResult and onOptionsItemSelected dereference it, so they
     * depend on the view having been created first.
     */
    public KeypadView keypad;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables the options menu callbacks for this fragment; onResume repeats the call.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 that comes with a result Intent is handled. The result code is not
        // checked, so any result carrying data is applied.
        if (requestCode == 1 && data != null) {

            // The keypad's current value must be an ItemBase. It is edited in place and then
            // rebound to the keypad at the end.
            ItemBase item = (ItemBase) keypad.getValue();
            item.currency = (Amount) data.getSerializableExtra("currency");

            // Trims the amount to the new currency's precision, rounding toward negative infinity:
            // with a precision of 2, 12.349 becomes 12.34 and -1.001 becomes -1.01.
            item.amount = item.amount.setScale(new CurrencyRecord(getContext(), item.currency.name).precision,
                    RoundingMode.FLOOR);
            // The active display, if there is one, learns the new currency before the item is
            // rebound.
            if (keypad.activeDisplay != null) {
                keypad.activeDisplay.onBind(item.currency);
            }
            keypad.bindValue(item);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_entry_actions1, menu);

        var btnSave = menu.findItem(R.id.action_next);

        // Each branch below mutates the icon before tinting it, so the color filter stays on this
        // drawable and does not reach the state shared with other drawables loaded from the same
        // resource.
        Drawable drawable = btnSave.getIcon();
        if (ViewUtils.isNightMode(getContext())) {
            // In night mode the tint follows the ordinal that ErrorCodeMapper derives from the
            // settings' typeCode: 0, 1 and 2 pick the red, green and blue color resources, 3 picks
            // again by night mode, and any other value gets grey.
            switch (ErrorCodeMapper.ordinal(((KeypadSettings) entry.first).typeCode)) {
                case 0:
                    drawable.mutate().
                            setColorFilter(getResources().getColor(R.color.telbelia_red), PorterDuff
                                    .Mode.SRC_IN);
                    break;
                case 1:
                    drawable.mutate().
                            setColorFilter(getResources().getColor(R.color.telbelia_green), PorterDuff
                                    .Mode.SRC_IN);
                    break;
                case 2:
                    drawable.mutate().
                            setColorFilter(getResources().getColor(R.color.telbelia_blue), PorterDuff
                                    .Mode.SRC_IN);
                    break;
                case 3:
                    drawable.mutate()
                            .setColorFilter(getResources().getColor(
                                    ViewUtils.isNightMode(getActivity()) ? R.color.telbelia_bg_creamy_dark :
                                            R.color.telbelia_grey_ab),
                                    PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    drawable.mutate().
                            setColorFilter(getResources().getColor(R.color.telbelia_grey_ab), PorterDuff
                                    .Mode.SRC_IN);
            }
        } else {
            // Outside night mode every entry type gets the same medium grey.
            drawable.mutate().
                    setColorFilter(getResources().getColor(R.color.telbelia_grey_medium), PorterDuff
                            .Mode.SRC_IN);
        }
        btnSave.setIcon(drawable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity must implement ExtendedContentHost. showResult receives this fragment each
        // time the view is created and again each time the fragment is unhidden.
        host2 = (ExtendedContentHost) getActivity();
        host2.showResult(this);

        // Inflated without attaching to the container. The keypad is added to this LinearLayout at
        // the end, and the layout is returned as the fragment's view.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_add_entry_keypad, container, false);

        ((KeypadSettings) entry.first).helper = new TypedHelper(this, 23);
        ((KeypadSettings) entry.first).callback = new DelegatingCallback(this, 17);

        // The helper and callback have just been installed on the settings; onOptionsItemSelected
        // clears them and onHiddenChanged installs new ones. The keypad class is compared exactly,
        // so only KeypadView and PercentKeypadView themselves are accepted and even a subclass of
        // either throws.
        KeypadView keypadView;
        if (((KeypadSettings) entry.first).keypadViewClass.equals(KeypadView.class)) {
            keypadView = new KeypadView(getActivity(), (KeypadSettings) entry.first);
        } else if (((KeypadSettings) entry.first).keypadViewClass.equals(PercentKeypadView.class)) {
            keypadView = new PercentKeypadView(getActivity(), (KeypadSettings) entry.first);
            // The percent keypad gets two 14 sp hints. The first is the income prompt followed by
            // a line with the plus and minus signs. The second is the percent-of-income prompt
            // with "%" as its format argument.
            var textExpense = keypadView.getResources().getString(R.string.enter_amount_income) + "\n" +
                    "+ -";
            keypadView.primaryHint.setText(textExpense);
            var textIncome = keypadView.getResources().getString(R.string.enter_amount_percent_of_income, "%");
            keypadView.secondaryHint.setText(textIncome);
            keypadView.primaryHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            keypadView.secondaryHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            throw new RuntimeException("Invalid keypad view class.");
        }
        keypad = keypadView;

        KeypadSettings settings = ((KeypadSettings) entry.first);
        // Collects one display view per KeypadMode. The source is a map's entry set, so no mode
        // can appear twice.
        HashMap<KeypadMode, KeypadDisplayView> mapView = new HashMap<KeypadMode, KeypadDisplayView>();
        // Each entry maps a KeypadMode key to a Class value that names the display to build. Raw
        // types are cast here, so a key or value of any other type throws ClassCastException.
        for (Map.Entry e : (Set<Map.Entry>) settings.displayViews.entrySet()) {

            Class viewClass = (Class) e.getValue();
            // Each display view is built with the activity's base context and the keypad view it
            // belongs to.
            Context baseContext = getActivity().getBaseContext();
            DecimalInputView displayView;

            // Again an exact-class check: each supported display class has its own wiring branch,
            // and any other class throws at the end.
            if (viewClass.equals(ExchangeRateDisplayView.class)) {
                ExchangeRateDisplayView exchangeView = new ExchangeRateDisplayView(baseContext, keypadView);
                displayView = exchangeView;
                // The exchange display starts with side 1 selected, and its fields are filled from
                // its own child views: sourceView holds tvRate, targetView holds tvFromAmount and
                // referenceView holds tvToAmount.
                exchangeView.selectedSide = 1;
                exchangeView.sourceView = (TextView) displayView.findViewById(R.id.tvRate);
                exchangeView.targetView = (TextView) displayView.findViewById(R.id.tvFromAmount);
                exchangeView.referenceView = (TextView) displayView.findViewById(R.id.tvToAmount);
                exchangeView.targetCurrencyLabel = (TextView) displayView.findViewById(R.id.tvFromCurrency);
                exchangeView.sourceCurrencyLabel = (TextView) displayView.findViewById(R.id.tvToCurrency);
                exchangeView.primaryRow = (LinearLayout) displayView.findViewById(R.id.lSourceAmount);
                exchangeView.secondaryRow = (LinearLayout) displayView.findViewById(R.id.lReferenceAmount);
                // Tapping the rate, the first row or the second row reports index 0, 1 or 2 to the
                // same display.
                exchangeView.sourceView.setOnClickListener(new DisplayClickListener(exchangeView, 0));
                exchangeView.primaryRow.setOnClickListener(new DisplayClickListener(exchangeView, 1));
                exchangeView.secondaryRow.setOnClickListener(new DisplayClickListener(exchangeView, 2));
            } else if (viewClass.equals(AmountMathDisplay.class)) {
                AmountMathDisplay mathView = new AmountMathDisplay(baseContext, keypadView);
                displayView = mathView;
                // The math display starts with the expression "0" and keeps references to its
                // expression text and to its operator row.
                mathView.expression = "0";
                View content = displayView.inflatedView;
                TextView expressionView = mathView.displayText =
                        (TextView) content.findViewById(R.id.tvMathExpression);
                mathView.layout = (LinearLayout) content.findViewById(R.id.keypad_mathFunctions);
                // subtitleText and displayText are the same TextView.
                mathView.subtitleText = expressionView;
                // The four operator buttons report indices 0 to 3, in the order plus, minus,
                // multiply, divide.
                View plus = (Button) content.findViewById(R.id.keypad_calcPlus);
                View minus = (Button) content.findViewById(R.id.keypad_calcMinus);
                View multiply = (Button) content.findViewById(R.id.keypad_calcMultiply);
                View divide = (Button) content.findViewById(R.id.keypad_calcDivide);
                plus.setOnClickListener(new KeypadClickListener(mathView, 0));
                minus.setOnClickListener(new KeypadClickListener(mathView, 1));
                multiply.setOnClickListener(new KeypadClickListener(mathView, 2));
                divide.setOnClickListener(new KeypadClickListener(mathView, 3));
                // Animations are loaded from slide_up, slide_down, slide_right_in and
                // slide_left_out, and each one gets a VisibilityAnimationListener with its own
                // index from 0 to 3.
                mathView.layoutInAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_up);
                mathView.layoutOutAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_down);
                mathView.labelInAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_right_in);
                mathView.labelOutAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_left_out);
                mathView.layoutInAnimation.setAnimationListener(new VisibilityAnimationListener(mathView, 0));
                mathView.layoutOutAnimation.setAnimationListener(new VisibilityAnimationListener(mathView, 1));
                mathView.labelInAnimation.setAnimationListener(new VisibilityAnimationListener(mathView, 2));
                mathView.labelOutAnimation.setAnimationListener(new VisibilityAnimationListener(mathView, 3));
            } else if (viewClass.equals(KeypadDefaultMode.class)) {
                displayView = new KeypadDefaultMode(baseContext, keypadView);
            } else if (viewClass.equals(PercentageDisplay.class)) {
                PercentageDisplay percentView = new PercentageDisplay(baseContext, keypadView);
                displayView = percentView;
                // The percentage expression starts with operand "0", base "0" and operator "+".
                percentView.operandText = "0";
                percentView.baseText = "0";
                percentView.operator = "+";
                View content = displayView.inflatedView;
                // baseLabel takes the view with id tvPercentageExpressionPercents, and
                // operandLabel takes the one with id tvPercentageExpressionBase.
                percentView.baseLabel = (TextView) content.findViewById(R.id.tvPercentageExpressionPercents);
                percentView.operandLabel = (TextView) content.findViewById(R.id.tvPercentageExpressionBase);
                percentView.operatorRow = (LinearLayout) content.findViewById(R.id.percentageExpressionFrame);
                percentView.valueRow = (LinearLayout) content.findViewById(R.id.keypad_percFuntions);
                // The minus button reports 0 and the plus button reports 1 to the same display.
                View plus = (Button) content.findViewById(R.id.keypad_percPlus);
                ((Button) content.findViewById(R.id.keypad_percMinus))
                        .setOnClickListener(new SignToggleListener(percentView, 0));
                plus.setOnClickListener(new SignToggleListener(percentView, 1));
                // Amounts in this display keep at most two fraction digits.
                displayView.setMaxAmountFractionDigits(2);
                // Each animation gets a PercentageAnimationListener with its own index;
                // percentageInAnimation is loaded from slide_left_out.
                percentView.valueInAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_up);
                percentView.percentageOutAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_down);
                percentView.baseInAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_right_in);
                percentView.percentageInAnimation = AnimationUtils.loadAnimation(displayView.getContext(), R.anim.slide_left_out);
                percentView.valueInAnimation.setAnimationListener(new PercentageAnimationListener(percentView, 0));
                percentView.percentageOutAnimation.setAnimationListener(new PercentageAnimationListener(percentView, 1));
                percentView.baseInAnimation.setAnimationListener(new PercentageAnimationListener(percentView, 2));
                percentView.percentageInAnimation.setAnimationListener(new PercentageAnimationListener(percentView, 3));
            } else if (viewClass.equals(SimpleDisplayView.class)) {
                displayView = new SimpleDisplayView(baseContext, keypadView);
            } else if (viewClass.equals(SignedAmountDisplay.class)) {
                SignedAmountDisplay signedView = new SignedAmountDisplay(baseContext, keypadView);
                displayView = signedView;
                View content = displayView.inflatedView;
                signedView.tvKeypadCurrency = (TextView) content.findViewById(R.id.tvKeypadCurrency);
                signedView.tvKeypadAmount = (TextView) content.findViewById(R.id.tvKeypadAmount);
                signedView.tvSign = (TextView) content.findViewById(R.id.tvSign);
                signedView.bMinus = (Button) content.findViewById(R.id.bMinus);
                signedView.bPlus = (Button) content.findViewById(R.id.bPlus);
                // Both sign buttons show the income prompt followed by " -" or " +"; minus reports
                // 0 and plus reports 1.
                signedView.bMinus.setText(displayView.getResources().getString(R.string.enter_amount_income).concat(" -"));
                signedView.bPlus.setText(displayView.getResources().getString(R.string.enter_amount_income).concat(" +"));
                signedView.bMinus.setOnClickListener(new SignClickListener(signedView, 0));
                signedView.bPlus.setOnClickListener(new SignClickListener(signedView, 1));
                // The amount view's text size is read before anything changes it and becomes
                // AutoTextSize's starting size. After that, ValueObserver 0 observes the state in
                // sources.second and ValueObserver 1 listens to the event source in sources.first.
                TextView amountText;
                signedView.textSizer = new AutoTextSize(displayView, amountText = signedView.tvKeypadAmount,
                        amountText.getTextSize());
                ((StateHolder) signedView.sources.second).state.observe(new ValueObserver(signedView, 0));
                ((EventSource) signedView.sources.first).addListener(new ValueObserver(signedView, 1));
            } else {
                // Any display class not matched above aborts the whole view creation.
                throw new RuntimeException("Invalid display view.");
            }
            mapView.put((KeypadMode) e.getKey(), displayView);
        }
        // The keypad first receives the settings' stored value and then the mode-to-display map;
        // onHiddenChanged repeats only the bindValue step.
        keypad.bindValue(((KeypadSettings) entry.first).value);
        keypad.setViews(mapView);

        view.addView(keypad);

        // Runs after the view tree is built; onHiddenChanged repeats it when the fragment is shown
        // again.
        setupToolbar();

        return view;
    }

	@Override
	public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again repeats the per-visit setup. The host gets this fragment
        // again, the keypad rebinds the value that onOptionsItemSelected saved, and the toolbar is
        // set up. New helper and callback objects replace the ones cleared on submit.
        if (!hidden) {
            host2.showResult(this);
            keypad.bindValue(((KeypadSettings) entry.first).value);
            setupToolbar();
            ((KeypadSettings) entry.first).helper = new TypedHelper(this, 23);
            ((KeypadSettings) entry.first).callback = new DelegatingCallback(this, 17);
        }
    }

	/**
	 * Every menu item submits, because the item is never inspected. The helper and callback are
	 * cleared, the keypad's current value is copied into the settings, and the holder goes to the
	 * SubmitListener in entry.second. Returning true marks the selection as handled.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		((KeypadSettings) entry.first).helper = null;
        ((KeypadSettings) entry.first).callback = null;
        ((KeypadSettings) entry.first).value = keypad.getValue();
        ((SubmitListener) entry.second).onSubmit(entry);
        return true;
	}

    @Override
    public final void onResume() {
        super.onResume();
        // Requests the options menu again on each resume, matching onActivityCreated.
        setHasOptionsMenu(true);
    }

    /**
     * Sets up the host toolbar: a navigation icon given by numeric resource id with the toolbar
     * icon color, an empty title, the transparent app-bar colors for content padding, and a
     * DrawerClickHandler bound to this fragment for navigation clicks. It must be called after
     * onCreateView, which sets host2.
     */
    public final void setupToolbar() {
        ((BaseToolbarActivity) host2).setNavigationIcon(2131231289, R.color.toolbar_icon_color);
        ((BaseToolbarActivity) host2).setToolbarTitle("");
        ((BaseToolbarActivity) host2).setContentPadding(getResources().getColor(R.color.telbelia_appbar_transparent),
                true, getResources().getColor(R.color.telbelia_appbar_transparent_dark));
        ((BaseToolbarActivity) host2).setNavigationClickListener(new DrawerClickHandler(this, 27));
    }
}
