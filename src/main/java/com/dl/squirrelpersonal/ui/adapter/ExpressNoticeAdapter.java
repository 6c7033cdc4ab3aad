/*
 * Lists the express notices of one order and lets the user delete a notice after confirming. When
 * a row reports a position, the shared listener records it, opens a ConfirmDialog, and on
 * confirmation asks ExpressNoticeInfoService to delete that notice by order id and notice id. The
 * notice leaves the list, and the view redraws, only after the service reports success. On failure
 * a toast appears and the list stays as it was.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.ExpressNotice;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.ExpressNoticeInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ExpressNotificationItem;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

public class ExpressNoticeAdapter extends
		BaseListAdapter<ExpressNotificationItem> {
	/**
	 * Kept in a field so the dialog's own click handler can dismiss it.
	 */
	private ConfirmDialog confirmDialog;

	private String orderId;
	private ArrayList<ExpressNotice> notices;
	/**
	 * The row whose delete button was pressed last. Its notice is taken when the dialog opens, and
	 * that notice is removed after a successful delete.
	 */
	private int selectedPosition;

	private Context context;

	public ExpressNoticeAdapter(Context context, String orderId,
			ArrayList<ExpressNotice> notices) {
		this.orderId = orderId;
		this.notices = notices;
		this.context = context;
	}

	private void showDeleteConfirm(final String orderId, final String noticeId) {
		// The notice object is captured now, so the later removal acts on that object and not on a
		// position that may shift while the request is pending.
		final ExpressNotice notice = notices.get(selectedPosition);
		confirmDialog = new ConfirmDialog(context,
				context.getString(R.string.sure_delete), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 当点击确定删除后去除提示框
						confirmDialog.dismiss();
						// The dialog is dismissed before the delete request starts.
						deleteNotice(orderId, noticeId, notice);
					}
				});
		confirmDialog.show();
	}

	private void removeNotice(ExpressNotice notice) {
		notices.remove(notice);
		notifyDataSetChanged();// 通知ListView更新变化
	}

	private void deleteNotice(String orderId, String noticeId, final ExpressNotice notice) {
		ExpressNoticeInfoService.getInstance().deleteExpressNotice(orderId,
				noticeId, new BaseNetService.NetServiceListener() {

					public void onDeleteSuccess(BaseRespObj response) {
						removeNotice(notice);

					}

					@Override
					public void errorListener(RespError error) {
						Toast.makeText(
								context,
								context.getString(R.string.express_order_delete_failed),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void successListener(Object response) {
						// The response is cast to BaseRespObj and passed on, which removes the
						// captured notice.
						onDeleteSuccess((BaseRespObj) response);

					}
				});
	}

	@Override
	protected Class<ExpressNotificationItem> getHolderClass() {
		return ExpressNotificationItem.class;
	}

	@Override
	protected void bindView(int position) {
		holder.setPosition(position);
		holder.setNotices(notices);
		holder.bind(notices.get(position));
		holder.setListener(listener);
	}

	/**
	 * 接收点击的下标为position的条目
	 */
	@SuppressWarnings("rawtypes")
	ActionListener<Integer> listener = new ActionListener<Integer>() {
		@Override
		public void onAction(Integer position) {
			// A position of -1 opens no dialog.
			if (position != -1) {
				selectedPosition = position;
				showDeleteConfirm(orderId,
						String.valueOf(notices.get(position)
								.getNoticeId()));
			}
		}
	};

	@Override
	public int getCount() {
		// The list is the caller's own reference and is shrunk in place on delete, so the caller
		// sees removals too.
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
