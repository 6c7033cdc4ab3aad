/*
 * Shows SystemNotice entries in MessageItemFragment holders. Each row gets an icon chosen by the
 * read flag, shown beside the notice title, and the notice time formatted as a date and time. The
 * list and Context come from the constructor and are held by reference.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.SystemNotice;
import com.dl.squirrelpersonal.ui.delivery.MessageItemFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseListAdapter<MessageItemFragment> {
	Context context;
	List<SystemNotice> notices;
	public SystemNoticeAdapter(Context context, List<SystemNotice> notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	protected Class<MessageItemFragment> getHolderClass() {
		return MessageItemFragment.class;
	}

	@Override
	protected void bindView(int position) {
		SystemNotice systemNotice =  notices.get(position);
		// An isRead of 0 picks me_per_new; any other value picks me_per_newn.
		Drawable drawable = systemNotice.getIsRead() == 0
				? context.getResources().getDrawable(R.drawable.me_per_new)
				: context.getResources().getDrawable(R.drawable.me_per_newn);
		holder.setNameWithIcon(drawable,systemNotice.getNoticeTitle());
		// The notice time is treated as seconds and multiplied into the milliseconds Date expects;
		// 1000L makes the product long, so large second counts do not overflow int arithmetic.
		Date date = new Date(systemNotice.getNoticeTime()* 1000L);
		// Uses the device's default time zone and a 24-hour pattern; a new formatter is created on
		// every bind.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.setTime(sdf.format(date));
	}

	@Override
	public int getCount() {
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
