/*
 * Abstract binding that stores a toolbar and a web view. It passes zero and both views to the
 * superclass constructor and also keeps its own final references to them.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding
  extends com.garlalio.android.expensoor.databinding.LayoutBankLoginWebViewBinding
{
  public final Toolbar toolbar;
  public final WebView webView;
  
  public WebPageBinding(DataBindingComponent component, View view, Toolbar toolbar, WebView webView)
  {
    super(component, view, 0, toolbar, webView);
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
