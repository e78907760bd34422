/*
 * Builds the bank login screen inside this frame: a toolbar, the institution details, and one
 * input for each text or password field of a login form. setFormFields inflates the layout and
 * creates the binding, and it reads clickListener and hostActivity, so those must be set first.
 * bind reads timespanSelectListener, so that must also be set first. Each input is wrapped in a
 * ViewComponent and kept in fieldViews in field order, while a LoginFormFiller keeps the fields.
 * The connect click reads both to validate and send, using the details stored by bind.
 */
package app.bank.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankTimespanSelectView;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankProvider;
import com.telbelia.api.rest.model.LoginFormField;

import app.databinding.BankLoginBase;
import app.login2.LoginFormFiller;
import app.pdf.ViewUtils;
import app.bank.timespan.TimespanCallback;
import app.widget.ViewComponent;

import java.util.ArrayList;
import java.util.List;

public final class BankLoginFormView extends FrameLayout {
    public BankConnection connection;
    /**
     * Boxed. The click listener reads it to choose between a connection request and a new login.
     */
    public Boolean createMode;
    public LoginFormFiller formAdapter;
    /**
     * ViewComponents in field order, filled by setFormFields. Only TEXT and PASSWORD fields appear
     * here.
     */
    public ArrayList fieldViews;
    public TimespanCallback timespanSelectListener;
    public BankLoginClickListener clickListener;
    public String institutionName;
    public String title;
    public BankLoginActivity activity;
    /**
     * Its window and input service are used to keep the keyboard hidden, and it is read at the end
     * of setFormFields.
     */
    public BankLoginActivity hostActivity;
    public Boolean reminder;
    public String logoUrl;
    public String note;
    public BankLoginBase binding;

    public BankLoginFormView(Context context) {
        super(context);
    }

