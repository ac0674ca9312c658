/*
 * Connects SelectSBAcActivity's seven view fields to their layout views and releases them again.
 * bind looks each id up in the source and casts it into the matching field of the target; unbind
 * sets the same fields to null. The target fields are package-visible, which lets these
 * assignments reach them from this class.
 */
package mamba.com.mambalite.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import mamba.com.mambalite.R;

public class SelectSBAcActivity$$ViewBinder<T extends mamba.com.mambalite.transfer.SelectSBAcActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is absent, findRequiredView fails with a message naming the
   * field, and binding stops there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.ed_sb_ac_no, "field 'edSbAcNo'");
    target.edSbAcNo = finder.castView(view, R.id.ed_sb_ac_no, "field 'edSbAcNo'");
    view = finder.findRequiredView(source, R.id.ed_balance, "field 'edBalance'");
    target.edBalance = finder.castView(view, R.id.ed_balance, "field 'edBalance'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view = finder.findRequiredView(source, R.id.bt_continue, "field 'bt_continue'");
    target.bt_continue = finder.castView(view, R.id.bt_continue, "field 'bt_continue'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
  }

  /**
   * Clears exactly the fields bind set, so the target keeps no reference to the bound views.
   */
  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.edSbAcNo = null;
    target.edBalance = null;
    target.bt_cancel = null;
    target.bt_continue = null;
    target.pbLoading = null;
    target.ivBankLogo = null;
  }
}
