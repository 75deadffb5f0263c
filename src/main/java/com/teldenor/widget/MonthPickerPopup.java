/*
 * Shows a dropdown popup for picking a month within the base year or the year before it. The
 * constructor inflates the layout, wires every button to one MonthPickerClickListener, reads the
 * base year and month, shows the selected date's year and opens the popup under the parent view.
 * Each showYear call redraws the grid: it resets all twelve month buttons, disables months after
 * the base month when the base year is shown, and highlights the selected date's month when its
 * year is shown. MonthPickerClickListener reads selectedYear, monthSelectListener and popupWindow
 * directly, which is why they are package-private.
 */
package com.teldenor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldenor.app.favoritecar.R;

import java.util.Calendar;

public class MonthPickerPopup {

	private View contentView;
	
	PopupWindow popupWindow;
	
	private TextView yearText;
	
	private View rightButton;
	
	private View leftButton;

	private View rightButtonImg;
	
	private View leftButtonImg;
	
	private Context context;
	
	/**
	 * Set from baseDate in bindViews; with baseMonth, which is zero-based as in Calendar.MONTH, it
	 * bounds the latest month that can be picked.
	 */
	private int baseYear = 0;
	
	private int baseMonth = 0;
	
	/**
	 * The year currently on screen; it stays 0 if the first showYear call rejects the selected
	 * date's year.
	 */
	int selectedYear = 0;
	
	final Calendar baseDate;
	
	final Calendar selectedDate;
	
	/**
	 * Created in the field initializer, which runs before the constructor body, so it exists by
	 * the time bindViews attaches it.
	 */
	private View.OnClickListener clickListener = new MonthPickerClickListener(this);
	
