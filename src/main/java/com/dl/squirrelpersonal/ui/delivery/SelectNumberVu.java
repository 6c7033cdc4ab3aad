/*
 * Inflates the number-picking screen, collects its ten search boxes into searchEdits, and puts
 * listeners on the two radio groups, the scroll view, the list, the grid, the search button and
 * every box. Each listener reads callback when its event happens, so setCallback may come before
 * or after createView; with no callback, events are dropped. The caller supplies the list and grid
 * adapters, switches the footer progress and the rule and grid block on and off, and on
 * "search_number" builds the query with getSearchNumber. scrollMoveCount is the only state kept
 * between events, shared by successive touches on the scroll view.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.ui.customerview.GridViewForListView;
import com.dl.squirrelpersonal.ui.customerview.ListViewForScrollView;

import java.util.ArrayList;

/**
 * Builds the number-picking screen and reports every user action through one callback as a
 * ListenerCallBackBean. Its key names the event: "carrier_group", "type_group", "scroll_bottom",
 * "list_item", "grid_item", "search_number" or "edit_change". Fields stay null until createView
 * runs.
 */
public class SelectNumberVu implements BaseView{
    /**
     * Inflated without attaching it to the parent; getView hands it out for the caller to place.
     */
    View rootView = null ;
    ListViewForScrollView numberListView ;
    Button searchButton ;
    /**
     * Its touches drive the "scroll_bottom" check, and the view itself is the content of that
     * event.
     */
    ScrollView scrollView ;
    //上啦加载更多进度
    ProgressBar footerProgress ;
    //运营商分组
    RadioGroup carrierGroup ;
    /**
     * The only carrier button kept as a field, used only by getTelecomPaint.
     */
    RadioButton telecomRadio ;
    //类型分组
    RadioGroup typeGroup ;
    //规则以及幸运号显示
    LinearLayout ruleLayout ;
    /**
     * Item taps arrive as "grid_item". setColumnCount and setGridAdapter set it up, and
     * hideRuleAndGrid hides it together with ruleLayout.
     */
    GridViewForListView luckyGridView ;

    /**
     * The ten boxes, in the order getSearchNumber reads them. When each box holds at most one
     * character, box n gives character n + 1 of the query, after the leading "1".
     */
    EditText searchEdit1 ;
    EditText searchEdit2 ;
    EditText searchEdit3 ;
    EditText searchEdit4 ;
    EditText searchEdit5 ;
    EditText searchEdit6 ;
    EditText searchEdit7 ;
    EditText searchEdit8 ;
    EditText searchEdit9 ;
    EditText searchEdit10 ;

    //点击事件回调
    ActionListener<ListenerCallBackBean> callback ;

    /**
     * Counts ACTION_MOVE events since the last release. It is reset to zero when an ACTION_UP
     * follows at least one move.
     */
    int scrollMoveCount = 0 ;
    //查询编辑框列表
    ArrayList<EditText> searchEdits = new ArrayList<>() ;

	@Override
	public View getView() {
		return rootView;
	}


    /**
     * Needs createView first, since luckyGridView is only set there.
     */
    public void setColumnCount(int columnCount){
        luckyGridView.setNumColumns(columnCount);
    }

