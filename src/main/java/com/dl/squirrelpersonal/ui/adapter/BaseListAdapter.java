/*
 * Base adapter for list views whose rows are BaseView holders. getView either creates a new holder
 * from the class named by getHolderClass or takes the holder back from a recycled row's tag. It
 * puts that holder in the shared holder field and then calls bindView, so the subclass fills the
 * row for that position.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dl.squirrelpersonal.ui.delivery.BaseView;

/**
 * 无需实现getView方法，只需要实现bindView方法（BaseAdapter的抽象类）
 */
public abstract class BaseListAdapter<V extends BaseView> extends BaseAdapter {
	/**
	 * Row being bound right now. getView resets it before each bindView call, so subclasses should
	 * read it only inside bindView.
	 */
	protected V holder;

	protected abstract Class<V> getHolderClass();

	protected abstract void bindView(int position);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 得到系统的服务LAYOUT_INFLATER_SERVICE
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			try {
				// Needs a public no-argument constructor. If reflection fails, the exception is
				// printed, convertView stays null and bindView is not called.
				holder = getHolderClass().newInstance();
				holder.createView(inflater, parent);
				convertView = holder.getView();
				// The tag lets a recycled row hand its holder back on a later getView call.
				convertView.setTag(holder);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		} else {
			// 从convertView的tag中获取holder
			holder = (V) convertView.getTag();
		}
		if (convertView != null) {
			bindView(position);
		}

		return convertView;
	}

}