	MonthSelectListener monthSelectListener;
	
	
	public MonthPickerPopup(Context context, final Calendar baseDate, final Calendar selectedDate,  int width, View parent) {
		this.context = context;
		// Both dates must be stored before bindViews runs below, because it reads them.
		this.selectedDate = selectedDate;
		this.baseDate = baseDate;
		
		contentView = LayoutInflater.from(this.context).inflate(R.layout.select_month_layout, null);
		popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);  
		bindViews();
		popupWindow.setFocusable(true); 
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.actionbar_transparent_bg_state));  
		popupWindow.setOutsideTouchable(true);
		// The popup opens from the constructor; listeners set afterwards still apply, since clicks
		// and dismissal read them when they happen.
		popupWindow.showAsDropDown(parent);
	}
	
	/**
	 * Re-enables and deselects all twelve buttons so that disabling and highlighting from the
	 * previously shown year do not carry over.
	 */
	private void resetMonthButtons(){
		View view;
		
		view = contentView.findViewById(R.id.month_item_button_12);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_11);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_10);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_9);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_8);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_7);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_6);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_5);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_4);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_3);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_2);
		view.setEnabled(true);
		view.setSelected(false);
		
		view = contentView.findViewById(R.id.month_item_button_1);
		view.setEnabled(true);
		view.setSelected(false);
	}
	
	/**
	 * Accepts only baseYear - 1 and baseYear; any other year returns early, leaving the screen and
	 * selectedYear unchanged.
	 */
	void showYear(int selectedYear){
		if(selectedYear > baseYear || 
				selectedYear < baseYear - 1){
			return;
		}
		this.selectedYear = selectedYear;
		yearText.setText(selectedYear + "");
		// With the two helpers, the left arrow is enabled only on the base year and the right
		// arrow only on the year before, so the arrows toggle between those two years.
		if(!canTurnLeft(this.selectedYear)){
			leftButton.setEnabled(false);
			leftButtonImg.setEnabled(false);
		} else {
			leftButton.setEnabled(true);
			leftButtonImg.setEnabled(true);
		}
		
		if(!canTurnRight(this.selectedYear)){
			rightButton.setEnabled(false);
			rightButtonImg.setEnabled(false);
		} else {
			rightButton.setEnabled(true);
			rightButtonImg.setEnabled(true);
		}
		
		resetMonthButtons();
		
		// Button k stands for zero-based month k - 1 and is disabled when that month lies after
		// baseMonth. For baseMonth 3, buttons 5 to 12 are disabled and 1 to 4 stay enabled; button
		// 1 is never disabled.
		if(selectedYear == baseYear){
			if(baseMonth < 11){
				contentView.findViewById(R.id.month_item_button_12).setEnabled(false);
			}
			if(baseMonth < 10){
				contentView.findViewById(R.id.month_item_button_11).setEnabled(false);
			}
			if(baseMonth < 9){
				contentView.findViewById(R.id.month_item_button_10).setEnabled(false);
			}
			if(baseMonth < 8){
				contentView.findViewById(R.id.month_item_button_9).setEnabled(false);
			}
			if(baseMonth < 7){
				contentView.findViewById(R.id.month_item_button_8).setEnabled(false);
			}
			if(baseMonth < 6){
				contentView.findViewById(R.id.month_item_button_7).setEnabled(false);
			}
			if(baseMonth < 5){
				contentView.findViewById(R.id.month_item_button_6).setEnabled(false);
			}
			if(baseMonth < 4){
				contentView.findViewById(R.id.month_item_button_5).setEnabled(false);
			}
			if(baseMonth < 3){
				contentView.findViewById(R.id.month_item_button_4).setEnabled(false);
			}
			if(baseMonth < 2){
				contentView.findViewById(R.id.month_item_button_3).setEnabled(false);
			}
			if(baseMonth < 1){
				contentView.findViewById(R.id.month_item_button_2).setEnabled(false);
			}
		}
		
		// The highlight follows the selectedDate given to the constructor, which this class never
		// changes, not the month last clicked.
		if(selectedDate.get(Calendar.YEAR) == selectedYear){
			int selectedMonth = selectedDate.get(Calendar.MONTH);
			if(selectedMonth == 0){
				contentView.findViewById(R.id.month_item_button_1).setSelected(true);
			} else if(selectedMonth == 1){
				contentView.findViewById(R.id.month_item_button_2).setSelected(true);
			} else if(selectedMonth == 2){
				contentView.findViewById(R.id.month_item_button_3).setSelected(true);
			} else if(selectedMonth == 3){
				contentView.findViewById(R.id.month_item_button_4).setSelected(true);
			} else if(selectedMonth == 4){
				contentView.findViewById(R.id.month_item_button_5).setSelected(true);
			} else if(selectedMonth == 5){
				contentView.findViewById(R.id.month_item_button_6).setSelected(true);
			} else if(selectedMonth == 6){
				contentView.findViewById(R.id.month_item_button_7).setSelected(true);
			} else if(selectedMonth == 7){
				contentView.findViewById(R.id.month_item_button_8).setSelected(true);
			} else if(selectedMonth == 8){
				contentView.findViewById(R.id.month_item_button_9).setSelected(true);
			} else if(selectedMonth == 9){
				contentView.findViewById(R.id.month_item_button_10).setSelected(true);
			} else if(selectedMonth == 10){
				contentView.findViewById(R.id.month_item_button_11).setSelected(true);
			} else if(selectedMonth == 11){
				contentView.findViewById(R.id.month_item_button_12).setSelected(true);
			}
		}
	}
	
	private void bindViews(){
		yearText = (TextView)contentView.findViewById(R.id.text_year);
		leftButton = contentView.findViewById(R.id.turn_left_button);
		rightButton = contentView.findViewById(R.id.turn_right_button);
		leftButtonImg = contentView.findViewById(R.id.turn_left_button_img);
		rightButtonImg = contentView.findViewById(R.id.turn_right_button_img);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_1).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_2).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_3).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_4).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_5).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_6).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_7).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_8).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_9).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_10).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_11).setOnClickListener(clickListener);
		contentView.findViewById(R.id.month_item_button_12).setOnClickListener(clickListener);
		
		// Read before the showYear call below, which uses them for its range check and for
		// disabling months.
		baseYear = baseDate.get(Calendar.YEAR);
		baseMonth = baseDate.get(Calendar.MONTH);
		
		// Shows the selected date's year first; if it is outside the two allowed years, nothing is
		// drawn and the arrows keep whatever state the layout gave them.
		showYear(selectedDate.get(Calendar.YEAR));
	}
	
	/**
	 * True when yearSelected is at or after baseYear.
	 */
	private boolean canTurnLeft(int yearSelected){
		if(baseYear - yearSelected > 0){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * True only when yearSelected is before baseYear.
	 */
	private boolean canTurnRight(int yearSelected){
		if(baseYear > yearSelected){
			return true;
		} else {
			return false;
		}
	}
	
	public void setOnDismissListener(PopupWindow.OnDismissListener listener){
		popupWindow.setOnDismissListener(listener);
	}
	
	public void setMonthSelectListener(MonthSelectListener listener){
		this.monthSelectListener = listener;
	}
	
	/**
	 * Receives the year on screen and a zero-based month as in Calendar.MONTH; it is called before
	 * the popup is dismissed.
	 */
	public interface MonthSelectListener {
		public void onMonthSelected(int year, int month);
	}
}
