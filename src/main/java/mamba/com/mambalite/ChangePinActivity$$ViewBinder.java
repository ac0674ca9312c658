/*
 * Connects ChangePinActivity's eight view fields to their layout views and clears them again.
 * ButterKnife calls bind when the activity binds and unbind when it lets go of its views.
 */
package mamba.com.mambalite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChangePinActivity$$ViewBinder<T extends ChangePinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which fails when the id is absent from source.
   * castView then converts the view to the field's declared type. The quoted field name is used
   * only in the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.ed_old_pin, "field 'edOldPin'");
    target.edOldPin = finder.castView(view, R.id.ed_old_pin, "field 'edOldPin'");
    view = finder.findRequiredView(source, R.id.ed_new_pin, "field 'edNewPin'");
    target.edNewPin = finder.castView(view, R.id.ed_new_pin, "field 'edNewPin'");
    view = finder.findRequiredView(source, R.id.ed_confirm_pin, "field 'edConfirmPin'");
    target.edConfirmPin = finder.castView(view, R.id.ed_confirm_pin, "field 'edConfirmPin'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
  }

  /**
   * Sets every field bound above to null so the activity stops holding its views. Any field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.edOldPin = null;
    target.edNewPin = null;
    target.edConfirmPin = null;
    target.btCancel = null;
    target.btLogin = null;
    target.pbLoading = null;
    target.ivBankLogo = null;
  }
}
