/*
 * Connects the five view fields of one transaction row holder to ids inside the row view passed as
 * source. bind finds and casts each view, failing with the quoted field name when an id is absent
 * from the row layout. unbind sets the five fields back to null.
 */
package mamba.com.mambalite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SBDDDetailActivity$SimpleStringRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends mamba.com.mambalite.SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id tv_account_no fills tvAccountNo, which the adapter uses to show the transaction date.
    view = finder.findRequiredView(source, R.id.tv_account_no, "field 'tvAccountNo'");
    target.tvAccountNo = finder.castView(view, R.id.tv_account_no, "field 'tvAccountNo'");
    view = finder.findRequiredView(source, R.id.tv_key_no, "field 'tvKeyNo'");
    target.tvKeyNo = finder.castView(view, R.id.tv_key_no, "field 'tvKeyNo'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    // The spelling balence is shared by the id and the field. Both must stay in step with the
    // @Bind in ViewHolder.
    view = finder.findRequiredView(source, R.id.tv_balence, "field 'tvBalence'");
    target.tvBalence = finder.castView(view, R.id.tv_balence, "field 'tvBalence'");
    view = finder.findRequiredView(source, R.id.liDetail, "field 'liDetail'");
    target.liDetail = finder.castView(view, R.id.liDetail, "field 'liDetail'");
  }

  /**
   * Mirrors bind field by field, so a holder's views can be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAccountNo = null;
    target.tvKeyNo = null;
    target.tvAmount = null;
    target.tvBalence = null;
    target.liDetail = null;
  }
}
