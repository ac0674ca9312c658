/*
 * Lists the latest transactions of one account, taken from the intent extra AcNo, and lets the
 * user page back and open one transaction's details. onCreate binds the views, fills the header,
 * sets up a list that fills from the bottom, then calls callUrl() for the SBCADDTxnsLast page.
 * When scrolling leaves the first row fully visible, callUrlPre asks for entries before that row's
 * KeyNo and prepends them. Tapping a row calls callUrl(KeyNo) for GetSBTxnDetails and shows the
 * reply in a dialog.
 */
package mamba.com.mambalite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import mamba.com.mambalite.common.BaseActivity;
import mamba.com.mambalite.tabs.DetailSBCADD;
import mamba.com.mambalite.tabs.DetailTxnDetails;
import mamba.com.mambalite.utils.UtilsPref;

public class SBDDDetailActivity extends BaseActivity {
	/**
	 * The rows on screen. The adapter is given this same list object, so prepending to it in
	 * callUrlPre changes what the adapter shows.
	 */
	List<DetailSBCADD> list_session;
	@Bind(R.id.tv_bank_name)
	TextView tv_bank_name;
	@Bind(R.id.iv_bank_logo)
	ImageView ivBankLogo;
	@Bind(R.id.tv_ac_no)
	TextView tv_ac_no;
	@Bind(R.id.pb_loading)
	ProgressBar pb_loading;
	@Bind(R.id.recyclerview)
	RecyclerView rv;

