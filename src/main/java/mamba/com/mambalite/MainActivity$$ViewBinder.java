/*
 * Connects each view field that MainActivity declares with @Bind to its view in the layout, and
 * clears those fields again on unbind. bind looks up each id in source through the Finder and
 * casts it to the field's declared type, so all eight ids must exist in the layout that
 * MainActivity sets before calling ButterKnife.bind; unbind sets the same eight fields to null.
 */
package mamba.com.mambalite;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends mamba.com.mambalite.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view or a view of the wrong type stops binding with an error that carries the
    // quoted field description, so the layout ids and the @Bind ids have to stay in step.
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel'");
    target.bt_cancel = finder.castView(view, R.id.bt_cancel, "field 'bt_cancel'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    view = finder.findRequiredView(source, R.id.li_bottom, "field 'li_bottom'");
    target.li_bottom = finder.castView(view, R.id.li_bottom, "field 'li_bottom'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.ed_bankcode, "field 'ed_bankcode'");
    target.ed_bankcode = finder.castView(view, R.id.ed_bankcode, "field 'ed_bankcode'");
    view = finder.findRequiredView(source, R.id.ed_custid, "field 'ed_custid'");
    target.ed_custid = finder.castView(view, R.id.ed_custid, "field 'ed_custid'");
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'ed_mobile'");
    target.ed_mobile = finder.castView(view, R.id.ed_mobile, "field 'ed_mobile'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.bt_cancel = null;
    target.bt_register = null;
    target.li_bottom = null;
    target.pb_loading = null;
    target.ed_bankcode = null;
    target.ed_custid = null;
    target.ed_mobile = null;
    target.textView = null;
  }
}
