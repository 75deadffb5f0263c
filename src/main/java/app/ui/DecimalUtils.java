package app.ui;

import java.math.BigDecimal;

public class DecimalUtils {

	/**
	 * 比较入参,当money1大于money2时返回true,反之则返回false
	 * @param money1
	 * @param money2
	 * @return
	 */
	public static boolean greaterThan(String money1, String money2) {
		// Both strings must be BigDecimal literals or NumberFormatException is thrown. compareTo
		// ignores scale, so "12.0" is not greater than "12.00".
		BigDecimal bigDecimal1 = new BigDecimal(money1);
		BigDecimal bigDecimal2 = new BigDecimal(money2);
		if (bigDecimal1.compareTo(bigDecimal2) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 两个小数相乘
	 * @param money1
	 * @param money2
	 * @return
	 */
	public static String multiply2(String money1, String money2) {
		BigDecimal b1 = new BigDecimal(money1);
		BigDecimal b2 = new BigDecimal(money2);
		// The result's scale is the sum of the scales, so "1.5" times "2.00" gives "3.000".
		BigDecimal b3 = b1.multiply(b2);
		return b3.toString();
	}

	/**
	 * 两个小数相减
	 * @param money1
	 * @param money2
	 * @return
	 */
	public static String subtract2(String money1, String money2) {
		BigDecimal b1 = new BigDecimal(money1);
		BigDecimal b2 = new BigDecimal(money2);
		// The result's scale is the larger of the two, so "5" minus "1.25" gives "3.75".
		BigDecimal b3 = b1.subtract(b2);
		return b3.toString();
	}
}
