/*
 * Binds the nine @Bind fields of PaymentSubmit to their views when ButterKnife.bind runs in its
 * onCreate, and nulls the same nine on unbind. Each view is found by id in source and cast to the
 * field's declared type; a missing id or wrong type ends binding with an error naming the field.
 * The quoted names follow the Java field names, so for example R.id.pb_loading is reported as
 * pbLoading rather than by its id.
 */
package mamba.com.mambalite;

import android.view.View;

import butterknife.ButterKnife;

public class PaymentSubmit$$ViewBinder<T extends mamba.com.mambalite.PaymentSubmit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.ed_ac_no, "field 'edAcNo'");
    target.edAcNo = finder.castView(view, R.id.ed_ac_no, "field 'edAcNo'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_amount, "field 'edAmount'");
    target.edAmount = finder.castView(view, R.id.ed_amount, "field 'edAmount'");
    view = finder.findRequiredView(source, R.id.ed_remarks, "field 'edRemarks'");
    target.edRemarks = finder.castView(view, R.id.ed_remarks, "field 'edRemarks'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
  }

  /**
   * Clears every field set in bind, so after this call the activity holds no view references from
   * it.
   */
  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.edAcNo = null;
    target.edName = null;
    target.edAmount = null;
    target.edRemarks = null;
    target.bt_cancel = null;
    target.bt_submit = null;
    target.pbLoading = null;
    target.ivBankLogo = null;
  }
}
