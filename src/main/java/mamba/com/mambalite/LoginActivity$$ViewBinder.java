/*
 * Binds LoginActivity's six view fields to their layout views for ButterKnife, and sets them back
 * to null on unbind.
 */
package mamba.com.mambalite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted names follow the activity's snake_case field names; ivBankLogo is the only
   * camelCase one. A missing id makes findRequiredView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    view = finder.findRequiredView(source, R.id.ed_pin, "field 'ed_pin'");
    target.ed_pin = finder.castView(view, R.id.ed_pin, "field 'ed_pin'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
  }

  /**
   * Clears all six references. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.bt_cancel = null;
    target.bt_login = null;
    target.tv_bank_name = null;
    target.ed_pin = null;
    target.ivBankLogo = null;
    target.pb_loading = null;
  }
}