    /**
     * Suppresses the lint warning raised because the scroll view gets a touch listener that never
     * calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_select_number, root, false);
        numberListView = (ListViewForScrollView)rootView.findViewById(R.id.number_display_listview) ;
        searchButton = (Button)rootView.findViewById(R.id.select_number_search_button) ;
        scrollView = (ScrollView)rootView.findViewById(R.id.select_number_scrollview) ;
        footerProgress = (ProgressBar)rootView.findViewById(R.id.footer_progress) ;
        carrierGroup = (RadioGroup)rootView.findViewById(R.id.select_number_carrier_group) ;
        telecomRadio = (RadioButton)rootView.findViewById(R.id.select_number_telecom_radio) ;

        typeGroup = (RadioGroup)rootView.findViewById(R.id.select_number_type_group) ;
        ruleLayout = (LinearLayout)rootView.findViewById(R.id.select_number_rule_layout) ;
        luckyGridView = (GridViewForListView)rootView.findViewById(R.id.select_number_lucky_gridview) ;

        searchEdit1 = (EditText)rootView.findViewById(R.id.number_search_edit1) ;
        searchEdit2 = (EditText)rootView.findViewById(R.id.number_search_edit2) ;
        searchEdit3 = (EditText)rootView.findViewById(R.id.number_search_edit3) ;
        searchEdit4 = (EditText)rootView.findViewById(R.id.number_search_edit4) ;
        searchEdit5 = (EditText)rootView.findViewById(R.id.number_search_edit5) ;
        searchEdit6 = (EditText)rootView.findViewById(R.id.number_search_edit6) ;
        searchEdit7 = (EditText)rootView.findViewById(R.id.number_search_edit7) ;
        searchEdit8 = (EditText)rootView.findViewById(R.id.number_search_edit8) ;
        searchEdit9 = (EditText)rootView.findViewById(R.id.number_search_edit9) ;
        searchEdit10 = (EditText)rootView.findViewById(R.id.number_search_edit10) ;

        // Call createView once per instance. This list is only appended to, so a second call would
        // leave twenty entries.
        searchEdits.add(searchEdit1) ;
        searchEdits.add(searchEdit2) ;
        searchEdits.add(searchEdit3) ;
        searchEdits.add(searchEdit4) ;
        searchEdits.add(searchEdit5) ;
        searchEdits.add(searchEdit6) ;
        searchEdits.add(searchEdit7) ;
        searchEdits.add(searchEdit8) ;
        searchEdits.add(searchEdit9) ;
        searchEdits.add(searchEdit10) ;

        // Fires on every change of the checked carrier, including ones made in code. After
        // clearCheck the id passed is -1.
        carrierGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(null != callback){
                    ListenerCallBackBean bean = new ListenerCallBackBean() ;
                    bean.setKey("carrier_group");
                    // Content is the checked RadioButton id, an int.
                    bean.setContent(checkedId);
                    callback.onAction(bean);
                }
            }
        });

        // Same contract as carrierGroup, under the key "type_group".
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(null != callback){
                    ListenerCallBackBean bean = new ListenerCallBackBean() ;
                    bean.setKey("type_group");
                    bean.setContent(checkedId);
                    callback.onAction(bean);
                }
            }
        });

        // Sends "scroll_bottom" when a drag ends with the bottom edge of the content in view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent ev) {
                // Only ACTION_MOVE changes the counter here; every other action falls through.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only zero versus non-zero matters, so the size of the count never
                        // changes the outcome.
                        scrollMoveCount ++ ;
                        break;
                    default:
                        break;
                }

                // A tap with no move before it does not count as a scroll, so it never triggers
                // this event.
                if (ev.getAction() == MotionEvent.ACTION_UP){
                    // Only a release checks the count. A cancel leaves the count as it is, so
                    // moves from a cancelled gesture still count at the next release.
                    if(scrollMoveCount > 0){
                        // Reset before the bottom test, so a drag that ends short of the bottom
                        // also lets the next gesture start from zero.
                        scrollMoveCount = 0 ;
                        // The bottom is reached when the child's height is no more than the scroll
                        // offset plus the visible height. For example, child 2000, view 800 and
                        // scrollY 1200 give 2000 <= 2000, so the event fires.
                        if (((ScrollView) view).getChildAt(0).getMeasuredHeight() <= view.getScrollY() + view.getHeight())
                        {
                            if(null != callback){
                                ListenerCallBackBean bean = new ListenerCallBackBean() ;
                                bean.setKey("scroll_bottom");
                                // The content is the ScrollView itself, not a position or an
                                // offset.
                                bean.setContent(scrollView);
                                callback.onAction(bean);
                            }
                        }
                    }
                }

                // Returning false lets the ScrollView still handle the touch, so scrolling itself
                // keeps working.
                return false;
            }

        });

        numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null != callback){
                    ListenerCallBackBean bean = new ListenerCallBackBean() ;
                    bean.setKey("list_item");
                    // Content is the clicked row position, an int.
                    bean.setContent(position);
                    callback.onAction(bean);
                }
            }
        });

        luckyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(null != callback){
                    ListenerCallBackBean bean = new ListenerCallBackBean() ;
                    bean.setKey("grid_item");
                    // Content is the tapped grid position, counted from 0 in the grid's own
                    // adapter and separate from list rows.
                    bean.setContent(position);
                    callback.onAction(bean);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(null != callback){
                    ListenerCallBackBean bean = new ListenerCallBackBean() ;
                    bean.setKey("search_number");
                    // Content is the button's view id, not the search text. The receiver reads the
                    // digits through getSearchNumber.
                    bean.setContent(v.getId());
                    callback.onAction(bean);
                }
            }
        });

        // Adds one watcher per edit box. Every change in any of the ten boxes sends "edit_change",
        // including text set in code.
        for(int i=0;i<searchEdits.size();i++){
            // Every watcher sends the same key and none names its box. A receiver can only tell
            // which box changed by matching the Editable against the boxes from getSearchEdits.
            searchEdits.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(null != callback){
                        ListenerCallBackBean bean = new ListenerCallBackBean() ;
                        bean.setKey("edit_change");
                        // Content is the Editable itself, which keeps changing as the user types,
                        // not a copy of the text.
                        bean.setContent(s);
                        callback.onAction(bean);
                    }
                }
            });
        }
	}



    /**
     * Replaces any earlier adapter, and needs createView first.
     */
    public void setGridAdapter(BaseAdapter adapter){
        luckyGridView.setAdapter(adapter);
    }