	SimpleStringRecyclerViewAdapter simpleStringRecyclerViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sbdddetail);
		ButterKnife.bind(this);

		init();
		callUrl();
	}

	/**
	 * Loads the newest page. On failure it only hides the spinner, so no adapter is set.
	 */
	public void callUrl() {

		pb_loading.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();

		params.put("RequestID", "SBCADDTxnsLast");
		params.put("ReqScope", "All");
		params.put("AcNo", getIntent().getExtras().getString("AcNo"));
		params.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
		params.put("CustomerID", appPrefes.getData(UtilsPref.CustomerID));

		GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL),
				params, new GlobalFunctions.HttpResponseHandler() {

					@Override
					public void handle(String response, boolean isSuccess) {
						pb_loading.setVisibility(View.GONE);
						if (isSuccess) {
							// The TypeToken keeps the generic element type, so Gson builds
							// DetailSBCADD objects rather than maps.
							Type listType = new TypeToken<List<DetailSBCADD>>() {
							}.getType();
							list_session = new Gson().fromJson(
									response, listType);
							simpleStringRecyclerViewAdapter=new SimpleStringRecyclerViewAdapter(
									SBDDDetailActivity.this, list_session);
							rv.setAdapter(simpleStringRecyclerViewAdapter);
						}
					}
				});
	}

	/**
	 * Gates the earlier-page request. It starts true, is cleared when a request is sent, and is
	 * set again only when a page of exactly 10 arrives. A shorter page or a failed call therefore
	 * ends paging.
	 */
	private boolean loading = true;

	public void callUrlPre() {
		// A KeyNo of "0" on the oldest loaded row means nothing earlier is requested. Because the
		// scroll listener already cleared loading, paging then stays off.
		if(!list_session.get(0).KeyNo.equals("0")){

			pb_loading.setVisibility(View.VISIBLE);
			RequestParams params = new RequestParams();

			params.put("RequestID", "SBCADDTxnsPre");
			params.put("ReqScope", "All");
			params.put("FirstKey", list_session.get(0).KeyNo);
			params.put("AcNo", getIntent().getExtras().getString("AcNo"));
			params.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
			params.put("CustomerID", appPrefes.getData(UtilsPref.CustomerID));

			GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL),
					params, new GlobalFunctions.HttpResponseHandler() {

						@Override
						public void handle(String response, boolean isSuccess) {
							pb_loading.setVisibility(View.GONE);
							if (isSuccess) {
								Type listType = new TypeToken<List<DetailSBCADD>>() {
								}.getType();
								List<DetailSBCADD> objlist_session = new Gson()
										.fromJson(
												response,
												listType);
								Log.v("...", "list_session !"
										+ list_session.size());
								// Inserting at 0 and notifying that exact range keeps positions
								// consistent. For example, with 10 rows loaded and 10 earlier rows
								// arriving, the new rows take positions 0 to 9 and the previous
								// first row moves to 10.
								list_session.addAll(0,objlist_session);
								simpleStringRecyclerViewAdapter.notifyItemRangeInserted(0, objlist_session.size());
								
								// Only a full page of 10 re-arms paging; fewer rows mean the
								// oldest entry has been reached.
								if (objlist_session.size() == 10) {
									loading = true;
								}
							}
						}
					});
		}
	}

	/**
	 * Fills the header from prefs and the AcNo extra. The logo shown is the bitmap stored under
	 * BankLogo, if any.
	 */
	private void init() {
		
		tv_bank_name.setText(appPrefes.getData(UtilsPref.BNAME));
		Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
		ivBankLogo.setImageBitmap(BanklogoImg);
		tv_ac_no.setText("Account No : " + getIntent().getExtras().getString("AcNo"));
		UtilsPref.changeFonts((ViewGroup)tv_bank_name.getParent().getParent(), this);

		LinearLayoutManager layoutManager =new LinearLayoutManager(this );
		// The list fills from the bottom, so it opens on its last rows. Scrolling up to item 0 is
		// what triggers paging.
		layoutManager.setStackFromEnd(true);
		rv.setLayoutManager(layoutManager);
		
		rvScrollListener(layoutManager);

	}

	private void rvScrollListener(final LinearLayoutManager mLayoutManager) {
		rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// loading is cleared before callUrlPre, so the many onScrolled calls while the top
				// row stays visible send only one request.
				if (loading 
						&& mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
					loading = false;
					callUrlPre();
					Log.v("...", "First Item Wow !");
				}

			}
		});
	}

	/**
	 * Shows DetailSBCADD entries as sbdd_item_detail rows. mValues is the activity's list_session,
	 * so changes made there appear after a notify call.
	 */
	public class SimpleStringRecyclerViewAdapter
			extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

		private final TypedValue mTypedValue = new TypedValue();
		private int mBackground;
		private List<DetailSBCADD> mValues;

		public class ViewHolder extends RecyclerView.ViewHolder {
			public final View mView;
			@Bind(R.id.tv_account_no) TextView tvAccountNo;
			@Bind(R.id.tv_key_no) TextView tvKeyNo;
			@Bind(R.id.tv_amount) TextView tvAmount;
			@Bind(R.id.tv_balence)TextView tvBalence;
			@Bind(R.id.liDetail)LinearLayout liDetail;

			public ViewHolder(View view) {
				super(view);
				mView = view;
				ButterKnife.bind(this ,view);
			}

		}

		public DetailSBCADD getValueAt(int position) {
			return mValues.get(position);
		}

		public SimpleStringRecyclerViewAdapter(Context context, List<DetailSBCADD> items) {
			// Resolves the theme's selectableItemBackground once in the constructor, and every
			// inflated row reuses it.
			context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
			mBackground = mTypedValue.resourceId;
			mValues = items;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.sbdd_item_detail, parent, false);
			view.setBackgroundResource(mBackground);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, int position) {
			holder.tvAccountNo.setText("Date: "+ mValues.get(position).TxnDate);
			holder.tvAmount.setText(mValues.get(position).Amount);
			holder.tvBalence.setText(mValues.get(position).Balance);
			// Text containing "Cr" is green and anything else is red. For example, "500.00 Cr"
			// shows green and "500.00 Dr" shows red.
			holder.tvAmount.setTextColor((mValues.get(position).Amount.contains("Cr"))?Color.rgb(2, 175, 59):Color.RED);
			holder.tvBalence.setTextColor((mValues.get(position).Balance.contains("Cr"))?Color.rgb(2, 175, 59):Color.RED);
			holder.tvKeyNo.setText(mValues.get(position).KeyNo);
			holder.tvAccountNo.setTypeface(Typeface.DEFAULT);
			((ViewGroup) holder.tvAccountNo.getParent()).setVisibility(View.VISIBLE);

			// Rows are recycled, so visibility is first reset to VISIBLE above. A blank TxnDate
			// then hides the date line's parent layout again.
			if(mValues.get(position).TxnDate.equals("")){
				((ViewGroup) holder.tvAccountNo.getParent()).setVisibility(View.GONE);
			}

			holder.liDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the KeyNo back from the row's text view, as set in onBindViewHolder,
					// and calls the activity's callUrl(String).
					callUrl(holder.tvKeyNo.getText().toString());
				}
			});
		}

		@Override
		public int getItemCount() {
			return mValues.size();
		}
	}
	/**
	 * Requests one transaction's details by KeyNo. Only the first element of the reply appears in
	 * the dialog.
	 */
	private void callUrl(String KeyNo) {
		pb_loading.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();

		params.put("RequestID", "GetSBTxnDetails");
		params.put("AcNo", getIntent().getExtras().getString("AcNo"));
		params.put("KeyNo", KeyNo);
		params.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
		params.put("CustomerID", appPrefes.getData(UtilsPref.CustomerID));

		GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL),
				params, new GlobalFunctions.HttpResponseHandler() {

					@Override
					public void handle(String response, boolean isSuccess) {
						pb_loading.setVisibility(View.GONE);
						if (isSuccess) {
							Type listType = new TypeToken<List<DetailTxnDetails>>() {
							}.getType();
							List<DetailTxnDetails> list_session = new Gson()
									.fromJson(response, listType);
							showMsg(SBDDDetailActivity.this, "Details","Date : "
									+ list_session.get(0).Date + "\n"
									+"Narration : "
									+ list_session.get(0).Narration + "\n"
									+"Amount : "
									+ list_session.get(0).Amount);
						}
					}
				});
	}

	// -------------- Show Message --------------
	private void showMsg(Context c, String sub, String msgs) {

		// Builds an untitled dialog from message_detail. The transparent window background lets
		// the layout's own shape show, and Done cancels the dialog.
		final Dialog dialog = new Dialog(c);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.message_detail);

		Button btDone = (Button) dialog.findViewById(R.id.btDone);
		TextView tvSubject = (TextView) dialog.findViewById(R.id.tvSubject);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);

		tvSubject.setText(sub);
		tvMsg.setText(msgs);
		btDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();

	}

	public void Back(View view) {
		// Finishes at once, with no check for a request still in progress.
		finish();

	}

}
