/*
 * Connects the four view fields of PostRegistrationActivity to its layout and releases them again.
 * bind looks up each view by id in source and casts it to the field's type. unbind sets the same
 * four fields back to null.
 */
package mamba.com.mambalite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PostRegistrationActivity$$ViewBinder<T extends mamba.com.mambalite.PostRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, naming the quoted field in its message.
   * castView checks the view's type. A layout that lacks one of these ids, or holds a different
   * widget type, therefore fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tv_customer_name'");
    target.tv_customer_name = finder.castView(view, R.id.tv_customer_name, "field 'tv_customer_name'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
  }

  /**
   * Clears exactly the fields set in bind, so after this call the activity's view fields are null
   * and must not be used.
   */
  @Override public void unbind(T target) {
    target.bt_cancel = null;
    target.bt_login = null;
    target.tv_customer_name = null;
    target.tv_bank_name = null;
  }
}
