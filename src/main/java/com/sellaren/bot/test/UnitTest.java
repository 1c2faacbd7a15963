/*
 * Runs TestHTTP.test and then TestForms.test from a main method.
 */
package com.sellaren.bot.test;

/**
 *
 * <p/>
 * UNIT TEST
 *
 */
public class UnitTest {


    public static void main(String a[]) {
        TestHTTP.test();
        TestForms.test();
    }

}
