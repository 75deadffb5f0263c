/*
 * Serializable holder for one voucher's number, project name, use type, amount and type, each
 * initialised to an empty string.
 */
package com.teldenor.app.favoritecar.activity;

import java.io.Serializable;

public class Voucher implements Serializable{
	
	public String actVoucherNo ="";
	public String projectName ="";
	public String useType ="";
	public String voucherAmount ="";
	public String voucherType ="";
	
}
