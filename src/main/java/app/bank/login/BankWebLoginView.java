/*
 * Shows a bank's web login page inside this frame. Each constructor inflates the layout and
 * toolbar, then calls bind, which stores the institution details and starts a request through the
 * ResultMapper held in presenter.second. That request turns the user's access token and the
 * connect URL into the value LoginCallback loads into the web view. presenter.first points back at
 * this view so the callback can reach it. Detaching from the window clears that link and disposes
 * the mapper.
 */
package app.bank.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankConnection;

import app.auth.OAuthManager;
import app.bankauth.BankConnectionAction;
import app.click.DrawerClickHandler;
import app.databinding.WebPageBinding;
import app.di.AppComponent;
import app.layout.ValueHolder;
import app.pdf.ViewUtils;
import app.wrap.ClientHolder;

import bank.sync.LinkPair;
import bank.sync.ResultMapper;

public final class BankWebLoginView extends FrameLayout {
    /**
     * Supplies the access token sent with the page request.
     */
    public final OAuthManager userSession;
    public String institutionId;
    public String title;
    public ValueHolder presenter;
    public String connectUrl;
    public Boolean reminder;
    public final BankConnectionAction connectionListener;
    public WebPageBinding binding;
    public BankConnection connection;
    public final BankLoginActivity hostActivity;

    public BankWebLoginView(BankLoginActivity context, BankLoginActivity hostActivity, BankConnection connection,
                            BankConnectionAction listener, OAuthManager userSession) {
        super(context);
        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;
        ClientHolder client = (ClientHolder) appComponent.taskRunner.get();
        // The mapper is built from the client taken from the app component and is kept as the
        // holder's second value.
        this.presenter = new ValueHolder(new ResultMapper(client, 0), 17);
        this.hostActivity = hostActivity;
        this.institutionId = connection.getInstitution();
        this.connection = connection;
        this.connectionListener = listener;
        this.userSession = userSession;
        // setupToolbar must come before bind, because it creates binding, which bind reads to set
        // the toolbar title.
        this.setupToolbar();
        this.bind(binding, connection.getInstitution(), connection.getLogo(), connection.getName(),
                connection.getConnect_url(), connection.getReminder());
        // The callback reads presenter.first to find this view when a result arrives, so this link
        // has to be in place by then.
        presenter.first = this;
    }

    /**
     * Builds the same view from an institution model instead of a connection.
     */
    public BankWebLoginView(BankLoginActivity context, BankLoginActivity hostActivity,
                            BankInstitutionModel institution, BankConnectionAction listener, OAuthManager userSession) {
        super(context);

        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;
        Object taskRunner = appComponent.taskRunner.get();

        ResultMapper linkPair1 = new ResultMapper((ClientHolder) taskRunner, 0);
        this.presenter = new ValueHolder(linkPair1, 17);
        this.hostActivity = hostActivity;
        this.institutionId = institution.getInstitution();
        this.connectionListener = listener;
        this.userSession = userSession;
        this.setupToolbar();
        this.bind(binding, institution.getInstitution(), institution.getLogo(), institution.getName(), institution.getConnectUrl(),
                institution.getReminder());
        presenter.first = this;
    }

    public final void bind(WebPageBinding binding, String institutionId, String connectUrl, String title, String url, Boolean reminder) {
        this.institutionId = institutionId;
        this.title = title;
        this.connectUrl = connectUrl;
        this.reminder = reminder;
        binding.toolbar.setTitle(this.title);
        // userSession.token must already hold a token. Its access token and url form the LinkPair
        // request.
        String token = userSession.token.getAccess_token();
        ValueHolder holder = presenter;
        LinkPair selfLink = new LinkPair(token, url);
        ResultMapper returnToLinkMapper = (ResultMapper) holder.second;
        // Kind 0 makes LoginCallback treat the result as a cookie string and load url with it into
        // the web view. Errors go to the host activity's showError.
        returnToLinkMapper.execute(new LoginCallback(url, 0, holder), selfLink);
    }

    public final void setupToolbar() {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.layout_bank_login_web_view, this, true);
        Context context = this.getContext();
        WebPageBinding webPageBinding = this.binding;
        int titleColor = context.getColor(R.color.white);
        Drawable backIcon = this.getContext().getDrawable(2131231284);
        Context tintContext = this.getContext();
        ViewUtils.tintDrawable(backIcon, tintContext.getColor(R.color.white));
        webPageBinding.toolbar.setNavigationContentDescription(context.getString(R.string.back));
        Toolbar toolbar = webPageBinding.toolbar;
        toolbar.setTitleTextColor(titleColor);
        toolbar.setNavigationIcon(backIcon);
        toolbar.setNavigationOnClickListener(new DrawerClickHandler(this, 19));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach with no presenter. Clearing first drops the holder's
        // reference to this view before the mapper is disposed.
        ValueHolder holder = this.presenter;
        if (holder != null) {
            holder.first = null;
            ResultMapper mapper = (ResultMapper) holder.second;
            mapper.dispose();
        }
    }
}
