/*
 * Builds the life-payment form and funnels every user action through one ActionListener<Integer>.
 * Taps on the city row, the institution row, the recharge button and the main layout report the
 * tapped view's id. A change in the type radio group reports the checked button's id. The listener
 * tells these apart by comparing against the R.id values. Callers push the chosen city and
 * institution text back through setters, and read the trimmed card number and amount when handling
 * a recharge.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

public class LifePaymentView implements BaseView {
	
	View rootView = null;
	LinearLayout mainLayout, cityLayout, institutionsLayout;
	TextView cityText, institutionsText;
	RadioGroup lifeTypeGroup;
	EditText cardNumberEdit, amountEdit;
	Button rechargeButton;
	ActionListener<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}
	
	public void checkLifeType(int checkId) {
		// RadioGroup.check fires the change listener set in createView when the selection changes,
		// so this also reports checkId to the listener.
		lifeTypeGroup.check(checkId);
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_life_payment, container, false);
		cityLayout = (LinearLayout) rootView.findViewById(R.id.life_province_city_layout);
		cityText = (TextView) rootView.findViewById(R.id.life_province_city_textview);
		institutionsLayout = (LinearLayout) rootView.findViewById(R.id.life_institutions_layout);
		institutionsText = (TextView) rootView.findViewById(R.id.life_institutions_textview);
		lifeTypeGroup = (RadioGroup) rootView.findViewById(R.id.select_life_type_group);
		cardNumberEdit = (EditText) rootView.findViewById(R.id.recharge_card_number_edittext);
		amountEdit = (EditText) rootView.findViewById(R.id.recharge_amount_edittext);
		rechargeButton = (Button) rootView.findViewById(R.id.immediate_recharge_button);	
		mainLayout = (LinearLayout) rootView.findViewById(R.id.charges_main_layout);
		
		//事件处理
		cityLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAction(v.getId());
				}
			}
		});
		
		institutionsLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAction(v.getId());
				}
			}
		});
		
		// checkedId is a radio button id, not a layout id; RadioGroup also reports -1 when the
		// check is cleared.
		lifeTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(listener != null){
					listener.onAction(checkedId);
				}
			}
		});
		
		rechargeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAction(v.getId());
				}
			}
		});
		
		// A tap on empty form space reports charges_main_layout's id, so the listener can react to
		// taps outside the inputs.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onAction(v.getId());
				}
			}
		});
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}
	/**
	 * @param text the cityText to set
	 */
	public void setCityText(String text) {
		this.cityText.setText(text);
	}

	/**
	 * @return the cardNumberEdit
	 */
	public String getCardNumber() {
		// Trims surrounding whitespace, so " 1234 " yields "1234" and a blank field yields an
		// empty string.
		return cardNumberEdit.getText().toString().trim();
	}

	/**
	 * @param text the institutionsText to set
	 */
	public void setInstitutionsText(String text){
		this.institutionsText.setText(text);
	}

	/**
	 * @return the amountEdit
	 */
	public String getAmount() {
		return amountEdit.getText().toString().trim();
	}
}
