/*
 * Takes a shop's rule from the launching intent and computes the payable amount as the user types
 * a total and an optional already-paid part. The two text watchers call calculate, which writes
 * the discount and the amount to pay into the two result fields and disables the buy button when
 * paid exceeds total. Rule type "2" applies a discount given in tenths; "1" subtracts a fixed sum
 * for each full threshold reached, capped at a maximum. Pressing buy rechecks the amounts and
 * passes the displayed amount to PayActivity with request code 1; a RESULT_OK closes this screen.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ListViewUtils;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.activity.PayActivity;

import java.text.DecimalFormat;

/**
 * 无优惠页面
 */
public class NoDiscountActivity extends BaseActivity implements
		View.OnClickListener {

	private String businessName = "";
	/**
	 * Read as tenths of the price: calculate multiplies it by the remaining amount and divides by
	 * 10.
	 */
	private String rulesDiscount = "";
	private TextView titleText;
	private TextView fanxianText;
	private TextView fanlishiText;
	private TextView fanlishiPercentText;

	/**
	 * The two result fields written by calculate: the discount amount and the amount to
	 * pay.
	 */
	TextView buySubText;
	TextView buyMoneyText;
	EditText amountEdit;
	EditText paidEdit;
	Button sureBuyButton;
	
	
	/*
	 * 1 满减 2 打折
	 */
	private String ruleType = "";

	/*
	 * 满其实金额
	 */
	private String rulefLeastAmount = "";

	/*
	 * 减其实金额
	 */
	private String rulefSubAmount = "";
	/*
	 * 满减最大金额
	 */
	private String rulefMaxAmount = "";

	private String projectType;
	private String projectId = "";
	private String businessId = "";
	private String customerRebate = "";
	private String ruleMark = "";
	
	/**
	 * Set by the text watchers while an amount field holds an invalid number.
	 */
	boolean amountInvalid = false;
	boolean paidInvalid = false;

	
	private TextWatcher amountWatcher = new NoDiscountAmountWatcher(this);

	private TextWatcher paidWatcher = new NoDiscountPaidWatcher(this);
	
	/**
	 * total must parse as a number; an empty paid counts as 0. For rule types other than "1" and
	 * "2" only the button state changes and the result fields keep their text.
	 */
	final void calculate(String total, String paid) {
		double totalNum = Double.parseDouble(total);
		double paidNum = !TextUtils.isEmpty(paid) ? Double.parseDouble(paid) : 0.0;
		double leftNum = totalNum - paidNum;

		// Paid above total disables buying and leaves the previous results showing.
		if(leftNum < 0.0){
			ListViewUtils.showToast(NoDiscountActivity.this,
					"输入金额超出消费总额，请重新输入", 1500);
			sureBuyButton.setEnabled(false);
			return;
		}
		
		sureBuyButton.setEnabled(true);
		
		// Always two decimals with at least one integer digit, so 80 prints as "80.00".
		DecimalFormat df = new DecimalFormat("#######0.00");

		if (ruleType.equals("2")) {// 打折
			// Example: rulesDiscount 8, total 100, paid 0 gives coupon 80, so the discount shows
			// 20.00 and the amount to pay 80.00.
			double coupon = Double.parseDouble(rulesDiscount) * leftNum  / 10.0;

			buySubText.setText(df.format(leftNum - coupon));
			buyMoneyText.setText(df.format(coupon + paidNum));
		} else if (ruleType.equals("1")) {// 满减
			double leastAmount = Double.parseDouble(rulefLeastAmount);// 满
			double subAmount = Double.parseDouble(rulefSubAmount);// 减多少钱
			double maxAmount = Double.parseDouble(rulefMaxAmount);// 最大减免多少钱

			// Below the threshold nothing is taken off and the amount to pay is totalNum printed
			// unformatted, such as "120.0".
			if (leftNum < leastAmount) {// 不满足条件没有减免
				buySubText.setText("0");
				buyMoneyText.setText("" + totalNum);
			} else {// 满足条件计算减免多少钱
				// 满足几个多少钱的减免
				int times = (int) (leftNum / leastAmount);

				// times comes from integer division: remaining 250 with threshold 100 gives 2, and
				// with 20 off each, discount is 40; a cap of 50 leaves the amount to pay at total
				// minus 40.
				double discount = times * subAmount;
				if (discount < maxAmount) {// 还没有达到最大值
					buySubText.setText(df.format(discount));
					buyMoneyText.setText(df.format(totalNum - discount));
				} else {// 超出最大值
					// The cap is printed as plain double text, such as "50.0", not through the
					// decimal format.
					buySubText.setText("" + maxAmount);
					buyMoneyText.setText(df.format(totalNum - maxAmount));
				}
			}
		}
	}

	private void initViews() {
		this.findViewById(R.id.return_button).setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.title_tx);

		titleText.setText(businessName);
		fanxianText = (TextView) this.findViewById(R.id.tx_fanxian);

		fanxianText.setText(ruleMark);
		fanlishiText = (TextView) this.findViewById(R.id.tx_fanlishi);
		buySubText = (TextView) this.findViewById(R.id.buy_sub);
		buyMoneyText = (TextView) this.findViewById(R.id.buy_money);
		fanlishiPercentText = (TextView) this
				.findViewById(R.id.tx_fanlishi_baifenbi);
		// The rebate label is hidden when the extra is "0", empty or absent.
		if ("0".equals(customerRebate) || TextUtils.isEmpty(customerRebate)) {
			fanlishiPercentText.setVisibility(View.GONE);
		} else {
			fanlishiPercentText.setVisibility(View.VISIBLE);
			fanlishiPercentText.setText(String.format(getString(R.string.yangchebi),customerRebate));
		}

		amountEdit = (EditText) this.findViewById(R.id.edit_total);
		amountEdit.addTextChangedListener(amountWatcher);
		paidEdit = (EditText) this.findViewById(R.id.edit_buxiang);
		// The click listener only warns when no total has been entered yet.
		paidEdit.setOnClickListener(this);
		paidEdit.addTextChangedListener(paidWatcher);
		
		
		sureBuyButton = (Button) this.findViewById(R.id.sure_buy);
		sureBuyButton.setOnClickListener(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buxiang_youhui);
		// All extras are read before initViews, because it writes businessName, ruleMark and
		// customerRebate into the views.
		customerRebate = this.getIntent().getStringExtra("customerRebate");
		businessName = this.getIntent().getStringExtra("businessName");
		ruleMark = this.getIntent().getStringExtra("ruleMark");
		rulesDiscount = this.getIntent().getStringExtra("rulesDiscount");
		rulefLeastAmount = this.getIntent().getStringExtra("rulefLeastAmount");
		rulefSubAmount = this.getIntent().getStringExtra("rulefSubAmount");
		ruleType = this.getIntent().getStringExtra("ruleType");
		rulefMaxAmount = this.getIntent().getStringExtra("rulefMaxAmount");
		projectType = this.getIntent().getStringExtra("projectType");
		projectId = this.getIntent().getStringExtra("projectId");
		businessId = this.getIntent().getStringExtra("businessId");
		initViews();
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes this screen, whatever the request code.
		if(resultCode == RESULT_OK){
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit_buxiang:
			// Hides the keyboard before the toast so the paid field cannot be filled without a
			// total.
			if(amountEdit.getText().toString().length() <= 0){
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0); 
				ListViewUtils.showToast(NoDiscountActivity.this,
						"请先输入到店消费总额", 1500);
				
			}
			break;
		case R.id.sure_buy:
			
			if (amountEdit.getText().toString().length() <= 0) {
				ListViewUtils.showToast(NoDiscountActivity.this,
						"请输入消费总额", 1500);
			} else {
				// Paid is rechecked against total here because the button may still be enabled
				// from an earlier valid state.
				if (paidEdit.getText().toString().length() > 0) {
					double paid = Double.parseDouble(paidEdit.getText()
							.toString());
					double total = Double.parseDouble(amountEdit.getText()
							.toString());
					if (paid > total) {
						ListViewUtils.showToast(
								NoDiscountActivity.this,
								"输入金额超出消费总额，请重新输入",
								1500);
						return;
					}
				}
				Intent intent=new Intent();
				Bundle bundleParameter=new Bundle();
				bundleParameter.putString("businessName", businessName);
				bundleParameter.putString("projectName", fanxianText.getText().toString());
				// specialPrice is whatever the result field shows, so it reflects the last
				// calculate run, or the layout's text if calculate never ran.
				bundleParameter.putString("specialPrice", buyMoneyText.getText().toString());
				
				bundleParameter.putString("mprojectType", projectType);
				bundleParameter.putString("projectId", projectId);
				bundleParameter.putString("businessId", businessId);
				bundleParameter.putString("customerRebate", customerRebate);
				bundleParameter.putInt("xilehui", 2);
				intent.putExtras(bundleParameter);
				intent.setClass(this, PayActivity.class);
				startActivityForResult(intent, 1);	
			}
				break;
		case R.id.return_button:
				NoDiscountActivity.this.finish();
			break;
		}
	}
}