	/**
	 * Passing null silences every event, because each listener checks the field before it builds a
	 * bean.
	 */
	public void setCallback(ActionListener<ListenerCallBackBean> callback) {
		this.callback = callback;
	}

    public ArrayList<EditText> getSearchEdits() {
        // Returns the list itself, not a copy. It is empty before createView and holds the ten
        // boxes after it.
        return searchEdits;
    }

    public void setListAdapter(BaseAdapter adapter){
		numberListView.setAdapter(adapter);
	}

    public void showProgress(){
        // Nothing in this class shows or hides the progress by itself, so each showProgress needs
        // a matching hideProgress from the caller.
        footerProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        footerProgress.setVisibility(View.GONE);
    }

    public void hideRuleAndGrid(){
        // Both views are hidden and shown together, so through these two methods the rule text and
        // the lucky grid never appear apart.
        ruleLayout.setVisibility(View.GONE);
        luckyGridView.setVisibility(View.GONE);
    }

    public void showRuleAndGrid(){
        ruleLayout.setVisibility(View.VISIBLE);
        luckyGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the Paint the telecom radio button draws with, so changes to it show on that button.
     */
    public Paint getTelecomPaint(){
        return telecomRadio.getPaint() ;
    }

    /**
     * Returns "1" followed by the ten trimmed boxes in order, with "_" for each empty box. For
     * example, box 1 = "3" and box 3 = "8" with the rest empty give "13_8_______" (11 characters).
     * A box holding several characters adds all of them, so the length is not fixed.
     */
    public String getSearchNumber(){
        StringBuffer buffer = new StringBuffer() ;
        buffer.append("1");
        // Reads all ten boxes at call time, not as they were at the last "edit_change".
        String[] texts = {searchEdit1.getText().toString().trim(),searchEdit2.getText().toString().trim(),searchEdit3.getText().toString().trim(),searchEdit4.getText().toString().trim(),
                searchEdit5.getText().toString().trim(),searchEdit6.getText().toString().trim(),searchEdit7.getText().toString().trim(),searchEdit8.getText().toString().trim(),
                searchEdit9.getText().toString().trim(),searchEdit10.getText().toString().trim()
                };

        for(int i=0;i<texts.length;i++){
            // Tested after trimming, so a box holding only spaces also gives "_".
            if(TextUtils.isEmpty(texts[i])){
                buffer.append("_");
            }else{
                buffer.append(texts[i]);
            }
        }

        // Never empty, since it always starts with "1"; ten empty boxes give "1__________".
        return  buffer.toString() ;
    }
}
