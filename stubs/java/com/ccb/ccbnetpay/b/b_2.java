// Stand-in for the CCB net pay SDK's class b.b_2, which holds the pay result listener a_2.
package com.ccb.ccbnetpay.b;

public class b_2 {
    /** Pay result listener: code 1 an error with its message, 2 empty merchant parameters. */
    public interface a_2 {
        void a(int code, String info);
    }
}