    /**
     * Shows the view with the text, or sets it to gone when the string is null or empty, so the
     * layout closes up around it.
     */
    public static void setTextOrHide(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setVisibility(0);
            textView.setText(str);
        } else {
            textView.setVisibility(8);
        }
    }

    /**
     * timespanSelectListener must be set before this call, because it is handed to the selector
     * here. For any provider other than TELBELIA the selector keeps its layout visibility.
     */
    public final void bind(BankLoginBase binding, String institutionName, String logoUrl, String title, String note, String url, Boolean reminder, BankProvider bankProvider) {
        // These stored details are what the connect click passes to submitLogin when not in create
        // mode.
        this.institutionName = institutionName;
        this.title = title;
        this.note = note;
        this.logoUrl = logoUrl;
        this.reminder = reminder;
        ImageView bankLogo = binding.ivBankLogo;
        BankTimespanSelectView timespanSelectView = binding.lTimespanFrame;
        // The tinted drawable is shown as a placeholder while Glide loads logoUrl into the image
        // view.
        Drawable drawable = getContext().getDrawable(2131231307);
        ViewUtils.tintDrawable(drawable, getContext().getColor(R.color.telbelia_grey_light_80));
        RequestBuilder request = (RequestBuilder) Glide.with(getContext()).load(logoUrl).placeholder(drawable);
        request.into(bankLogo);

        // tvBankUrl gets title, tvBankInstructions gets note and tvBankName gets url; each is
        // hidden if its string is empty.
        setTextOrHide(binding.tvBankUrl, title);
        setTextOrHide(binding.tvBankInstructions, note);
        setTextOrHide(binding.tvBankName, url);

        // equals is called on the constant, so a null provider is accepted and leaves the selector
        // as it is.
        if (BankProvider.TELBELIA.equals(bankProvider)) {
            timespanSelectView.setVisibility(View.VISIBLE);
            timespanSelectView.setOnBankTimespanSelect(timespanSelectListener);
        }
    }

    public final void setFormFields(List fields) {
        // Inflates the layout and attaches it to this view. The connect button takes clickListener
        // as it is at this moment, so the listener has to be assigned before this call.
        BankLoginBase bankLoginBase = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.layout_bank_login_form_view, this, true);
        this.binding = bankLoginBase;
        BankLoginBase bankLoginBase2 = this.binding;
        bankLoginBase2.bConnect.setOnClickListener(clickListener);
        Context context = this.getContext();
        BankLoginBase bankLoginBase3 = this.binding;
        // The toolbar background, title color and back icon tint switch with night mode.
        boolean nightMode = ViewUtils.isNightMode(context);
        int color = nightMode ? context.getColor(R.color.telbelia_dark_mode_black) : context.getColor(R.color.telbelia_dark_black);
        int n = nightMode ? context.getColor(R.color.telbelia_bg_creamy_dark) : context.getColor(R.color.white);
        String string = context.getString(R.string.bank_connection_connect_title);
        Drawable drawable = this.getContext().getDrawable(2131231284);
        ViewUtils.tintDrawable(drawable, this.getContext().getColor(nightMode ? R.color.telbelia_bg_creamy_dark : R.color.white));
        Toolbar toolbar = bankLoginBase3.lToolbar;
        toolbar.setTitle(string);
        toolbar.setBackgroundColor(color);
        toolbar.setTitleTextColor(n);
        toolbar.setNavigationIcon(drawable);
        // Type 0 makes the back arrow close the login instead of validating.
        toolbar.setNavigationOnClickListener(new BankLoginClickListener(this, 0));
        toolbar.setNavigationContentDescription(context.getString(R.string.back));

        LinearLayout lFormHolder = (LinearLayout) findViewById(R.id.lFormHolder);

        Context context_ = this.getContext();
        // The filler holds the same field list that the click listener later reads and fills
        // through applyValues.
        LoginFormFiller loginFormFiller = new LoginFormFiller();
        loginFormFiller.context = context_;
        loginFormFiller.fields = fields;
        this.formAdapter = loginFormFiller;
        ArrayList arrayList = new ArrayList();
        if (fields != null) {
            for (int index = 0; index < fields.size(); index++) {
                LoginFormField loginFormField = (LoginFormField)fields.get(index);
                ViewComponent viewComponent = null;
                Object object2 = null;
                // Only text and password fields get an input view
                if (LoginFormField.Type.TEXT.equals(loginFormField.getType()) || LoginFormField.Type.PASSWORD.equals(loginFormField.getType())) {
                    Context context2 = loginFormFiller.context;
                    viewComponent = new ViewComponent(context2);
                    if (LoginFormField.Type.PASSWORD.equals(loginFormField.getType())) {
                        // The password field gets a different input type and sets loaded, which
                        // turns on the visibility toggle of its layout below.
                        viewComponent.priority = 129;
                        viewComponent.loaded = true;
                    } else {
                        viewComponent.priority = 1;
                    }
                    viewComponent.title = loginFormField.getLabel();
                    viewComponent.dirty = true;
                    final Context context2_ = viewComponent.context;
                    final EditText editText = new EditText(context2_);
                    Object fieldView = editText;
                    editText.setId(viewComponent.serialNumber);
                    editText.setSingleLine(true);

                    // dirty is set just above, so each input is wrapped in a TextInputLayout that
                    // shows the label as an animated hint and becomes the component's view.
                    if (viewComponent.dirty) {
                        TextInputLayout inputLayout = new TextInputLayout(context2_, null);
                        inputLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        String title = viewComponent.title;
                        if (title != null) {
                            inputLayout.setHint(title);
                        }
                        inputLayout.setHintAnimationEnabled(true);
                        inputLayout.addView(editText);
                        inputLayout.setPasswordVisibilityToggleEnabled(viewComponent.loaded);
                        object2 = inputLayout;
                    }
                    if (object2 == null) {
                        String title = viewComponent.title;
                        if (title != null) {
                            editText.setHint(title);
                        }
                    }
                    editText.setInputType(viewComponent.priority);
                    editText.addTextChangedListener(viewComponent.listener);
                    if (object2 != null) {
                        fieldView = object2;
                    }
                    viewComponent.view = (View) fieldView;

                    object2 = viewComponent;
                }
                if (object2 != null) {
                    // cancelled marks the component for the required-field error in the click
                    // listener. Example: fields of type TEXT, PASSWORD and one other type yield
                    // two components, in that order.
                    viewComponent.cancelled = true;
                    arrayList.add(object2);
                }
            }
        }
        this.fieldViews = arrayList;
        // Each input gets bottom padding from the padding dimension and is added to lFormHolder in
        // list order.
        int resourceD = getResources().getDimensionPixelSize(R.dimen.padding);
        ArrayList dependentViews = this.fieldViews;

        for (Object fieldView : dependentViews) {
            ViewComponent component = (ViewComponent) fieldView;
            component.view.setPadding(0, 0, 0, resourceD);
            lFormHolder.addView(component.view);
        }

        // hostActivity is dereferenced here, so it must be set before this call. The keyboard is
        // closed now, and the window is asked to keep it hidden.
        Activity target = this.hostActivity;
        Object context_1 = target.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((InputMethodManager) context_1).hideSoftInputFromWindow(lFormHolder.getWindowToken(), 0);
        Window contentView =  target.getWindow();
        contentView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
