/*
 * Binds each home-page section to a row whose inner grid gets a PriceListAdapter over that
 * section's items, and turns taps in those grids into navigation. bindView either pads an
 * odd-sized item list with a picture-only entry or shows an empty-view image, both taken from the
 * pictures list by matching section type and purpose. Taps reach onItemClicked through the shared
 * listener. Section types 1 to 3 open the product page with the ware id, while type 4 first
 * fetches the card details over the network and opens the number page only on success.
 */
package com.dl.squirrelpersonal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelpersonal.bean.HomeSectionInfo;
import com.dl.squirrelpersonal.bean.InvestmentPictureInfo;
import com.dl.squirrelpersonal.bean.ListenerThreeCallBackBean;
import com.dl.squirrelpersonal.bean.MobileCardBaseInfo;
import com.dl.squirrelpersonal.bean.MobileCardResultInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.MobileCardService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.NumberInfoActivity;
import com.dl.squirrelpersonal.ui.ProductInfoActivity;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.GoodsListView;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;
import com.dl.squirrelpersonal.ui.fragment.TabHomeFragment;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class HomeSectionAdapter extends BaseListAdapter<GoodsListView> {

	private Context context;
	private TabHomeFragment fragment;
    private List<HomeSectionInfo> sections;
    private List<InvestmentPictureInfo> pictures;
    
    /**
     * One listener is shared by every row; the bean it receives carries the tapped grid view and
     * the tapped position inside that grid.
     */
    ActionListener<ListenerThreeCallBackBean> listener = new ActionListener<ListenerThreeCallBackBean>() {
    	@Override 
    	public void onAction(ListenerThreeCallBackBean bean) { 
    		onItemClicked(bean); 
    	}
	};
	
	public HomeSectionAdapter(Context context, List<HomeSectionInfo> sections, TabHomeFragment fragment){
		this.context = context;
		this.fragment = fragment;
		this.setSections(sections);
	}
	
	private void onItemClicked(ListenerThreeCallBackBean bean){
		
		fragment.setScrollToTop(false);
		
		GridViewForListView grid = (GridViewForListView)bean.getContent();
		int position = bean.getPosition();
		Intent intent = new Intent();
        // The grid's adapter must be the PriceListAdapter set in bindView, or this cast throws.
        PriceListAdapter adapter = (PriceListAdapter)grid.getAdapter();
        Long type = adapter.getType();
		List<Object> items = adapter.getItems();
		
		// Items are held as plain Objects, so Jackson's convertValue maps the whole list to typed
		// beans before the tapped entry is read. Entries made by addPlaceholder set no ware id, so
		// with an empty id the tap does nothing.
		ObjectMapper mapper = new ObjectMapper();
		String wareId = null;
	        
		// Types 1 to 3 are ware sections and differ only in the page_type extra; 4 is a
		// mobile-card section; any other type ignores the tap.
		if (type == 1L ||
			type == 2L ||
			type == 3L) {
			List<WareBaseInfo> infos = mapper.convertValue(items, new TypeReference<List<WareBaseInfo>>() { });
			wareId = infos.get(position).getWareId();
			if (!TextUtils.isEmpty(wareId)) {
		        intent.setClass(context, ProductInfoActivity.class);
		        if (type == 1L) {
		        	intent.putExtra("page_type", SBDConstants.MainPageType.kSameCity);
		        } else if (type == 2L) {
		        	intent.putExtra("page_type", SBDConstants.MainPageType.kPhone);
		        } else if (type == 3L) {
		        	intent.putExtra("page_type", SBDConstants.MainPageType.kPart);
		        }
		        intent.putExtra("ware_id", wareId);
		        context.startActivity(intent);
			}
		} else if (type == 4L) {
			List<MobileCardBaseInfo> infos = mapper.convertValue(items, new TypeReference<List<MobileCardBaseInfo>>() { });
			wareId = infos.get(position).getWareId();
			if (!TextUtils.isEmpty(wareId)) {
		        openCardDetail(wareId);
			}
		}
	}
	
	/**
	 * Does not open a page directly: the card service is asked for the full card record, success
	 * casts the result to MobileCardResultInfo and opens the number page, and failure only shows
	 * the error message in a long toast.
	 */
	private void openCardDetail(String cardId){
        MobileCardService.getInstance().getCardDetailInfo(cardId, new BaseNetService.NetServiceListener() {
			@Override
			public void successListener(Object res) {
				showCardDetail((MobileCardResultInfo) res);
			}
			
			@Override
			public void errorListener(RespError error) {
				ToastUtils.showLong(error.getMessage());
			}
		});
	}
	
	
    private void showCardDetail(MobileCardResultInfo info){
        Intent intent = new Intent();
        intent.setClass(context, NumberInfoActivity.class);
        intent.putExtra("mobile_card_item", info.getCardInfo());
        context.startActivity(intent);
    }
	
	 // pads an odd-sized list with one picture-only entry so the grid rows are full
	 private void addPlaceholder(List<Object> items, long type, String url) {
		 // Pads only when the count is odd, e.g. 5 items become 6 and 4 stay 4; types other than 1
		 // to 4 add nothing.
		 if (items.size()%2 != 0) {
			 if (type == 1L ||
		        		type == 2L ||
		        		type == 3L) {
				 WareBaseInfo info = new WareBaseInfo();
				 info.setThumbnailUrl(url);
				 items.add(info);
			 } else if (type == 4L) {
				 MobileCardBaseInfo info = new MobileCardBaseInfo();
				 info.setThumbnailUrl(url);
				 items.add(info);
			 }
		 }
	 }
	
	@Override
	protected Class<GoodsListView> getHolderClass() {
		return GoodsListView.class;
	}
	
	@Override
	protected void bindView(int position) {
		Long type = sections.get(position).getSectionType();
		List<Object> items = sections.get(position).getDataList();
		// A new inner adapter is built on every bind over the section's own list, and it keeps
		// that reference, so an entry added by the padding below is counted by the grid.
		PriceListAdapter adapter = new PriceListAdapter(items, type);
		// With items, the purpose-1 picture of the matching type pads the list; with none, the
		// purpose-0 picture of the matching type is shown as the empty view, once for each match.
		if (items != null && !items.isEmpty()) {
			holder.hideEmptyView();
			if (null != pictures) {
				for (int i = 0; i < pictures.size(); i++) {
					if (pictures.get(i).getImgType() == type.longValue() &&
							pictures.get(i).getPurpose() == 1) {
						// Padding changes the section's data list in place, so later binds find an
						// even count and add nothing more: 3 items become 4 once. A second
						// matching picture also adds nothing, since the first already made the
						// count even.
						addPlaceholder(items, type, CommonUtils.buildUrl(pictures.get(i).getImgPath()));
					}
				}
			}
		} else {
			if (null != pictures) {
				for (int i = 0; i < pictures.size(); i++) {
					if (pictures.get(i).getImgType() == type.longValue() &&
							pictures.get(i).getPurpose() == 0) {		
				        holder.showEmptyView(CommonUtils.buildUrl(pictures.get(i).getImgPath()));
					}
				}
			}
		}
		holder.setAdapter(adapter);
		holder.setLabel(sections.get(position).getSectionTitle());
		// Hooks the row up to the shared listener so grid taps come back to onItemClicked.
		holder.setListener(listener);
	}
	
    public void setSections(List<HomeSectionInfo> sections) {
        // Stores the reference without notifying, so the new sections appear only when the list is
        // redrawn.
        this.sections = sections;
    }

    /**
     * With pictures null, bindView skips both padding and the empty view. The new list only takes
     * effect on the next bind.
     */
    public void setPictures(List<InvestmentPictureInfo> pictures) {	
        this.pictures = pictures;
    }

	@Override
	public int getCount() {
		// A null section list counts as no rows.
		return sections==null?0:sections.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the section.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
